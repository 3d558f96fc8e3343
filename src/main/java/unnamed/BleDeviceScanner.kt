/*
 * Scans for BLE devices and publishes a connection once a reported device passes a support check.
 * startScan records the address, creates the scanner at most once and only with Android 12
 * Bluetooth permissions, hands itself over as listener and returns connectionState. When the
 * scanner reports a device through onConnected, a QBConnection is built for it. A supported one is
 * posted to connectionState; otherwise scanning restarts without an address.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixtatia.android.context.extensions.hasAndroid12BluetoothPermissions
import kotlinx.coroutines.CoroutineScope

class BleDeviceScanner(private val context: Context, private val coroutineScope: CoroutineScope) : ScanController, ConnectionListener {

    val connectionState = MutableLiveData<BaseCommandSink>()

    private val bluetoothManager: BluetoothManager by lazy {
        context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    }

    private var scanner: ItemActionListener? = null
    private var deviceAddress: String? = null

    /**
     * Returns false while permissions are missing and no scanner exists yet; startScan then
     * returns the LiveData without scanning.
     */
    private fun prepareScanner(): Boolean {
        if (context.hasAndroid12BluetoothPermissions() && scanner == null) {
            scanner = createScanner(bluetoothManager)
        }
        return scanner != null
    }

    override fun onConnected(device: BluetoothDevice) {
        connectToDevice(device)
    }

    override fun onDisconnected() {

    }

    private fun connectToDevice(device: BluetoothDevice) {
        val qbConnection = QBConnection(context, bluetoothManager, device, coroutineScope)
        if (qbConnection.isSupportedDevice()) {
            // Setting value directly must happen on the main thread.
            connectionState.value = qbConnection
        } else {
            stopScan()
            // Passing null also overwrites any stored deviceAddress.
            startScan(null)
        }
    }

    private fun createScanner(manager: BluetoothManager): ItemActionListener {
        return BluetoothScanner(context, coroutineScope, manager)
    }

    override fun startScan(deviceAddress: String?): LiveData<BaseCommandSink> {
        this.deviceAddress = deviceAddress
        Logger.debug("scanAndConnect - %s", deviceAddress)
        if (prepareScanner()) {
            Logger.debug("%d Time: %d - Scan for BLE devices", hashCode(), System.currentTimeMillis());
            scanner?.onItemLongPressed(this)
            scanner?.showMessage(deviceAddress)
        }
        return connectionState
    }

    override fun stopScan() {
        scanner?.onRetry()
        scanner?.onItemSelected(this)
    }
}
