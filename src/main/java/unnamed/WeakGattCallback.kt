/*
 * Forwards six Bluetooth GATT callbacks to a listener held only weakly, so this callback does not
 * keep the listener reachable. Once the listener is garbage collected, get returns null and each
 * event is dropped without notice. Callbacks not overridden here keep the empty behaviour of the
 * base class.
 */
package unnamed

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import java.lang.ref.WeakReference

class WeakGattCallback(
    bleGattCallbackListener: BleGattCallbackListener
) : BluetoothGattCallback() {

    /**
     * The caller must keep its own strong reference to the listener, or events can stop arriving
     * at any time.
     */
    private val listenerRef = WeakReference(bleGattCallbackListener)

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        listenerRef.get()?.onConnectionStateChange(gatt, status, newState)
    }

    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        listenerRef.get()?.onDescriptorWrite(gatt, descriptor, status)
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        listenerRef.get()?.onServicesDiscovered(gatt, status)
    }

    override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        listenerRef.get()?.onCharacteristicRead(gatt, characteristic, status)
    }

    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        listenerRef.get()?.onCharacteristicChanged(gatt, characteristic)
    }

    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        listenerRef.get()?.onCharacteristicWrite(gatt, characteristic, status)
    }
}
