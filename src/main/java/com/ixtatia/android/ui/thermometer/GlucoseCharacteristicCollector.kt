/*
 * Unwraps each characteristic-changed event into its BluetoothGattCharacteristic and forwards it
 * downstream one at a time, in arrival order, suspending until the downstream collector accepts
 * it.
 */
package com.ixtatia.android.ui.thermometer

import android.bluetooth.BluetoothGattCharacteristic
import unnamed.OnCharacteristicChanged
import kotlinx.coroutines.flow.FlowCollector

class GlucoseCharacteristicCollector(
    private val downstream: FlowCollector<BluetoothGattCharacteristic>,
    private val owner: GlucoseCharacteristicFlow
) : FlowCollector<OnCharacteristicChanged> {
    override suspend fun emit(value: OnCharacteristicChanged) {
        downstream.emit(value.characteristic)
    }
}
