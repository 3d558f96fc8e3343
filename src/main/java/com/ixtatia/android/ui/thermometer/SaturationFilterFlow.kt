/*
 * Wraps a characteristic flow and passes on only the characteristics the model's saturation
 * provider recognises as saturation data, in their original order. Each collect call collects the
 * upstream flow again.
 */
package com.ixtatia.android.ui.thermometer

import android.bluetooth.BluetoothGattCharacteristic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

class SaturationFilterFlow(
    private val flow: Flow<BluetoothGattCharacteristic>,
    private val model: QMDMeasurementsViewModel
) : Flow<BluetoothGattCharacteristic> {

    override suspend fun collect(collector: FlowCollector<BluetoothGattCharacteristic>) {
        flow.collect { characteristic ->
            if (model.saturationProvider.isSaturation(characteristic)) {
                collector.emit(characteristic)
            }
        }
    }
}
