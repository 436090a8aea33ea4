/*
 * Checks how MainActivity gets to a running scan when Bluetooth is off or its permissions are
 * missing, delivering results to the activity as Android would. After each answer, the tests read
 * the next started activity, the latest dialog or the scanner shadow's active scans to see what
 * the app did.
 */
package com.mirivex.ratp.beacon.annonce_station

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class BluetoothTest : AppTest() {
    private val permissions = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    /**
     * Denial answers for the two requested permissions, in the same order.
     */
    private val denied = intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED)

    @Test
    fun bluetoothOffAsksToEnableARefusalHoldsUntilTheNextResumeThenOkScans() {
        grantPermissions()
        setBluetooth(false)
        val controller = startMain()
        val main = controller.get()

        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.action)
        controller.pause()
        // A refusal received while paused holds through the next resume: no new enable request is
        // made until one more pause and resume.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        controller.resume()
        settle()
        assertNull(shadowOf(main).nextStartedActivityForResult)
        controller.pause().resume()
        settle()
        val again = shadowOf(main).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, again.intent.action)

        setBluetooth(true)
        val scans = scanner.activeScans.size
        shadowOf(main).receiveResult(again.intent, Activity.RESULT_OK, null)
        assertEquals(scans + 1, scanner.activeScans.size)
    }

    @Test
    fun missingPermissionsAreExplainedThenRequestedAndAGrantScans() {
        setBluetooth(true)
        val main = startMain().get()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The explanation dialog cannot be dismissed without a button. Its positive button leads
        // to the system request for both permissions.
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals(main.getString(R.string.bt_permission_required_title),
            dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals(main.getString(R.string.bt_permission_required_msg),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        val request = shadowOf(main).lastRequestedPermission
        assertArrayEquals(permissions, request.requestedPermissions)

        grantPermissions()
        // Zeros are PERMISSION_GRANTED for both permissions, after which exactly one scan is
        // running.
        main.onRequestPermissionsResult(request.requestCode, permissions, intArrayOf(0, 0))
        assertEquals(1, scanner.activeScans.size)
    }

    @Test
    fun plainRefusalAsksAgainPermanentRefusalStopsEmptyResultRecreates() {
        setBluetooth(true)
        val controller = startMain()
        val main = controller.get()
        val first = ShadowDialog.getLatestDialog()

        // While a rationale may still be shown for both permissions, a denial counts as a plain
        // refusal and a fresh explanation dialog appears.
        permissions.forEach { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        main.onRequestPermissionsResult(1, permissions, denied)
        settle()
        val second = ShadowDialog.getLatestDialog()
        assertNotSame(first, second)
        assertTrue(second.isShowing)

        // Once one permission may no longer show a rationale, the denial counts as permanent and
        // no new dialog appears.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT, false)
        main.onRequestPermissionsResult(1, permissions, denied)
        settle()
        assertSame(second, ShadowDialog.getLatestDialog())

        // Empty arrays, as Android delivers for a cancelled request, end with this activity
        // instance destroyed.
        main.onRequestPermissionsResult(1, arrayOf(), intArrayOf())
        settle()
        assertTrue(main.isDestroyed)
    }
}
