/*
 * Pairs a temperature measurement with the destination and sync status that the export manager
 * reads through ExportWrapper; both constructor integers are exposed unchanged.
 */
package com.ixtatia.android.workers.wrappers

import unnamed.TemperatureMeasurement
import com.ixtatia.android.workers.delegates.ExportManager

data class TemperatureWrapper(
    val measurement: TemperatureMeasurement,
    private val syncTo: Int,
    private val status: Int
) : ExportManager.ExportWrapper<TemperatureMeasurement> {
    override val model: TemperatureMeasurement
        get() = measurement
    override val destination: Int
        get() = syncTo
    override val syncStatus: Int
        get() = status
}
