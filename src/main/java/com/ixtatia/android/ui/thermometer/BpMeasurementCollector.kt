/*
 * Converts each characteristic-change event into a blood-pressure measurement and forwards it to
 * the downstream collector, one measurement per event.
 */
package com.ixtatia.android.ui.thermometer

import com.ixtatia.android.bp.BleBPMeasurement
import unnamed.OnCharacteristicChanged
import kotlinx.coroutines.flow.FlowCollector

class BpMeasurementCollector(
    private val collector: FlowCollector<BleBPMeasurement>,
    private val flow: BpMeasurementFlow,
) : FlowCollector<OnCharacteristicChanged> {
    override suspend fun emit(value: OnCharacteristicChanged) {
        // The user id and serial number come from the owning BpMeasurementFlow.
        val bloodPressure = flow.viewModel.bpProvider.getBloodPressure(
            flow.userId,
            flow.serialNumber,
            value.characteristic
        )
        collector.emit(bloodPressure)
    }
}
