/*
 * Wraps a flow of characteristic-change events as a flow of blood-pressure measurements; each
 * collect starts collecting the source and maps events through BpMeasurementCollector.
 */
package com.ixtatia.android.ui.thermometer

import com.ixtatia.android.bp.BleBPMeasurement
import unnamed.OnCharacteristicChanged
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BpMeasurementFlow(
    private val source: Flow<OnCharacteristicChanged>,
    val viewModel: QMDMeasurementsViewModel,
    val userId: Long,
    val serialNumber: String,
) : Flow<BleBPMeasurement> {
    override suspend fun collect(collector: FlowCollector<BleBPMeasurement>) {
        source.collect(BpMeasurementCollector(collector, this))
    }
}
