/*
 * Finds and connects a single Bluetooth device. connect either connects directly to a well-formed
 * address or starts a filtered, low-latency LE scan with a watchdog timer. The timer runs on its
 * own thread, reads the volatile leScanRunning flag and posts any restart to the main looper. The
 * first scan result stops both the scan and the timer and connects once, guarded by scanning;
 * stopScan undoes everything connect sets up.
 */
package unnamed

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid
import com.ixtatia.android.baseble.DranevikBaseDevice
import com.ixtatia.android.bluetooth.extensions.flushPendingScanResult
import com.ixtatia.android.bluetooth.extensions.getConnectedDevices
import com.ixtatia.android.bluetooth.extensions.isDiscovering
import com.ixtatia.android.bluetooth.extensions.startScan
import com.ixtatia.android.bluetooth.extensions.stopScan
import kotlinx.coroutines.CoroutineScope
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

/**
 * Scans for devices advertising the Dranevik base service, or connects directly when a usable
 * address is given; while scanning, a timer checks every three seconds and restarts the scan if it
 * is not running.
 */
internal class BluetoothScanner constructor(
    context: Context,
    coroutineScope: CoroutineScope,
    bluetoothManager: BluetoothManager
) : BaseBluetoothScanner(context, coroutineScope, bluetoothManager) {
    private var scanTimer: Timer? = null
    /**
     * Read on the timer thread, while connect, stopScan and onScanFailed write it.
     */
    @Volatile
    private var leScanRunning = false
    /**
     * Set by the first handled result so that later results from the same scan do not connect
     * again; connect and stopScan reset it.
     */
    private var scanning = false
    private var targetAddress: String? = null

    private val scannerLazy = lazy {
        bluetoothManager.adapter.getBluetoothLeScanner()
    }

    /**
     * Read from the adapter on every access, so it is null whenever the adapter returns no LE
     * scanner.
     */
    private val scanner : BluetoothLeScanner?
        get() = bluetoothManager.adapter.getBluetoothLeScanner()

    private fun logConnectedDevices() {
        val devices = bluetoothManager.getConnectedDevices(context, BluetoothProfile.GATT)
        if (devices.isEmpty()) {
            log("%s No connected devices", hashCode())
        } else {
            devices.forEach { device ->
                log("Connected device: %s", device.getDeviceName(context) ?: device.address)
            }
        }
    }

    /**
     * Nothing happens when there is no scanner or the adapter is disabled, and no timer is started
     * on the direct-connect path.
     */
    override fun connect(address: String?) {
        targetAddress = address
        scanning = false

        log("Using API Level 21 to Connect")
        val scanSettings = ScanSettings
                .Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build()
        val filters = listOf(
            ScanFilter.Builder().setServiceUuid(ParcelUuid(DranevikBaseDevice.DRANEVIK_BASE_SERVICE_UUID)).build()
        )
        scanner?.let { scanner ->
            if (bluetoothManager.adapter.isEnabled) {
                logConnectedDevices()
                // A direct connection needs a non-null address that passes both
                // checkBluetoothAddress and isValidAddress; any other address falls back to
                // scanning.
                if (address != null && BluetoothAdapter.checkBluetoothAddress(address) && isValidAddress(address)) {
                    val device = getDevice(address)
                    log("Connecting directly")
                    connectDevice(device)
                } else {
                    log("start scan")
                    scanner?.let {
                        it.flushPendingScanResult(context, scanCallback)
                        it.startScan(context, filters, scanSettings, scanCallback)
                        // Set before the timer starts, so its first check sees a running scan.
                        leScanRunning = true
                        it.flushPendingScanResult(context, scanCallback)
                    }
                    startDiscoveryTimer()
                }
            }
        }
    }

    private fun cancelTimer() = scanTimer?.also {
        it.cancel()
        it.purge()
        scanTimer = null
    }

    // Restarts the scan whenever the scan is found not running
    private fun startDiscoveryTimer() {
        // Drops any earlier timer so that only one watchdog runs.
        cancelTimer()

        // Used as both delay and period: the first check comes 3000 ms after the start, then one
        // every 3000 ms.
        val timeout = TimeUnit.SECONDS.toMillis(3)
        scanTimer = Timer().also {
            it.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    val isDiscovering = leScanRunning || bluetoothManager.adapter.isDiscovering(context)
                    log("Is discovering: %s", isDiscovering)
                    if (!isDiscovering) {
                        log("Discover")
                        // run executes on the Timer thread, so the restart is posted to the main
                        // looper. There, stopScan cancels this timer before connect may start a
                        // new one.
                        Handler(Looper.getMainLooper()).post {
                            stopScan()
                            connect(targetAddress)
                        }
                    }
                }
            },timeout,timeout)
        }
    }

    override fun stopScan() {
        cancelTimer()
        scanner?.stopScan(context,scanCallback)
        leScanRunning = false
        scanning = false
        targetAddress = null
    }

    private val scanCallback = object : ScanCallback() {
        override fun onScanFailed(errorCode: Int) {
            log("onScanFailed errorCode - %d", errorCode)
            // Clearing the flag lets the next timer tick restart the scan, unless the adapter
            // reports discovery.
            leScanRunning = false
            notifyScanFailed()
        }

        override fun onScanResult(callbackType: Int, result: ScanResult) {
            log("Callback Type: %s, result - %s", callbackType, result)
            if (bluetoothManager.adapter.isEnabled) {
                bluetoothManager.adapter.bluetoothLeScanner?.let {
                    // Stopping the scan and cancelling the timer on the first result keeps the
                    // watchdog from restarting the scan during the connection.
                    it.stopScan(context, this)
                    cancelTimer()
                    val device: BluetoothDevice = result.device
                    val deviceMac = device.address
                    if (!scanning) {
                        scanning = true
                        // Falls back to the MAC address when no name is available.
                        val deviceName = device.getDeviceName(context) ?: device.address
                        log("%d Time: %d - Device found: %s MAC: %s",
                            hashCode(),
                            System.currentTimeMillis(),
                            deviceName,
                            deviceMac)
                        connectDevice(device)
                    }
                }
            }
        }
    }
}
