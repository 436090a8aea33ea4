package com.mirivex.ratp.beacon.annonce_station

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.Looper
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothLeScanner
import java.util.concurrent.ExecutorService

/** What the tests share: the app under Robolectric, its Bluetooth adapter and station adverts. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app get() = RuntimeEnvironment.getApplication()
    val adapter: BluetoothAdapter get() = (app.getSystemService(BluetoothManager::class.java)).adapter
    val scanner get() = Shadow.extract<ShadowBluetoothLeScanner>(adapter.bluetoothLeScanner)

    private val started = ArrayList<MainActivity>()

    @Before
    fun clearLastBeacon() {
        Util.lastBeacon = null
    }

    /** Ends the sounds and timers that a test's activities left on background threads. */
    @After
    fun stopBackgroundWork() = started.forEach {
        it.resetQueue()
        (field("timerExecutor").get(it) as ExecutorService).shutdownNow()
    }

    /** A private field of MainActivity, opened for the tests. */
    fun field(name: String) = MainActivity::class.java.getDeclaredField(name).apply { isAccessible = true }

    fun grantPermissions() =
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)

    fun setBluetooth(enabled: Boolean) = shadowOf(adapter).setEnabled(enabled)

    /** Runs what onResume left on Util.executor, then what it handed to the main thread. */
    fun settle() {
        Util.executor.submit {}.get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Starts MainActivity as Android would; beforeStart runs between onCreate and onStart. */
    fun startMain(beforeStart: (MainActivity) -> Unit = {}): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        started.add(controller.get())
        beforeStart(controller.get())
        controller.start().postCreate(null).resume().visible()
        settle()
        return controller
    }

    /** An advertisement laid out as BeaconDetector reads it: service at bytes 5-6, type at 7, minor at 27-28. */
    fun advert(minor: Int, service: Int = 0xf1ff, type: Int = 0x17, size: Int = 30): ScanResult {
        val bytes = ByteArray(size)
        byteArrayOf(2, 1, 6, 26, 0x16, (service shr 8).toByte(), service.toByte(), type.toByte()).copyInto(bytes)
        if (size >= 29) {
            bytes[27] = (minor shr 8).toByte()
            bytes[28] = minor.toByte()
        }
        return ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), ScanRecord.parseFromBytes(bytes), -60, 0)
    }

    /** Hands a station's advert to the callback of the one scan running. */
    fun hear(minor: Int) =
        scanner.scanCallbacks.single().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advert(minor))
}
