/*
 * Builds one content provider insert for a blood pressure record under the user's measurements
 * URI. createOperation first changes the record itself, setting sync status to 0 and stamping the
 * user id. It then copies each field into ContentValues keyed by column name. Nothing is written
 * until the caller applies the returned operation.
 */
package unnamed

import android.content.ContentProviderOperation
import android.content.ContentValues
import android.content.Context
import com.ixtatia.android.provider.MeasurementProvider

class MeasurementInsertOperation : BatchOperationFactory<BloodPressureRecord> {
    override fun createOperation(
        context: Context,
        userId: Long,
        measurement: BloodPressureRecord
    ): ContentProviderOperation {
        val uri = MeasurementProvider.measurementsUri(userId)

        // These assignments change the caller's record object and not just the inserted row, so
        // after the call the caller sees syncStatus 0 and the given userId.
        measurement.syncStatus = 0
        measurement.userId = userId

        // 14 is only the initial capacity; the 21 values put below make the map grow as needed.
        val values = ContentValues(14).apply {
            putLong("user_id", measurement.userId)
            putInt("sync_status", measurement.syncStatus)
            putInt("puls", measurement.pulse)
            putInt("dia", measurement.dia)
            putInt("sys", measurement.sys)
            putBoolean("irregular_heart_beat", measurement.irregularHeartBeat)
            putDate("measure_date", measurement.measureDate)
            putString("note", measurement.note)
            putString("device_id", measurement.deviceId)
            putString("timezone", measurement.timezone)
            putDouble("latitude", measurement.latitude)
            putDouble("longitude", measurement.longitude)
            putInt("tag", measurement.tag)
            putInt("source", measurement.source)
            putInt("error_status", measurement.errorStatus)
            putInt("sync_attempts", measurement.syncAttempts)
            putDouble("temperature", measurement.temperature)
            putInt("aqi", measurement.aqi)
            putString("weather", measurement.weather)
            putString("api_provider", measurement.apiProvider)
            putString("api_version", measurement.apiVersion)
        }

        // newInsert with withValues describes a single-row insert of exactly these values.
        return ContentProviderOperation.newInsert(uri)
            .withValues(values)
            .build()
    }
}
