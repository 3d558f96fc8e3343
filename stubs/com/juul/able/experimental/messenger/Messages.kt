// Stand-in for JUUL Able (com.juul:able 0.7, package com.juul.able.experimental.messenger), which no
// registry serves: the GATT callback events and the callback config, as the app's BLE code uses them.
package com.juul.able.experimental.messenger

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor

/** Capacity of the characteristic-change stream (Channel.BUFFERED is -2). */
data class GattCallbackConfig(val onCharacteristicChangedCapacity: Int = -2)

data class OnConnectionStateChange(val status: Int, val newState: Int)

data class OnCharacteristicChanged(val characteristic: BluetoothGattCharacteristic, val value: ByteArray?)

data class OnCharacteristicRead(val characteristic: BluetoothGattCharacteristic, val value: ByteArray?, val status: Int)

data class OnCharacteristicWrite(val characteristic: BluetoothGattCharacteristic, val status: Int)

data class OnDescriptorWrite(val descriptor: BluetoothGattDescriptor, val status: Int)
