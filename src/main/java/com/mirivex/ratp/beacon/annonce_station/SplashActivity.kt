/*
 * Shows the system splash screen and holds it up, waits one second, then starts MainActivity in a
 * fresh task with a fade animation and finishes itself. Everything happens inside onCreate, so
 * this activity never shows a screen of its own.
 */
package com.mirivex.ratp.beacon.annonce_station

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.ComponentActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.mirivex.ratp.beacon.annonce_station.Util.Companion.TAG

class SplashActivity : ComponentActivity() {

    private lateinit var mContext: Activity

    override fun onCreate(savedInstanceState: Bundle?) {
        val splashScreen = installSplashScreen()

        super.onCreate(savedInstanceState)

        mContext = this

        // The condition always returns true, so the splash stays up until this activity finishes
        // and MainActivity takes over.
        splashScreen.setKeepOnScreenCondition{ true }

        val content: View = findViewById(android.R.id.content)
        content.viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                // The listener removes itself on the first pre-draw and returns true, so that
                // first frame is drawn as normal.
                override fun onPreDraw(): Boolean {
                    content.viewTreeObserver.removeOnPreDrawListener(this)
                    return true
                }
            }
        )
        // This blocks the calling thread for one second; it is the only thing that sets how long
        // the splash stays up.
        Thread.sleep(1000)
        Log.d(TAG, "starting main page...")
        val mainIntent = Intent(mContext, MainActivity::class.java).apply {
            // CLEAR_TASK with NEW_TASK removes this splash from the back stack, so Back from
            // MainActivity does not return here.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        val options = ActivityOptions.makeCustomAnimation(
            mContext, android.R.anim.fade_in, android.R.anim.fade_out)

        mContext.startActivity(mainIntent, options.toBundle())
        mContext.finish()
    }
}
