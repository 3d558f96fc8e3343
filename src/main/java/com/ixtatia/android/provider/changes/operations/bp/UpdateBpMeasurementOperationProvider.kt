/*
 * Builds a provider operation for a changed blood-pressure reading on the user's URI. It resets
 * the reading's sync status, stamps the user id and copies every field, remote_id included, into
 * ContentValues.
 */
package com.ixtatia.android.provider.changes.operations.bp

import android.content.ContentProviderOperation
import android.content.ContentValues
import com.ixtatia.android.datamodel.BPMeasurement
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.provider.changes.operations.MeasurementChangesOperationProvider
import com.ixtatia.android.utils.HelperUtils

class UpdateBpMeasurementOperationProvider : MeasurementChangesOperationProvider<BPMeasurement> {
    override fun buildOperation(userId: Long, measurement: BPMeasurement): ContentProviderOperation {
        val uri = MeasurementHelper.BloodPressure.buildMeasurementsUri(userId)
        // This mutates the caller's measurement. The copy below reads these fields, so the
        // assignments have to run first or the row would carry the old values.
        measurement.syncStatus = 0
        measurement.userId = userId
        val values = ContentValues(14)
        with(measurement) {
            // Reads the measurement's userId through this; the bare name would resolve to the
            // parameter.
            HelperUtils.put(values, "user_id", this.userId)
            HelperUtils.put(values, "sync_status", syncStatus)
            HelperUtils.put(values, "puls", pulse)
            HelperUtils.put(values, "dia", dia)
            HelperUtils.put(values, "sys", sys)
            HelperUtils.put(values, "irregular_heart_beat", irregularHeartBeat)
            HelperUtils.put(values, "measure_date", measureDate)
            HelperUtils.put(values, "note", note)
            HelperUtils.put(values, "device_id", deviceId)
            HelperUtils.put(values, "timezone", timezone)
            HelperUtils.put(values, "latitude", latitude)
            HelperUtils.put(values, "longitude", longitude)
            HelperUtils.put(values, "tag", tag)
            HelperUtils.put(values, "source", source)
            HelperUtils.put(values, "error_status", errorStatus)
            // That makes sixteen columns in all, the same set and names that the blood-pressure
            // insert builder writes.
            HelperUtils.put(values, "remote_id", remoteId)
        }
        return ContentProviderOperation.newInsert(uri).withValues(values).build()
    }
}
