/*
 * Checks how MainActivity handles in-app updates by swapping its private update manager for a
 * recording fake before the app first asks for update info. flowsStarted records the availability
 * each time the app starts a flow. finishFlow hands a result to the app's launcher as the store's
 * flow would. The tests then check whether a flow started and whether the snackbar asking for the
 * upgrade appears.
 */
package com.mirivex.ratp.beacon.annonce_station

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The Play Store's part is played by the app-update library's own FakeAppUpdateManager. */
class UpdateTest : AppTest() {
    private lateinit var store: FakeAppUpdateManager
    /** The update availability each time the app started the update flow. */
    private val flowsStarted = ArrayList<Int>()

    private fun startMainWith(setUp: FakeAppUpdateManager.() -> Unit): ActivityController<MainActivity> {
        grantPermissions()
        setBluetooth(true)
        return startMain { main ->
            store = object : FakeAppUpdateManager(main) {
                override fun startUpdateFlowForResult(
                    info: AppUpdateInfo, launcher: ActivityResultLauncher<IntentSenderRequest>, options: AppUpdateOptions
                ): Boolean {
                    flowsStarted.add(info.updateAvailability())
                    // Passing the call on after recording it keeps the fake's own flow state, such
                    // as isImmediateFlowVisible, up to date.
                    return super.startUpdateFlowForResult(info, launcher, options)
                }
            }.apply(setUp)
            // The swap happens before start and resume, so the app's first update check already
            // sees the availability set by setUp.
            field("appUpdateManager").set(main, store)
        }
    }

    /** Hands a result to the update launcher as the store's flow would, through the activity. */
    private fun finishFlow(main: MainActivity, resultCode: Int) {
        @Suppress("UNCHECKED_CAST")
        val launcher = field("updateResultLauncher").get(main) as ActivityResultLauncher<IntentSenderRequest>
        // Any immutable PendingIntent serves. Launching it makes the activity record an
        // IntentSenderRequest, whose request code the result below must carry to reach the
        // launcher's callback.
        val flow = PendingIntent.getActivity(main, 0, Intent(), PendingIntent.FLAG_IMMUTABLE)
        launcher.launch(IntentSenderRequest.Builder(flow).build())
        shadowOf(main).callOnActivityResult(shadowOf(main).lastIntentSenderRequest.requestCode, resultCode, null)
        settle()
    }

    /**
     * When no snackbar was shown its text view does not exist, so this returns null.
     */
    private fun snackbarText(main: MainActivity) =
        main.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    @Test
    fun availableImmediateUpdateStartsTheFlowAndCancellingShowsTheSnackbar() {
        val main = startMainWith { setUpdateAvailable(2, AppUpdateType.IMMEDIATE) }.get()
        assertTrue(store.isImmediateFlowVisible)

        finishFlow(main, Activity.RESULT_CANCELED)
        assertEquals(main.getString(R.string.app_must_be_upgraded), snackbarText(main))
    }

    @Test
    fun noUpdateStartsNothingAndAFailedFlowShowsTheSnackbar() {
        val main = startMainWith { }.get()
        assertTrue(flowsStarted.isEmpty())

        finishFlow(main, Activity.RESULT_OK)
        assertNull(snackbarText(main))
        finishFlow(main, ActivityResult.RESULT_IN_APP_UPDATE_FAILED)
        assertEquals(main.getString(R.string.app_must_be_upgraded), snackbarText(main))
    }

    @Test
    fun anUpdateInProgressIsResumedImmediately() {
        val controller = startMainWith { setUpdateAvailable(2, AppUpdateType.IMMEDIATE) }
        // Accepting and starting the download puts the fake in an in-progress state. The next
        // resume then starts the flow again with that availability, giving exactly two recorded
        // flows.
        store.userAcceptsUpdate()
        store.downloadStarts()

        controller.pause().resume()
        settle()
        assertEquals(listOf(UpdateAvailability.UPDATE_AVAILABLE, UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS),
            flowsStarted)
    }
}
