package com.ixtatia.android.workers.wrappers

import unnamed.TemperatureMeasurement2
import com.ixtatia.android.workers.delegates.ExportManager

/**
 * Adapts a temperature reading to the export pipeline; unlike the other wrappers this one is
 * public.
 */
data class TemperatureWrapper(
    val measurement: TemperatureMeasurement2,
    private val syncTo: Int,
    private val status: Int
) : ExportManager.ExportWrapper<TemperatureMeasurement2> {
    override val model: TemperatureMeasurement2
        get() = measurement
    override val destination: Int
        get() = syncTo
    override val syncStatus: Int
        get() = status
}
