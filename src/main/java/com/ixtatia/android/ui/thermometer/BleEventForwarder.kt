/*
 * Relays blood-pressure BLE events into a MediatorLiveData, but only once the view model's
 * settings storage reports a saved device MAC address; otherwise each event is dropped.
 */
package com.ixtatia.android.ui.thermometer

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.ixtatia.android.ble.BleEvent
import com.ixtatia.android.datamodel.BPMeasurement

internal class BleEventForwarder<T>(
    private val mediator: MediatorLiveData<BleEvent<out BPMeasurement>>,
    private val viewModel: QMDMeasurementsViewModel,
) : Observer<BleEvent<out BPMeasurement>> {
    override fun onChanged(value: BleEvent<out BPMeasurement>) {
        if (viewModel.bpSettingsStorage.hasDeviceMacAddress()) {
            mediator.postValue(value)
        }
    }
}
