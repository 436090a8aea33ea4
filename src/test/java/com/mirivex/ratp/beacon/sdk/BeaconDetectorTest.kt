/*
 * Checks BeaconDetector on its own on a bare FragmentActivity, collecting each reported beacon in
 * found through a callback. Adverts built by AppTest reach the detector through the scan callback
 * it registers with the shadow scanner.
 */
package com.mirivex.ratp.beacon.sdk

import android.bluetooth.le.ScanSettings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.mirivex.ratp.beacon.annonce_station.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric

class BeaconDetectorTest : AppTest() {
    private val found = ArrayList<BeaconDetector.Beacon>()
    private val callback = object : BeaconDetector.BeaconDetectedCallback {
        override fun onBeaconDetected(beacon: BeaconDetector.Beacon) {
            found.add(beacon)
        }
    }
    private lateinit var activity: FragmentActivity
    private lateinit var detector: BeaconDetector

    @Before
    fun startActivity() {
        setBluetooth(true)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        detector = BeaconDetector(activity)
    }

    @Test
    fun reportsTheStationOfAnAdvertUntilStopped() {
        detector.startListening(activity, adapter, callback)
        hear(95)

        // single also fails if the advert was reported more than once.
        val beacon = found.single()
        assertEquals(listOf("95", "10", "Église d'Auteuil", R.raw.up_95, R.raw.down_95),
            listOf(beacon.id, beacon.line, beacon.name, beacon.soundUp, beacon.soundDown))
        detector.stopListening(adapter)
        assertTrue(scanner.activeScans.isEmpty())
    }

    @Test
    fun listensFromAFragment() {
        val fragment = Fragment()
        // commitNow attaches the fragment before listening starts from it.
        activity.supportFragmentManager.beginTransaction().add(fragment, "listener").commitNow()
        detector.startListening(fragment, adapter, callback)
        hear(93)

        assertEquals("Mirabeau", found.single().name)
    }

    @Test
    fun ignoresOtherServicesTypesShortRecordsAndUnknownMinorsAlsoInBatches() {
        detector.startListening(activity, adapter, callback)
        val scanCallback = scanner.scanCallbacks.single()
        // Each advert is wrong in exactly one way: another service, another type, a record too
        // short to hold the minor, or a minor with no station.
        listOf(advert(93, service = 0xf1fe), advert(93, type = 0x16), advert(93, size = 28), advert(999))
            .forEach { scanCallback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, it) }
        assertTrue(found.isEmpty())

        // Batches go through the same filter: 999 is dropped and only 92 is reported.
        scanCallback.onBatchScanResults(mutableListOf(advert(999), advert(92)))
        assertEquals(listOf("92"), found.map { it.id })
    }
}
