/*
 * Turns a flow of characteristic-change notifications into a flow of their characteristics. It
 * emits one value for each input, in the same order, so its output type matches
 * SaturationFilterFlow's input.
 */
package com.ixtatia.android.ui.thermometer

import android.bluetooth.BluetoothGattCharacteristic
import unnamed.OnCharacteristicChanged
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

class SaturationMapFlow(
    private val flow: Flow<OnCharacteristicChanged>
) : Flow<BluetoothGattCharacteristic> {

    override suspend fun collect(collector: FlowCollector<BluetoothGattCharacteristic>) {
        flow.collect { value ->
            collector.emit(value.characteristic)
        }
    }
}
