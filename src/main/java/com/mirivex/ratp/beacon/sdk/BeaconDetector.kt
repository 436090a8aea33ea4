/*
 * Detects known RATP Bluetooth LE beacons. Construction loads stations.json from assets into an
 * index of Beacon entries keyed by station id, with optional raw sound resources for each station.
 * startListening starts a low-latency scan on the adapter's LE scanner. BtleScanCallback reads
 * each advertisement's raw bytes, keeps those with the expected service id and type, and looks up
 * the minor value in the index. Matching beacons go to the caller's BeaconDetectedCallback until
 * stopListening stops the scan.
 */
package com.mirivex.ratp.beacon.sdk

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.ParcelUuid
import android.util.Log
import androidx.fragment.app.Fragment
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.ObjectMapper
import java.util.UUID

class BeaconDetector(context: Context) {
    /**
     * Scan for BtLE ratp beacons
     */
    private var mScanning = false
    private var mScanner : BluetoothLeScanner? = null
    /**
     * Kept so that stopListening can pass the same callback instance to stopScan.
     */
    private var mScanCallback: BtleScanCallback? = null
    
    companion object {
        private const val TAG = "OYM-RATP-BEACON-SDK"

        object JSON {
            val mapper = ObjectMapper()

            init {
                // Null properties are left out of the JSON output instead of being written as
                // null.
                mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL)
            }

            /**
             * Returns null instead of throwing when serialization fails.
             */
            fun toString(o: Any?): String? {
                var s: String? = null
                try {
                    s = mapper.writeValueAsString(o)
                } catch (x: Exception) {
                    // serialization failure yields null
                }
                return s
            }
        }
    }

    class Station {
        var line: String? = null
            private set
        var id: String? = null
        var name: String? = null
            private set
    }

    /**
     * soundUp and soundDown are raw resource ids, or null when the app has no up_<id> or down_<id>
     * resource.
     */
    class Beacon(val id: String, val line: String, val name: String, val soundUp: Int?, val soundDown: Int?)

    /**
     * Keyed by station id as text; the scan callback looks entries up by the beacon's minor value
     * in decimal.
     */
    private val beaconIndex = HashMap<String, Beacon>()
    
    interface BeaconDetectedCallback {
        fun onBeaconDetected(beacon: Beacon)
    }

    init {
        // load stations info
        val stations = JSON.mapper.readValue(context.assets.open("stations.json"),Array<Station>::class.java)
        for (s in stations) {
            val up_resID: Int =
                context.resources.getIdentifier("up_" + s.id!!, "raw", context.packageName)
            val down_resID: Int =
                context.resources.getIdentifier("down_" + s.id!!, "raw", context.packageName)
            val soundUp = if (up_resID == 0) null else up_resID
            val soundDown = if (down_resID == 0) null else down_resID
            // Every station needs id, line and name, or the !! throws; if two stations share an
            // id, the later one replaces the earlier.
            beaconIndex.put(s.id!!, Beacon(s.id!!, s.line!!, s.name!!, soundUp, soundDown))
        }
    }

    fun startListening(context: Activity, bluetoothAdapter: BluetoothAdapter?, callback: BeaconDetectedCallback) {
        startListening(context as Context, bluetoothAdapter, callback);
    }

    /**
     * mScanning is set to true even when no scanner is available, but in that case no scan is
     * started.
     */
    private fun startListening(context: Context, bluetoothAdapter: BluetoothAdapter?, callback: BeaconDetectedCallback) {
        mScanning = true
        // Null when the adapter is null or the device has no LE scanner.
        mScanner = bluetoothAdapter?.bluetoothLeScanner
        if (mScanner == null) {
            // Device doesn't support Bluetooth Low Energy. Abort.
        } else {
            startScan(context,beaconIndex, callback)
        }
    }

    fun startListening(fragment: Fragment, bluetoothAdapter: BluetoothAdapter?, callback: BeaconDetectedCallback) {
        // The fragment must be attached: a null context fails the cast and throws.
        startListening(fragment.context as Context, bluetoothAdapter, callback)
    }

    private fun startScan(context: Context, beaconIndex: Map<String, Beacon>, callback: BeaconDetectedCallback) {
        Log.i(TAG, "Starting BtLE scan...")
        // Perform the operation associated with our ScanCallback implementation
        mScanCallback = BtleScanCallback(context, beaconIndex, callback)
        val SCAN_SERVICE = UUID.fromString("75fd44d2-9d7d-4043-8931-4c8f8c889dea")
        val SCAN_SERVICE_MASK : ParcelUuid = ParcelUuid.fromString(
            "FFFFFFFF-FFFF-FFFF-FFFF-FFFFFFFFFFFF")
        val filters = ArrayList<ScanFilter>()
        val filter = ScanFilter.Builder()
            .setServiceUuid(ParcelUuid(SCAN_SERVICE), SCAN_SERVICE_MASK)
            .build()
        filters.add(filter)
        val settings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .build()
        // No filter list is passed, so every advertisement reaches the callback and addScanResult
        // does the filtering. The !! holds because startListening only calls this after checking
        // that mScanner is not null.
        mScanner!!.startScan(null, settings, mScanCallback)
        mScanning = true
    }

    /**
     * Stop scanning for BtLE devices.
     */
    fun stopListening(bluetoothAdapter: BluetoothAdapter?) {
        // stopScan is only called when the adapter is still enabled and a scan was set up;
        // otherwise just the flag is cleared.
        if (mScanning && bluetoothAdapter != null && bluetoothAdapter.isEnabled && mScanner != null && mScanCallback != null) {
            mScanner!!.stopScan(mScanCallback)
        }
        mScanning = false
        Log.i(TAG, "BtLE scan stopped.")
    }

    /**
     * Custom ScanCallback object
     * matches RATP beacon advertisements against the beacon index
     * and reports known beacons to the callback.
     */
    class BtleScanCallback
    constructor(
        var context: Context, var beaconIndex: Map<String, Beacon>,
        var callback: BeaconDetectedCallback) : ScanCallback() {

        fun parseUIntFromHexString(hex: String, start: Int, end: Int) : Int {
            // start and end are byte offsets, doubled to index the hex string. For example, (25,
            // 27) takes characters 50–53, so bytes 00 2a give 42.
            val s = hex.substring( start * 2, end * 2)
            return Integer.parseUnsignedInt(s, 16)
        }

        fun ByteArray.toHex() : String {
            // Each byte becomes exactly two lowercase hex digits, with negative bytes shown
            // unsigned, so byte offset n always starts at character 2n.
            return joinToString("") {
                String.format("%02x", it) }
        }

        private fun addScanResult(result: ScanResult) {
            // get scan record, including raw data
            val scanRecord: ScanRecord = result.scanRecord ?: return
            val bytes: ByteArray = scanRecord.bytes ?: return
            // The minor field ends at byte 29, so shorter records are ignored.
            if (bytes.size < 29) {
                return
            }
            // parse service data from scan record
            // parse service string uuid from raw data
            val hex = bytes.toHex()
            val uuid16 = parseUIntFromHexString(hex,5,7)
            val type = parseUIntFromHexString(hex,7,8)
            // Bytes 5–6 are read big-endian and must equal 0xf1ff, and byte 7 must equal 0x17.
            if (uuid16 == 0xf1ff /* service id */ && type == 0x17 /* beacon only */) {
                val major = parseUIntFromHexString(hex,25,27)
                val minor = parseUIntFromHexString(hex,27,29)
                Log.d(TAG, "found ratp tag: " + major + ":" + minor)
                // Only minor picks the station, and major is just logged. For example, minor bytes
                // 01 02 give 258, which is looked up as "258"; unknown minors are dropped quietly.
                val beacon = beaconIndex[minor.toString()]
                if ( beacon != null) {
                    callback.onBeaconDetected(beacon)
                }
            }
        }

        // Batched results go through the same parsing as single results.
        override fun onBatchScanResults(results: MutableList<ScanResult>) {
            for (result in results) {
                addScanResult(result)
            }
        }

        override fun onScanFailed(errorCode: Int) {
            // A failure is only logged; mScanning stays true and nothing restarts the scan.
            Log.e(TAG, "BLE Scan Failed with code $errorCode")
        }

        override fun onScanResult(callbackType: Int, result: ScanResult) {
            addScanResult(result)
        }
    }

}
