/*
 * Moves notes stored on weight measurements into user annotations. Each measurement that has a
 * note becomes an annotation holding its note, measure time and timezone. Only when the insert
 * returns non-null is the note cleared, the sync status set and the measurement queued. The queued
 * measurements are saved together at the end, so a measurement whose insert failed is left
 * unchanged.
 */
package com.ixtatia.android.io.network.request

import android.content.Context
import androidx.work.Data
import com.ixtatia.android.daos.UserAnnotationsDao
import com.ixtatia.android.io.network.AsyncReceiverWorker
import com.ixtatia.android.io.network.request.RequestHandler.ProcessResult
import com.ixtatia.android.io.network.request.RequestHandler.ProcessResult.SUCCESS
import com.ixtatia.android.datamodel.WeightMeasurement
import com.ixtatia.android.provider.MeasurementHelper
import unnamed.UserAnnotation

class NotesMigrationRequestHandler : RequestHandler() {

    override fun processData(context: Context, data: Data?, userId: Long, token: String?): ProcessResult {
        return migrateWeightMeasurementNotes(context, userId)
    }

    private fun migrateWeightMeasurementNotes(context: Context, userId: Long): ProcessResult {
        val userAnnotationsDao = UserAnnotationsDao(context)
        val migrated = mutableListOf<WeightMeasurement>()
        val measurements = MeasurementHelper.Weight.getMeasurementsWithNotes(context, userId)

        measurements.forEach {
            val annotation = UserAnnotation(userId,
                    it.note,
                    it.measureDate.time,
                    it.timezone,
                    "Custom",
                    1)

            if (userAnnotationsDao.insertUserAnnotation(annotation) != null) {
                it.note = null
                it.syncStatus = 2
                migrated.add(it)
            }
        }

        MeasurementHelper.Weight.saveMeasurements(context, userId, migrated)

        // SUCCESS is returned whatever the insert results were, so failed inserts are not reported
        // to the worker.
        return SUCCESS
    }

    companion object {
        @JvmStatic
        fun createMigrateWeightNotesData(userId: Long): Data {
            return Data.Builder()
                    .putAll(AsyncReceiverWorker.createInputData(AsyncReceiverWorker.REQUEST_MIGRATE_WEIGHT_NOTES, userId))
                    .build()
        }
    }
}
