/*
 * Keeps the set of listeners that scan results go to, and maps the ItemActionListener callbacks
 * onto it. The two item callbacks add and remove listeners, showMessage starts a scan and onRetry
 * stops it. Results are delivered from a coroutine on the main dispatcher, over a copy of the set.
 */
package unnamed

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The common part of the app's Bluetooth scanners: the listeners of the connections a scan finds
 * (told on the main thread), and the device and address helpers. A subclass scans (connect) and
 * stops (stopScan).
 */
internal abstract class BaseBluetoothScanner(
    protected val context: Context,
    protected val coroutineScope: CoroutineScope,
    protected val bluetoothManager: BluetoothManager
) : ItemActionListener {

    /**
     * A listener added twice is kept once, and listeners are told in the order they were added.
     * Every access holds this set's lock.
     */
    private val listeners = LinkedHashSet<ConnectionListener>()

    /** Scans for the device with this address, or for any device the scanner looks for. */
    abstract fun connect(address: String?)

    abstract fun stopScan()

    override fun onItemLongPressed(item: ConnectionListener) {
        synchronized(listeners) { listeners.add(item) }
    }

    override fun onItemSelected(item: ConnectionListener) {
        synchronized(listeners) { listeners.remove(item) }
    }

    override fun showMessage(message: String?) = connect(message)

    override fun onRetry() = stopScan()

    protected fun log(message: String, vararg args: Any?) = Logger.debug(message, *args)

    /**
     * A copy is taken under the lock, so listeners can add or remove themselves while being told,
     * and the lock is not held during their calls.
     */
    private fun listenersNow(): List<ConnectionListener> = synchronized(listeners) { listeners.toList() }

    /** Hands the found device to the listeners. */
    protected fun connectDevice(device: BluetoothDevice) {
        coroutineScope.launch(Dispatchers.Main) {
            // The snapshot is taken when the coroutine runs on the main thread, not when
            // connectDevice was called.
            listenersNow().forEach { it.onConnected(device) }
        }
    }

    /** Tells the listeners that no device can be found. */
    protected fun notifyScanFailed() {
        coroutineScope.launch(Dispatchers.Main) {
            listenersNow().forEach { it.onDisconnected() }
        }
    }

    /**
     * getRemoteDevice throws IllegalArgumentException for a malformed address, so check the
     * address with isValidAddress first.
     */
    protected fun getDevice(address: String): BluetoothDevice = bluetoothManager.adapter.getRemoteDevice(address)

    /** Android reports this address for every device when the real one is hidden. */
    protected fun isValidAddress(address: String): Boolean =
        BluetoothAdapter.checkBluetoothAddress(address) && address != "02:00:00:00:00:00"
}
