/*
 * Shows the station name from a beacon detector and plays a two-part sound for each newly detected
 * station. onCreate wires the views and hands start and stop callbacks to the base class. onResume
 * resets the display, reloads saved state, starts a repeating timer, checks for a Play update and
 * starts scanning. The detection callback updates the text, stores the beacon in Util, clears the
 * sound queues and schedules an "up" then a "down" sound. The timer restarts scanning after 120
 * seconds and reverts to the unknown state after 10 seconds without a detection, and onPause stops
 * listening, frees the player and shuts both executors down.
 */
package com.mirivex.ratp.beacon.annonce_station

import android.app.Activity
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.mirivex.ratp.beacon.annonce_station.Util.Companion.TAG
import com.mirivex.ratp.beacon.sdk.BeaconDetector
import java.time.Instant
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class MainActivity : BTActivity() {
    private lateinit var beaconDetector: BeaconDetector
    private lateinit var appUpdateManager: AppUpdateManager
    private lateinit var coordinatorLayout: CoordinatorLayout
    private lateinit var repeatBtn: MaterialButton
    private lateinit var progressBarFL: FrameLayout
    private lateinit var dotProgressBar: DotProgressBar
    lateinit var mContext: Activity
    lateinit var announcement: TextView
    /**
     * Holds the ISO-8601 text of the last accepted detection. Null means no station is currently
     * known, and the timer parses this text to decide whether the station has gone stale.
     */
    var lastBeaconDT: String? = null
    /**
     * Set each time the start callback runs. The timer parses it, so while it is null
     * Instant.parse throws and the catch skips that whole tick.
     */
    private var lastBLEStartDT: String? = null
    /**
     * Replaced, not reused, by startUnknownTimer, because an executor that has been shut down
     * rejects new tasks.
     */
    private var timerExecutor = Executors.newScheduledThreadPool(1)
    /**
     * Holds the scheduled sound tasks. Only resetQueue creates a new one after onPause has shut it
     * down.
     */
    private var executor = Executors.newScheduledThreadPool(1)
    private lateinit var beaconDetectedCallback: BeaconDetector.BeaconDetectedCallback
    private var mp: MediaPlayer? = null

    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires. A cancelled flow and a failed flow both show the same
     * snackbar, while success is only logged.
     */
    private val updateResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result: ActivityResult ->
            when (result.resultCode) {
                RESULT_OK -> {
                    Log.d(
                        TAG,
                        "Update flow completed!"
                    )
                }
                RESULT_CANCELED -> {
                    Log.d(TAG, "User cancelled Update flow!")
                    runOnUiThread {
                        Snackbar.make(
                            coordinatorLayout,
                            R.string.app_must_be_upgraded,
                            Snackbar.LENGTH_LONG
                        )
                            .show()
                    }
                }
                else -> {
                    Log.d(
                        TAG,
                        "Update flow failed with resultCode:" + result.resultCode
                    )
                    runOnUiThread {
                        Snackbar.make(
                            coordinatorLayout,
                            R.string.app_must_be_upgraded,
                            Snackbar.LENGTH_LONG
                        )
                            .show()
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate()")
        setContentView(R.layout.activity_main)

        // initialise variables
        // beacon detector
        beaconDetector = BeaconDetector(this)

        // init app update manager
        appUpdateManager = AppUpdateManagerFactory.create(this)
        mContext = this
        coordinatorLayout = findViewById(R.id.coordinator)
        announcement = findViewById(R.id.announcement)
        progressBarFL = findViewById(R.id.progress_bar)
        dotProgressBar = DotProgressBar.Builder()
            .setMargin(1)
            .setAnimationDuration(1000L)
            .setDotBackground(R.drawable.ic_dot)
            .setMaxScale(1f)
            .setMinScale(.5f)
            .setNumberOfDots(4)
            .setDotRadius(16) // set float or int depending on the parameter you are setting
            .build(this)
        progressBarFL.addView(dotProgressBar)
        repeatBtn = findViewById(R.id.repeat_btn)
        repeatBtn.visibility = View.GONE

        // initialise callbacks for BTActivity
        setCallbacks({
            // start listening
            Log.d(TAG, "startListening()")
            lastBLEStartDT = Instant.now().toString()
            // Created anew on every start callback and passed to the detector below. It reads and
            // writes Util.lastBeacon, which is shared with the saved app state.
            beaconDetectedCallback = object : BeaconDetector.BeaconDetectedCallback {
                override fun onBeaconDetected(beacon: BeaconDetector.Beacon) {
                    // check if we don't have duplicate cases (Mirabeau 94 vs Mirabeau 93)
                    if  (lastBeaconDT == null && Util.lastBeacon != null && Util.lastBeacon!!.id == "94" && beacon.id == "93"){
                        Log.d(
                                    TAG,
                                    "silent detection of Mirabeau"
                        )
                    }else {
                        // The time is stamped before the same-beacon check, so repeated detections
                        // of the current station keep it "known" for the 10-second timer without
                        // replaying sounds.
                        lastBeaconDT = Instant.now().toString()
                        stopProgressBar()
                        runOnUiThread { announcement.text = beacon.name }

                        // exit if we have same beacon
                        if (Util.lastBeacon != null && Util.lastBeacon?.id == beacon.id) {
                            return
                        }

                        Log.d(
                            TAG,
                            "detected new station for beacon: " + beacon.id + " " + beacon.name + " " + beacon.line
                        )
                        Util.lastBeacon = beacon
                        Util.saveAppState(mContext)

                        // reset player queue
                        resetQueue()
                        // Restarting the timer pushes its first check to 10 s after this
                        // detection.
                        startUnknownTimer()

                        // start mediaplayer for name
                        if (Util.lastBeacon!!.soundUp != null && Util.lastBeacon!!.soundDown != null) {
                            val delay = 2000L
                            playSound(
                                    Util.lastBeacon!!.soundUp!!,
                                    Util.lastBeacon!!.soundDown!!, delay
                            )
                        }
                    }
                }
            }

            beaconDetector.startListening(mContext, bluetoothAdapter, beaconDetectedCallback)
        }, {
            // The stop callback only stops the detector; the callback object and timestamps are
            // kept.
            beaconDetector.stopListening(bluetoothAdapter)
        })
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume()")

        // reset text
        runOnUiThread {
            repeatBtn.visibility = View.GONE
            announcement.text = getString(R.string.unknown)
        }
        startProgressBar()

        // make sure call in background to avoid blocking UI 
        Util.executor.submit {
            Util.reloadAppState(mContext)
            // Cleared after the reload, so the first detection after a resume never matches the
            // same-beacon check and always plays its sounds.
            Util.lastBeacon = null
            lastBeaconDT = null
            startUnknownTimer()

            // check for updates
            checkForUpdate()
            startBleScan()
        }
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "onPause()")
        beaconDetector.stopListening(bluetoothAdapter)
        releaseMediaPlayer()
        stopProgressBar()
        // stop the unknown timer (onResume starts it again) and the queued sounds
        timerExecutor.shutdownNow()
        executor.shutdownNow()
    }

    override fun onDestroy() {
        super.onDestroy()
        timerExecutor.shutdownNow()
        executor.shutdownNow()
    }

    // stop progressbar
    fun stopProgressBar(){
        runOnUiThread {
            progressBarFL.visibility = View.INVISIBLE
        }
    }

    // start progressbar
    private fun startProgressBar(){
        runOnUiThread {
            progressBarFL.visibility = View.VISIBLE
            dotProgressBar.startAnimation()
        }
    }

    // initialise MediaPlayer object
    private fun initMediaPlayer(soundId: Int) {
        try {
            mp = MediaPlayer.create(mContext, soundId)
            mp!!.setOnCompletionListener { obj: MediaPlayer ->
                obj.reset()
                obj.release()
            }
        } catch (e: Exception) {
            // nothing to do
        }
    }

    // release MediaPlayer & set null
    private fun releaseMediaPlayer() {
        try {
            if (mp != null) {
                Log.d(TAG, "release mediaplayer")
                // stop audio and free resources
                mp!!.stop()
                mp!!.release()

                // set audio player to null
                mp = null
            }
        } catch (e: Exception) {
            // nothing to do
        }
    }

    private fun stopPlaying() {
        try {
            if (mp != null) {
                Log.d(TAG, "stop playing")
                // stop audio
                mp!!.stop()
            }
        } catch (e: Exception) {
            // nothing to do
        }
    }

    // restart timer for unknown station
    fun startUnknownTimer() {
        // shutdown timer
        timerExecutor.shutdownNow()

        // recreate timerexecutor
        timerExecutor = Executors.newScheduledThreadPool(1)
        // The first check runs 10 s after scheduling, and each later check runs 10 s after the
        // previous one finishes.
        timerExecutor.scheduleWithFixedDelay(
                {
                    try {
                        Log.d(TAG,
                                "timer check unknown start: $lastBeaconDT")
                        // Example: with scanning last started at t=0, a check at t=130 s stops the
                        // detector and calls startBleScan. A check at t=110 s does nothing.
                        if (Instant.parse(lastBLEStartDT).plusSeconds(120).isBefore(Instant.now())){
                            Log.d(TAG,
                                "timer check restarting library: $lastBeaconDT")
                            beaconDetector.stopListening(bluetoothAdapter)
                            startBleScan()
                        }
                        var unknown = true
                        if (lastBeaconDT != null) {
                            // A station is known only when its last detection is under 10 s old.
                            // Detected at t=0, a check at t=5 s gives known; a check at t=11 s
                            // gives unknown.
                            unknown = !Instant.parse(lastBeaconDT).plusSeconds(10).isAfter(Instant.now())
                        }
                        if (!unknown) {
                            // station is known, stop animated icon
                            runOnUiThread {
                                progressBarFL.visibility = View.INVISIBLE
                                dotProgressBar.stopAnimation()
                            }
                        }
                        Log.d(TAG, "timer check unknown: $unknown")
                        // check if we need to set to UNKNOWN
                        if (unknown) {
                            Log.d(TAG,
                                    "timer check setting to unknown")
                            // Clearing this keeps later ticks reporting unknown until the next
                            // detection. It also enables the silent 94/93 check in the callback.
                            lastBeaconDT = null
                            runOnUiThread {
                                // set repeat button to gone
                                repeatBtn.visibility = View.GONE
                                // update unknown
                                announcement.text = getString(R.string.unknown)
                            }
                            startProgressBar()
                        }
                    }catch (_: Exception){

                    }
                },
                10,
                10,
                TimeUnit.SECONDS
        )
    }

    /**
     * Uses shutdownNow, so queued tasks are discarded and running ones are interrupted. Fresh
     * executors are created straight away so later submits and schedules are accepted.
     */
    fun resetQueue() {
        // kill queues
        try {
            // clean up executor
            Util.executor.shutdownNow()
            Util.executor = Executors.newSingleThreadExecutor()
            executor.shutdownNow()
            executor = Executors.newScheduledThreadPool(1)
            Log.d(TAG, "executor queue reset")
        } catch (e: Exception) {
            Log.e(TAG, "executor shutdown error", e)
        }
    }

    /**
     * Example: with an "up" sound of 3000 ms and addDelayAfter of 2000, the "down" sound starts
     * about 5000 ms after "up" begins. If "up" fails, its duration is 0 and "down" follows after
     * 2000 ms.
     */
    fun playSound(soundUp: Int, soundDown: Int, addDelayAfter: Long) {
        try {
            executor.schedule({
                val delay = playSoundItem("up", soundUp) + addDelayAfter

                executor.schedule(
                    { playSoundItem("down", soundDown) },
                    delay,
                    TimeUnit.MILLISECONDS
                )
            },
                0,
                TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            Log.e(TAG, "mediaplayer error", e)
        }
    }

    /**
     * Frees any previous player first, so only one player is held at a time. Returns the sound's
     * length in milliseconds, or 0 when anything fails, for example when Util.lastBeacon is null
     * or the player cannot be created.
     */
    private fun playSoundItem(mode: String, soundId: Int) : Int  {
        var duration = 0
        try {
            if (mp != null) {
                releaseMediaPlayer()
            }
            Log.d(TAG,
                    "play sound " + mode + " for station: " + Util.lastBeacon!!.name)
            mp = MediaPlayer.create(mContext, soundId)
            duration = mp!!.duration
            // Frees the player once playback ends, which sets mp back to null.
            mp!!.setOnCompletionListener { releaseMediaPlayer() }
            mp!!.start()
        } catch (e: Exception) {
            Log.d(TAG, "failed to play sound, gone?")
            duration = 0
        }
        return duration
    }

    private fun checkForUpdate() {
        // Both checks below start an IMMEDIATE flow through the same launcher. One starts a newly
        // available update, the other resumes an update already in progress.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    updateResultLauncher,
                    AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                )
            }

            // if an update is already in progress, resume it immediately
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    updateResultLauncher,
                    AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                )
            }
        }
    }
}
