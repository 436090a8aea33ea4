/*
 * Gates a Bluetooth Low Energy scan behind runtime permissions and an enabled adapter, then runs a
 * start callback that the subclass supplies. startBleScan checks the permissions and, if any are
 * missing, shows a dialog that cannot be dismissed and whose OK button triggers the system
 * permission request. onRequestPermissionsResult then asks again after an ordinary denial, stops
 * after a permanent one, or calls startBleScan again once everything is granted. Separately,
 * onResume asks the system to turn Bluetooth on, and a successful answer also leads back to
 * startBleScan. setCallbacks must be called before a scan is granted, otherwise the grant has no
 * effect.
 */
package com.mirivex.ratp.beacon.annonce_station

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

open class BTActivity : AppCompatActivity() {

    /**
     * Used by both permission requests and checked in onRequestPermissionsResult; results that
     * carry any other request code are ignored there.
     */
    private val PERMISSION_REQUEST_CODE = 1

    private var startCallback: Runnable? = null
    private var stopCallback: Runnable? = null
    /**
     * Set only when the enable-Bluetooth prompt is refused, and cleared again by onResume.
     */
    private var bluetoothRefused = false

    /**
     * Either callback may be null; with a null start callback, startBleScan does nothing once the
     * permissions are granted.
     */
    fun setCallbacks(startCallback: Runnable?, stopCallback: Runnable?) {
        this.startCallback = startCallback
        this.stopCallback = stopCallback
    }

    /**
     * Resolved on first access rather than at construction, because an activity cannot reach
     * system services before onCreate; its first use here is in onResume.
     */
    val bluetoothAdapter: BluetoothAdapter by lazy {
        val bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothManager.adapter
    }

    /*
     PERMISSION Management
     */

    private fun hasPermission(context: Context, permissionType: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permissionType) == PackageManager.PERMISSION_GRANTED
    }

    private fun hasRequiredBluetoothPermissions(context: Context): Boolean {
        // Android 12 (API 31) and later use the dedicated scan and connect permissions; earlier
        // versions need fine location to scan.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Both BT permissions must be granted
            (hasPermission(context, Manifest.permission.BLUETOOTH_SCAN)
                    && hasPermission(context, Manifest.permission.BLUETOOTH_CONNECT))
        } else {
            hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    /**
     * Called by subclasses, after a permission grant and after Bluetooth is enabled; it does not
     * check whether the adapter is on.
     */
    fun startBleScan() {
        if (!hasRequiredBluetoothPermissions(this)) {
            requestRelevantRuntimePermissions(this)
        } else {
            if(startCallback != null){
                startCallback!!.run()
            }
        }
    }


    private fun requestRelevantRuntimePermissions(activity: Activity) {
        // Returns if permissions already granted
        if (hasRequiredBluetoothPermissions(activity)) {
            return;
        }
        // The two conditions are complementary, so exactly one dialog is shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            requestLocationPermission()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestBluetoothPermissions()
        }
    }

    private fun requestLocationPermission() {
        val activity = this
        runOnUiThread {
            AlertDialog.Builder(activity).apply {
                setTitle(getString(R.string.location_permission_required_title))
                setMessage(getString(R.string.location_permission_required_msg))
                // The dialog has no way out except OK, and OK always leads to the system
                // permission request.
                setCancelable(false)
                setPositiveButton(android.R.string.ok) { dialog, which ->
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        PERMISSION_REQUEST_CODE
                    )
                }
            }.show()
        }
    }

    private fun requestBluetoothPermissions() {
        val activity = this
        runOnUiThread {
            AlertDialog.Builder(activity).apply {
                setTitle(getString(R.string.bt_permission_required_title))
                setMessage(getString(R.string.bt_permission_required_msg))
                setCancelable(false)
                setPositiveButton(android.R.string.ok) { dialog, which ->
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT
                        ),
                        PERMISSION_REQUEST_CODE
                    )
                }
            }.show()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                //On vérifie si la permission est gelée ("Ne plus demander")
                val isPermanentlyDenied = permissions.zip(grantResults.toTypedArray()).any { (permission, result) ->
                    result == PackageManager.PERMISSION_DENIED &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
                }

                if (isPermanentlyDenied) {
                    //On ne fait rien du tout. On laisse l'utilisateur naviguer.
                    return
                }
                // An ordinary denial loops back to the dialog, so the user keeps being asked until
                // they grant or deny permanently.
                if (grantResults.any { it == PackageManager.PERMISSION_DENIED }) {
                    //On clique sur "Refuser" classique -> On redemande les permissions.
                    requestRelevantRuntimePermissions(this)
                } else if (grantResults.all { it == PackageManager.PERMISSION_GRANTED } && hasRequiredBluetoothPermissions(this)) {
                    //L'appli a les droits -> On continue !
                    startBleScan()
                } else {
                    // Reached when no result is a denial but the permission check still fails,
                    // such as an empty grantResults (all() is true on an empty array) with
                    // permissions still missing; recreating the activity runs onResume again.
                    recreate()
                }
            }
        }
    }

    /*
    BLUETOOTH Management
     */
    private val bluetoothEnablingResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Bluetooth is enabled... Start Scanning
            startBleScan()
        } else {
            // A refusal is kept for the resume that follows, which then does not ask again; the
            // next one does.
            bluetoothRefused = true
        }
    }

    override fun onResume() {
        super.onResume()
        //Besoin de gérer si activer ou non
        if (!bluetoothAdapter.isEnabled && !bluetoothRefused) {
            // On API 31 and later this returns silently while BLUETOOTH_CONNECT is missing, so the
            // enable prompt waits for a later resume after the grant.
            promptEnableBluetooth()
        }
        bluetoothRefused = false


    }

    private fun promptEnableBluetooth() {
        // Vérification de la permission pour Android 12
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !hasPermission(this, Manifest.permission.BLUETOOTH_CONNECT)) {
            // Si pas la permission BLUETOOTH_CONNECT, on ne peut pas demander d'activer le Bluetooth
            return
        }

        // Si le Bluetooth n'est pas activé et que la permission est accordée
        if (!bluetoothAdapter.isEnabled) {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            // The result goes to bluetoothEnablingResult, which is registered as a property
            // initializer because registration has to happen before the activity is started.
            bluetoothEnablingResult.launch(enableBtIntent)
        }
    }


}
