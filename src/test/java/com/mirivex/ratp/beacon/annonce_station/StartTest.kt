/*
 * Checks the two steps of start-up. The launcher entry opens SplashActivity with its splash theme,
 * which starts MainActivity in a fresh task and finishes. MainActivity's first screen then shows
 * the unknown label with the dot animation running.
 */
package com.mirivex.ratp.beacon.annonce_station

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

class StartTest : AppTest() {

    @Test
    fun launcherSplashOpensMainAsNewTaskAndFinishes() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        assertEquals(R.style.AppTheme_Splash, app.packageManager.getActivityInfo(launch.component!!, 0).theme)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()

        val main = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // The flags are compared whole, so any extra flag fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, main.flags)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun mainShowsUnknownAndAnimatedDotsWithoutRepeatButton() {
        // With the choreographer paused, frames advance only as the main looper's clock moves, so
        // the test can step the animation.
        ShadowChoreographer.setPaused(true)
        grantPermissions()
        setBluetooth(true)
        val main = startMain().get()

        assertEquals(main.getString(R.string.unknown), main.announcement.text.toString())
        assertEquals(View.GONE, main.findViewById<View>(R.id.repeat_btn).visibility)
        val progressBar = main.findViewById<FrameLayout>(R.id.progress_bar)
        assertEquals(View.VISIBLE, progressBar.visibility)
        val dots = progressBar.getChildAt(0) as DotProgressBar
        assertEquals(4, dots.childCount)
        // Frame by frame: half way through the first dot's turn, it is at its full size.
        repeat(10) { shadowOf(main.mainLooper).idleFor(Duration.ofMillis(15)) }
        assertEquals(1f, dots.getChildAt(0).scaleX, 0.05f)
        // Dot 3's turn has not begun, so it sits exactly at its minimum scale of 0.5.
        assertEquals(0.5f, dots.getChildAt(3).scaleX)
    }
}
