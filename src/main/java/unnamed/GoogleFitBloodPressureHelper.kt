/*
 * Builds the app's blood pressure data source, data sets and delete requests, and hands them to
 * GoogleFitUtils to insert, delete or read. Saving and deleting each build the same source, so a
 * delete names the source the save used.
 */
package unnamed

import android.content.Context
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.HealthDataTypes
import com.google.android.gms.fitness.data.HealthFields
import com.google.android.gms.fitness.request.DataDeleteRequest
import com.ixtatia.android.datamodel.BPMeasurement
import com.ixtatia.android.fit.GoogleFitUtils
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Blood pressure readings in Google Fit, one data point of TYPE_BLOOD_PRESSURE per reading, keyed
 * by its time. Readings read back belong to the user they were asked for.
 */
object GoogleFitBloodPressureHelper {

    @JvmStatic
    fun saveMeasurement(context: Context, measurement: BPMeasurement, userId: Long) {
        GoogleFitUtils.insert(context, buildDataSet(context, measurement))
    }

    @JvmStatic
    fun deleteMeasurement(context: Context, measureDate: Long, userId: Long) {
        // The request's interval runs from measureDate to one millisecond later, so it covers only
        // that reading's own millisecond.
        GoogleFitUtils.delete(context, buildDeleteRequest(context, measureDate))
    }

    /** The reading as one data point of the app's blood pressure source. */
    fun buildDataSet(context: Context, measurement: BPMeasurement): DataSet {
        val dataSource = buildDataSource(context)
        // Systolic and diastolic go in as floats, the time in milliseconds from measureDate.
        val point = DataPoint.builder(dataSource)
            .setTimestamp(measurement.measureDate.time, TimeUnit.MILLISECONDS)
            .setField(HealthFields.FIELD_BLOOD_PRESSURE_SYSTOLIC, measurement.sys.toFloat())
            .setField(HealthFields.FIELD_BLOOD_PRESSURE_DIASTOLIC, measurement.dia.toFloat())
            .build()
        return DataSet.builder(dataSource).add(point).build()
    }

    /** Deletes the app's blood pressure point taken at measureDate. */
    fun buildDeleteRequest(context: Context, measureDate: Long): DataDeleteRequest =
        DataDeleteRequest.Builder()
            .addDataSource(buildDataSource(context))
            .addDataType(HealthDataTypes.TYPE_BLOOD_PRESSURE)
            .setTimeInterval(measureDate, measureDate + 1, TimeUnit.MILLISECONDS)
            .build()

    /**
     * Points of every returned data set are flattened into one list, in the order returned.
     */
    @JvmStatic
    fun readMeasurements(context: Context, userId: Long): List<BPMeasurement> =
        GoogleFitUtils.read(context, HealthDataTypes.TYPE_BLOOD_PRESSURE).flatMap { it.dataPoints }.map { point ->
            BPMeasurement().apply {
                // The user id comes from the argument, not from the stored point.
                this.userId = userId
                // asFloat().toInt() truncates, e.g. 120.7 gives 120.
                sys = point.getValue(HealthFields.FIELD_BLOOD_PRESSURE_SYSTOLIC).asFloat().toInt()
                dia = point.getValue(HealthFields.FIELD_BLOOD_PRESSURE_DIASTOLIC).asFloat().toInt()
                measureDate = Date(point.getTimestamp(TimeUnit.MILLISECONDS))
            }
        }

    /**
     * Built afresh on each call from the context's package and the blood pressure type, so every
     * caller names the same source.
     */
    private fun buildDataSource(context: Context): DataSource =
        DataSource.Builder()
            .setAppPackageName(context)
            .setDataType(HealthDataTypes.TYPE_BLOOD_PRESSURE)
            .setType(0)
            .build()
}
