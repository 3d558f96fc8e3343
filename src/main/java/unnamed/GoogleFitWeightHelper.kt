/*
 * Writes, deletes and reads the app's weight points through GoogleFitUtils, converting them to and
 * from WeightMeasurement. getMeasurement keeps only a point at the exact millisecond asked for,
 * the first if there are several. saveMeasurements asks it about each reading, so readings Fit
 * already holds at that millisecond are not written again.
 */
package unnamed

import android.content.Context
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.request.DataDeleteRequest
import com.ixtatia.android.datamodel.WeightMeasurement
import com.ixtatia.android.fit.GoogleFitUtils
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Weight readings in Google Fit, one data point of TYPE_WEIGHT per reading, keyed by its time.
 * Readings read back belong to the user they were asked for.
 */
object GoogleFitWeightHelper {

    /** The Fit reading at exactly measureDate, or null. */
    @JvmStatic
    fun getMeasurement(context: Context, userId: Long, measureDate: Long): WeightMeasurement? =
        toMeasurements(GoogleFitUtils.read(context, DataType.TYPE_WEIGHT, measureDate), userId)
            .firstOrNull { it.measureDate.time == measureDate }

    @JvmStatic
    fun saveMeasurement(context: Context, measurement: WeightMeasurement, userId: Long) {
        val dataSource = buildDataSource(context)
        // The weight is written as stored, with no unit conversion.
        val point = DataPoint.builder(dataSource)
            .setTimestamp(measurement.measureDate.time, TimeUnit.MILLISECONDS)
            .setField(Field.FIELD_WEIGHT, measurement.weight)
            .build()
        GoogleFitUtils.insert(context, DataSet.builder(dataSource).add(point).build())
    }

    /** Writes each reading that Fit does not hold yet. */
    @JvmStatic
    fun saveMeasurements(context: Context, measurements: List<WeightMeasurement>, userId: Long) {
        for (measurement in measurements) {
            // One read per reading before any write, so a list of n new readings costs up to 2n
            // Fit calls.
            if (getMeasurement(context, userId, measurement.measureDate.time) == null) {
                saveMeasurement(context, measurement, userId)
            }
        }
    }

    @JvmStatic
    fun deleteMeasurement(context: Context, measureDate: Long, userId: Long) {
        // From measureDate to one millisecond later, covering only that reading's millisecond.
        GoogleFitUtils.delete(context, DataDeleteRequest.Builder()
            .addDataSource(buildDataSource(context))
            .addDataType(DataType.TYPE_WEIGHT)
            .setTimeInterval(measureDate, measureDate + 1, TimeUnit.MILLISECONDS)
            .build())
    }

    /**
     * Reads with no time argument and converts every point returned.
     */
    @JvmStatic
    fun readMeasurements(context: Context, userId: Long): List<WeightMeasurement> =
        toMeasurements(GoogleFitUtils.read(context, DataType.TYPE_WEIGHT), userId)

    /**
     * Every data set's points are flattened in the order returned; the user id comes from the
     * argument, not from Fit.
     */
    private fun toMeasurements(sets: List<DataSet>, userId: Long): List<WeightMeasurement> =
        sets.flatMap { it.dataPoints }.map { point ->
            WeightMeasurement().apply {
                this.userId = userId
                weight = point.getValue(Field.FIELD_WEIGHT).asFloat()
                measureDate = Date(point.getTimestamp(TimeUnit.MILLISECONDS))
            }
        }

    /**
     * Built afresh from the context's package and the weight type, so save and delete name the
     * same source.
     */
    private fun buildDataSource(context: Context): DataSource =
        DataSource.Builder()
            .setAppPackageName(context)
            .setDataType(DataType.TYPE_WEIGHT)
            .setType(0)
            .build()
}
