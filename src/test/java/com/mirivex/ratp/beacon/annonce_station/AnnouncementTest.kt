/*
 * Drives MainActivity end to end: each test feeds station adverts through hear and checks the
 * label, the saved state and the media players the app creates. Setup gives every up and down
 * sound a 300 ms length so the shadow players can play them, and a create listener records each
 * player with its creation time. Players appear on background threads, so the list is guarded by
 * its own lock and is read through player, which polls until the player at an index has started.
 */
package com.mirivex.ratp.beacon.annonce_station

import android.content.Context
import android.view.View
import com.mirivex.ratp.beacon.sdk.BeaconDetector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.State.IDLE
import org.robolectric.shadows.ShadowMediaPlayer.State.INITIALIZED
import org.robolectric.shadows.ShadowMediaPlayer.State.PREPARED
import org.robolectric.shadows.util.DataSource
import java.time.Instant
import com.mirivex.ratp.beacon.sdk.R as Sounds

class AnnouncementTest : AppTest() {
    private val soundLength = 300
    /** Each media player the app creates, with the time it was created. */
    private val players = ArrayList<Pair<ShadowMediaPlayer, Long>>()
    private lateinit var controller: ActivityController<MainActivity>
    private val main get() = controller.get()

    @Before
    fun startScanning() {
        for (name in (91..95).flatMap { listOf("up_$it", "down_$it") }) {
            val id = app.resources.getIdentifier(name, "raw", app.packageName)
            // The shadow finds this media info only when the player's data source matches this
            // URI. The second argument is a zero preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://${app.packageName}/$id"),
                ShadowMediaPlayer.MediaInfo(soundLength, 0))
        }
        ShadowMediaPlayer.setCreateListener { _, player -> synchronized(players) { players.add(player to System.currentTimeMillis()) } }
        grantPermissions()
        setBluetooth(true)
        controller = startMain()
    }

    /** Waits for the app's background threads to create and start the player at that index. */
    private fun player(index: Int): Pair<ShadowMediaPlayer, Long> {
        val end = System.currentTimeMillis() + 5000
        // A player counts as ready once it exists and has moved past PREPARED. After 5 s the loop
        // gives up, and the lookup below throws if no player was made.
        fun ready() = synchronized(players) { players.getOrNull(index)?.first?.state } !in listOf(null, IDLE, INITIALIZED, PREPARED)
        while (!ready() && System.currentTimeMillis() < end) Thread.sleep(20)
        return synchronized(players) { players[index] }
    }

    private fun playersAfter(millis: Long): Int {
        Thread.sleep(millis)
        return synchronized(players) { players.size }
    }

    private val label get() = main.announcement.text.toString()

    @Test
    fun aNewStationIsShownSavedAndAnnouncedUpThenDown() {
        hear(92)
        assertEquals("Javel - André Citroën", label)
        Util.reloadAppState(main)
        assertEquals("92", Util.lastBeacon!!.id)
        val (up, upAt) = player(0)
        val (down, downAt) = player(1)
        assertEquals(listOf(Sounds.raw.up_92, Sounds.raw.down_92), listOf(up.sourceResId, down.sourceResId))
        // The down sound is created no sooner than 2 s after the 300 ms up sound ends.
        assertTrue(downAt - upAt >= soundLength + 2000)
        assertEquals(ShadowMediaPlayer.State.STARTED, down.state)

        hear(95)
        assertEquals("Église d'Auteuil", label)
        assertEquals(Sounds.raw.up_95, player(2).first.sourceResId)
    }

    @Test
    fun theSameStationAgainKeepsItsLabelAndReplaysNothing() {
        hear(92)
        player(0)
        hear(92)
        assertEquals("Javel - André Citroën", label)
        assertEquals(1, playersAfter(500))
    }

    @Test
    fun mirabeau93After94IsSilentOnlyOnceTheStationIsUnknown() {
        hear(94)
        player(0)
        main.lastBeaconDT = null // as the unknown timer leaves it
        // With no detection time, 93 heard after 94 plays nothing and leaves the time null. Once
        // 94 sets the time again, 93 is announced as the second player.
        hear(93)
        assertNull(main.lastBeaconDT)
        assertEquals(1, playersAfter(500))

        hear(94)
        hear(93)
        assertEquals(Sounds.raw.up_93, player(1).first.sourceResId)
    }

    @Test(timeout = 45000)
    fun theStationTurnsUnknown10sAfterItsLastDetectionTheScanRestartsAndPauseStopsAll() {
        hear(92)
        val progressBar = main.findViewById<View>(R.id.progress_bar)
        assertEquals(View.INVISIBLE, progressBar.visibility)
        val firstScan = scanner.scanCallbacks.single()
        // Stores a scan start 121 s in the past as an ISO-8601 string, the form the activity keeps
        // in this private field.
        fun scanStarted121sAgo() = field("lastBLEStartDT").set(main, Instant.now().minusSeconds(121).toString())
        scanStarted121sAgo()
        val heardAt = System.currentTimeMillis()

        // Idling the main looper runs what the timer posted to the UI. The label turns unknown no
        // sooner than 10 s after the last advert.
        while (label != main.getString(R.string.unknown)) {
            Thread.sleep(100)
            shadowOf(main.mainLooper).idle()
        }
        assertTrue(System.currentTimeMillis() - heardAt >= 10000)
        assertEquals(View.VISIBLE, progressBar.visibility)
        // A different scan callback shows that the backdated scan was restarted.
        assertNotSame(firstScan, scanner.scanCallbacks.single())

        controller.pause()
        assertTrue(scanner.activeScans.isEmpty())
        // Pausing stops scanning and releases the down player. Backdating again and waiting 11 s
        // shows the timer starts no scan while the activity is paused.
        assertEquals(ShadowMediaPlayer.State.END, player(1).first.state)
        scanStarted121sAgo()
        Thread.sleep(11000) // past the timer's next check
        assertTrue(scanner.activeScans.isEmpty())
    }

    @Test
    fun theLastStationIsSavedAsJsonAndReloaded() {
        Util.lastBeacon = BeaconDetector.Beacon("92", "10", "Javel - André Citroën", null, Sounds.raw.down_92)
        Util.saveAppState(main)
        Util.lastBeacon = null
        Util.reloadAppState(main)

        val beacon = Util.lastBeacon!!
        assertEquals(listOf("92", "10", "Javel - André Citroën", null, Sounds.raw.down_92),
            listOf(beacon.id, beacon.line, beacon.name, beacon.soundUp, beacon.soundDown))
    }

    @Test
    fun unreadableStateIsIgnoredAndJsonLeavesNullsOutOrGivesNull() {
        main.getSharedPreferences("pref_ratp_beacon_annonce_station", Context.MODE_PRIVATE).edit()
            .putString("lastBeacon", "{\"id\":").commit()
        val kept = BeaconDetector.Beacon("94", "10", "Mirabeau", null, null)
        Util.lastBeacon = kept
        Util.reloadAppState(main)
        // Unparseable saved JSON is ignored, so the same beacon instance stays in memory.
        assertSame(kept, Util.lastBeacon)

        // Null fields are left out rather than written as null, and an object JSON cannot write
        // gives null.
        assertFalse(JSON.toString(kept)!!.contains("sound"))
        assertEquals("{\"id\":\"94\",\"line\":\"10\",\"name\":\"Mirabeau\"}", JSON.toString(kept))
        assertNull(JSON.toString(Any()))
    }
}
