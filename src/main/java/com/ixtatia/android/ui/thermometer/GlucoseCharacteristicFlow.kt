/*
 * Exposes a flow of characteristic-changed events as a flow of characteristics; each collect call
 * collects the source anew through a fresh GlucoseCharacteristicCollector.
 */
package com.ixtatia.android.ui.thermometer

import android.bluetooth.BluetoothGattCharacteristic
import unnamed.OnCharacteristicChanged
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GlucoseCharacteristicFlow(
    private val source: Flow<OnCharacteristicChanged>
) : Flow<BluetoothGattCharacteristic> {
    override suspend fun collect(collector: FlowCollector<BluetoothGattCharacteristic>) {
        source.collect(GlucoseCharacteristicCollector(collector, this))
    }
}
