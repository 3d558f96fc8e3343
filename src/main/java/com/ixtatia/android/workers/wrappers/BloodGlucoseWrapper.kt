/*
 * Pairs a glucose measurement with the destination and sync status that the export manager reads
 * through ExportWrapper; both constructor integers are exposed unchanged.
 */
package com.ixtatia.android.workers.wrappers

import unnamed.GlucoseMeasurement
import com.ixtatia.android.workers.delegates.ExportManager

internal data class BloodGlucoseWrapper(
    val bgMeasurement: GlucoseMeasurement,
    private val syncTo: Int,
    private val status: Int
) : ExportManager.ExportWrapper<GlucoseMeasurement> {
    override val model: GlucoseMeasurement
        get() = bgMeasurement
    override val destination: Int
        get() = syncTo
    override val syncStatus: Int
        get() = status
}
