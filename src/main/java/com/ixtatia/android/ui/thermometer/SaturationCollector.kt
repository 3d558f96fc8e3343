/*
 * Collects saturation characteristics. The model's saturation provider parses each one. Valid
 * readings are saved and posted as SuccessfulDataTransfer, and invalid ones are posted as
 * InvalidDataTransfer, both to saturationLiveData.
 */
package com.ixtatia.android.ui.thermometer

import android.bluetooth.BluetoothGattCharacteristic
import com.ixtatia.android.ble.DataTransferEvent
import com.ixtatia.android.ble.InvalidDataTransfer
import com.ixtatia.android.ble.SuccessfulDataTransfer
import com.ixtatia.android.spo2.BleSaturationMeasurement
import kotlinx.coroutines.flow.FlowCollector

class SaturationCollector(
    private val model: QMDMeasurementsViewModel,
    private val userId: Long?,
    private val serialNumber: String
) : FlowCollector<BluetoothGattCharacteristic> {

    override suspend fun emit(value: BluetoothGattCharacteristic) {
        // A null user id is passed as 0.
        val saturation = model.saturationProvider.getSaturation(userId ?: 0L, serialNumber, value)

        val event: DataTransferEvent<out BleSaturationMeasurement> = if (model.saturationProvider.isSaturationValid(saturation)) {
            model.saveSaturationMeasurement(saturation.saturation, saturation.heartRate, false)
            SuccessfulDataTransfer(saturation)
        } else {
            InvalidDataTransfer
        }

        // postValue works from any thread, which matters because emit may run off the main thread.
        model.saturationLiveData.postValue(event)
    }
}
