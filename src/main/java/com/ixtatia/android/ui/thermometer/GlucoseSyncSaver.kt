/*
 * Stores a glucose measurement through the view model's DAO, writes the returned id back into it,
 * then updates its sync status.
 */
package com.ixtatia.android.ui.thermometer

import unnamed.GlucoseMeasurement
import kotlin.jvm.internal.Ref

internal class GlucoseSyncSaver(
    private val model: QMDMeasurementsViewModel,
    private val request: GlucoseMeasurement,
    private val syncStatus: Ref.IntRef
) {

    fun save() {
        request.id = model.glucoseDao.saveMeasurement(request)
        model.glucoseDao.updateSyncStatus(request, 0, syncStatus.element)
    }
}
