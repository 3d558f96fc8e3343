/*
 * Pairs a saturation measurement with the destination and sync status that the export manager
 * reads through ExportWrapper; both constructor integers are exposed unchanged.
 */
package com.ixtatia.android.workers.wrappers

import unnamed.SaturationMeasurement
import com.ixtatia.android.workers.delegates.ExportManager

internal data class SaturationWrapper(
    val measurement: SaturationMeasurement,
    private val syncTo: Int,
    private val status: Int
) : ExportManager.ExportWrapper<SaturationMeasurement> {
    override val model: SaturationMeasurement
        get() = measurement
    override val destination: Int
        get() = syncTo
    override val syncStatus: Int
        get() = status
}
