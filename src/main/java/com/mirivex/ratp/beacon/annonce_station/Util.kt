/*
 * Holds process-wide state: a log tag, the last detected beacon and a single-thread executor. It
 * also saves and restores that beacon as JSON in private SharedPreferences. reloadAppState and
 * saveAppState read and write the same key, so a beacon saved in one run can be restored in the
 * next.
 */
package com.mirivex.ratp.beacon.annonce_station

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.mirivex.ratp.beacon.sdk.BeaconDetector
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class Util {
    companion object {

        const val TAG = "RATP-BEACON-ANNONCE-STATION"

        /**
         * Last beacon seen, shared through the companion; saveAppState persists it and
         * reloadAppState restores it.
         */
        var lastBeacon: BeaconDetector.Beacon? = null
        /**
         * One worker thread, so tasks given to it run one at a time in the order they were
         * submitted.
         */
        var executor: ExecutorService = Executors.newSingleThreadExecutor()

        public fun reloadAppState(context: Context) {
            // recreate app state from previously saved shared preferences
            val p = context.getSharedPreferences(PREFERENCE_ID, Context.MODE_PRIVATE)
            try {
                val s = p.getString("lastBeacon", null)
                // A missing key leaves lastBeacon unchanged instead of setting it to null.
                if (s != null) {
                    lastBeacon = JSON.mapper.readValue(s, BeaconDetector.Beacon::class.java)
                    Log.d(TAG,"reload app state with beacon: " + s)
                }
            } catch (x: Exception) {
                // Bad stored JSON is only logged, and lastBeacon keeps whatever value it had
                // before.
                Log.e(TAG,x.message,x)
            }
        }

        private const val PREFERENCE_ID = "pref_ratp_beacon_annonce_station"

        public fun saveAppState(context: Context) {
            val p = context.getSharedPreferences(PREFERENCE_ID, Context.MODE_PRIVATE)
            val e : SharedPreferences.Editor = p.edit()
            try {
                // A null beacon deletes the key, so the next reload leaves lastBeacon untouched.
                if (lastBeacon == null) {
                    e.remove("lastBeacon")
                } else {
                    e.putString("lastBeacon", JSON.mapper.writeValueAsString(lastBeacon))
                }
                // The beacon is serialized a second time just for this log line; a null beacon
                // logs as the JSON text "null".
                Log.d(TAG,"save app state with beacon: " + JSON.mapper.writeValueAsString(lastBeacon))
            } catch (x: Exception) {
                // If serialization fails, the key is removed so no partial or stale value is left
                // behind.
                e.remove("lastBeacon")
                Log.e(TAG,x.message,x)
            }
            // apply commits the edit in memory right away and writes it to disk in the background.
            e.apply()
        }


    }
}
