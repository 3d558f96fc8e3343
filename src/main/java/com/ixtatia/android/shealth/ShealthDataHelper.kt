/*
 * Bridges the app's measurement models and the Samsung Health SDK. Each direct operation builds a
 * HealthDataResolver on the HealthDataStore it is given and blocks in await() for the result;
 * records are matched by a START_TIME equal to the measurement's time in milliseconds. Reads fetch
 * every record of one type through read and map each record to an app model. Blood pressure and
 * weight writes delete the record at that time and insert a new one, while glucose either inserts
 * only when the time is free or updates in place. The request methods do no SDK work themselves:
 * they enqueue AsyncReceiverWorker jobs with a request type and user, and change requests add
 * parallel arrays of times and actions.
 */
package com.ixtatia.android.shealth

import android.content.Context
import com.ixtatia.android.datamodel.BPMeasurement
import com.ixtatia.android.io.network.AsyncReceiverWorker
import com.samsung.android.sdk.healthdata.HealthConstants
import com.samsung.android.sdk.healthdata.HealthData
import com.samsung.android.sdk.healthdata.HealthDataResolver
import com.samsung.android.sdk.healthdata.HealthDataStore
import com.samsung.android.sdk.healthdata.HealthResultHolder
import unnamed.GlucoseMeasurement
import unnamed.SaturationMeasurement
import unnamed.TemperatureMeasurement

/**
 * Reads and writes measurements in Samsung Health. Measurements read from there carry source 2,
 * the Samsung Health destination key.
 */
object ShealthDataHelper {

    /**
     * Also written as the string "2" into WeightMeasurement.source, which that model keeps as
     * text.
     */
    private const val SAMSUNG_HEALTH_SOURCE = 2

    /**
     * No filter is set, so every record of the type that the store returns is mapped.
     */
    private fun read(store: HealthDataStore, type: String): List<HealthData> {
        val request = HealthDataResolver.ReadRequest.Builder().setDataType(type).build()
        // await blocks the calling thread until Samsung Health answers.
        val result = HealthDataResolver(store, null).read(request).await()
        // The records are copied into a list while the result is open; finally closes it even when
        // iteration throws.
        return try {
            result.toList()
        } finally {
            result.close()
        }
    }

    object BGMeasurements {

        /**
         * Inserts the reading unless Samsung Health already holds one at its time; false then.
         */
        @JvmStatic
        fun saveMeasurement(context: Context, store: HealthDataStore?, measurement: GlucoseMeasurement): Boolean {
            // A null store gives false, the same answer as an existing reading, so the caller
            // cannot tell the two apart.
            if (store == null) return false
            val resolver = HealthDataResolver(store, null)
            // Looks for any glucose record whose start time equals the reading's measureDate
            // exactly; a record one millisecond off counts as a different reading.
            val existing = resolver.read(
                HealthDataResolver.ReadRequest.Builder()
                    .setDataType(HealthConstants.BloodGlucose.HEALTH_DATA_TYPE)
                    .setFilter(HealthDataResolver.Filter.eq(HealthConstants.BloodGlucose.START_TIME, measurement.measureDate))
                    .build()
            ).await()
            // Only the count is needed, and the result is closed before any insert starts.
            val found = try {
                existing.count > 0
            } finally {
                existing.close()
            }
            if (found) return false
            val request = HealthDataResolver.InsertRequest.Builder()
                .setDataType(HealthConstants.BloodGlucose.HEALTH_DATA_TYPE)
                .build()
            request.addHealthData(toHealthData(context, measurement))
            // True only for STATUS_SUCCESSFUL; every other status gives false.
            return resolver.insert(request).await().status == HealthResultHolder.BaseResult.STATUS_SUCCESSFUL
        }

        /**
         * Replaces the values of the reading Samsung Health holds at the same time.
         */
        @JvmStatic
        fun updateMeasurement(context: Context, store: HealthDataStore?, measurement: GlucoseMeasurement): Boolean {
            if (store == null) return false
            val request = HealthDataResolver.UpdateRequest.Builder()
                .setDataType(HealthConstants.BloodGlucose.HEALTH_DATA_TYPE)
                .setFilter(HealthDataResolver.Filter.eq(HealthConstants.BloodGlucose.START_TIME, measurement.measureDate))
                .setHealthData(toHealthData(context, measurement))
                .build()
            val result = HealthDataResolver(store, null).update(request).await()
            // A successful update that matched nothing has count 0 and gives false. Nothing is
            // inserted in that case, so saveMeasurement is the way to add a reading.
            return result.status == HealthResultHolder.BaseResult.STATUS_SUCCESSFUL && result.count > 0
        }

        @JvmStatic
        fun readMeasurements(store: HealthDataStore?, userId: Long): List<GlucoseMeasurement> {
            if (store == null) return emptyList()
            // Meal type maps before meal to 1 and after meal to 2; every other value becomes null.
            // toHealthData maps back the same way, so a 1 or 2 survives a round trip and anything
            // else is written without a meal type.
            return read(store, HealthConstants.BloodGlucose.HEALTH_DATA_TYPE).map {
                val meal = when (it.getInt(HealthConstants.BloodGlucose.MEAL_TYPE)) {
                    HealthConstants.BloodGlucose.MEAL_TYPE_BEFORE_MEAL -> 1
                    HealthConstants.BloodGlucose.MEAL_TYPE_AFTER_MEAL -> 2
                    else -> null
                }
                // A record without a source device gets "0". The Float glucose widens to Double,
                // e.g. 5.5f becomes 5.5.
                GlucoseMeasurement(
                    userId, it.getLong(HealthConstants.BloodGlucose.START_TIME), it.sourceDevice ?: "0",
                    it.getFloat(HealthConstants.BloodGlucose.GLUCOSE).toDouble(), null, null,
                    SAMSUNG_HEALTH_SOURCE, null, null, null, meal
                )
            }
        }

        @JvmStatic
        fun deleteMeasurement(store: HealthDataStore?, date: Long): HealthResultHolder.BaseResult {
            // A null store yields a failed result with count 0 and no call to the SDK.
            if (store == null) return HealthResultHolder.BaseResult(HealthResultHolder.BaseResult.STATUS_FAILED, 0)
            val request = HealthDataResolver.DeleteRequest.Builder()
                .setDataType(HealthConstants.BloodGlucose.HEALTH_DATA_TYPE)
                .setFilter(HealthDataResolver.Filter.eq(HealthConstants.BloodGlucose.START_TIME, date))
                .build()
            // Removes every glucose record at that start time, which may be more than one.
            return HealthDataResolver(store, null).delete(request).await()
        }

        private fun toHealthData(context: Context, measurement: GlucoseMeasurement): HealthData =
            HealthData().apply {
                // Without a deviceId, the app's package name is written as the source device.
                setSourceDevice(measurement.deviceId ?: context.packageName)
                putLong(HealthConstants.BloodGlucose.START_TIME, measurement.measureDate)
                // The Double glucose value is narrowed to Float for the SDK.
                putFloat(HealthConstants.BloodGlucose.GLUCOSE, measurement.glucose.toFloat())
                // Only 1 and 2 set MEAL_TYPE; any other value, null included, leaves the field
                // unset.
                when (measurement.mealTimeRelation) {
                    1 -> putInt(HealthConstants.BloodGlucose.MEAL_TYPE, HealthConstants.BloodGlucose.MEAL_TYPE_BEFORE_MEAL)
                    2 -> putInt(HealthConstants.BloodGlucose.MEAL_TYPE, HealthConstants.BloodGlucose.MEAL_TYPE_AFTER_MEAL)
                }
            }
    }

    object SaturationMeasurements {
        @JvmStatic
        fun readMeasurements(store: HealthDataStore?, userId: Long): List<SaturationMeasurement> {
            if (store == null) return emptyList()
            return read(store, HealthConstants.OxygenSaturation.HEALTH_DATA_TYPE).map {
                // A heart rate of 0 or less becomes null, e.g. 72 stays 72 and 0 is dropped.
                val heartRate = it.getInt(HealthConstants.OxygenSaturation.HEART_RATE)
                SaturationMeasurement(
                    userId, it.getLong(HealthConstants.OxygenSaturation.START_TIME), it.sourceDevice ?: "0",
                    it.getFloat(HealthConstants.OxygenSaturation.SPO2).toDouble(), heartRate.takeIf { rate -> rate > 0 },
                    null, null, SAMSUNG_HEALTH_SOURCE
                )
            }
        }
    }

    object TemperatureMeasurements {
        @JvmStatic
        fun readMeasurements(store: HealthDataStore?, userId: Long): List<TemperatureMeasurement> {
            if (store == null) return emptyList()
            return read(store, HealthConstants.BodyTemperature.HEALTH_DATA_TYPE).map {
                // Same shape as the saturation mapping but without a heart rate: time, source
                // device or "0", and temperature as Double.
                TemperatureMeasurement(
                    userId, it.getLong(HealthConstants.BodyTemperature.START_TIME), it.sourceDevice ?: "0",
                    it.getFloat(HealthConstants.BodyTemperature.TEMPERATURE).toDouble(), null, null,
                    SAMSUNG_HEALTH_SOURCE
                )
            }
        }
    }

    /** Asks the background worker to read the blood pressure from Samsung Health (ShealthRequestHandler). */
    object BpMeasurements {
        @JvmStatic
        fun readMeasurements(store: HealthDataStore?, userId: Long): List<BPMeasurement> {
            if (store == null) return emptyList()
            return read(store, HealthConstants.BloodPressure.HEALTH_DATA_TYPE).map {
                BPMeasurement().apply {
                    this.userId = userId
                    // Systolic and diastolic are Floats in Samsung Health and are truncated here,
                    // e.g. 120.9 becomes 120.
                    sys = it.getFloat(HealthConstants.BloodPressure.SYSTOLIC).toInt()
                    dia = it.getFloat(HealthConstants.BloodPressure.DIASTOLIC).toInt()
                    pulse = it.getInt(HealthConstants.BloodPressure.PULSE)
                    measureDate = java.util.Date(it.getLong(HealthConstants.BloodPressure.START_TIME))
                    // Unlike the glucose, saturation and temperature reads, a missing source
                    // device stays null here.
                    deviceId = it.sourceDevice
                    source = SAMSUNG_HEALTH_SOURCE
                }
            }
        }

        /** Writes the reading to Samsung Health, in place of the one it holds at the same time. */
        @JvmStatic
        fun saveMeasurement(context: Context, store: HealthDataStore, measurement: BPMeasurement): Boolean {
            // Deleting first means a save at an existing time replaces that record instead of
            // adding a second one. The delete's result is not checked, so the insert runs also
            // when nothing was there.
            deleteMeasurement(store, measurement.measureDate.time)
            val request = HealthDataResolver.InsertRequest.Builder().setDataType(HealthConstants.BloodPressure.HEALTH_DATA_TYPE).build()
            request.addHealthData(HealthData().apply {
                setSourceDevice(measurement.deviceId ?: context.packageName)
                putLong(HealthConstants.BloodPressure.START_TIME, measurement.measureDate.time)
                // A null systolic, diastolic or pulse is written as 0.
                putFloat(HealthConstants.BloodPressure.SYSTOLIC, (measurement.sys ?: 0).toFloat())
                putFloat(HealthConstants.BloodPressure.DIASTOLIC, (measurement.dia ?: 0).toFloat())
                putInt(HealthConstants.BloodPressure.PULSE, measurement.pulse ?: 0)
            })
            return HealthDataResolver(store, null).insert(request).await().status == HealthResultHolder.BaseResult.STATUS_SUCCESSFUL
        }

        /**
         * Same filter as the glucose delete, but on blood pressure records; this overload takes a
         * non-null store.
         */
        @JvmStatic
        fun deleteMeasurement(store: HealthDataStore, date: Long): HealthResultHolder.BaseResult =
            HealthDataResolver(store, null).delete(HealthDataResolver.DeleteRequest.Builder()
                .setDataType(HealthConstants.BloodPressure.HEALTH_DATA_TYPE)
                .setFilter(HealthDataResolver.Filter.eq(HealthConstants.BloodPressure.START_TIME, date))
                .build()).await()

        @JvmStatic
        fun requestReadMeasurements(context: Context, userId: Long) {
            // The worker receives the request type, here 49, and the user; the reading itself
            // happens later on that worker.
            AsyncReceiverWorker.enqueue(context, AsyncReceiverWorker.createInputData(49, userId))
        }

        // The blood pressure that the cloud sync changed
        @JvmStatic
        fun requestApplyChanges(context: Context, userId: Long, timestamps: List<Long>, actions: List<String>) =
            enqueueChanges(context, 81, userId, timestamps, actions)

        /** Deletes the reading taken at [date] from Samsung Health, when its store is open. */
        @JvmStatic
        fun deleteMeasurement(context: Context, provider: SamsungHealthProvider, date: Long): HealthResultHolder.BaseResult {
            // The store comes from the provider; when it has none, a failed result with count 0 is
            // returned without calling the SDK.
            val store = provider.getHealthDataStore()
                ?: return HealthResultHolder.BaseResult(HealthResultHolder.BaseResult.STATUS_FAILED, 0)
            val request = HealthDataResolver.DeleteRequest.Builder()
                .setDataType(HealthConstants.BloodPressure.HEALTH_DATA_TYPE)
                .setFilter(HealthDataResolver.Filter.eq(HealthConstants.BloodPressure.START_TIME, date))
                .build()
            return HealthDataResolver(store, null).delete(request).await()
        }

        /** Asks the background worker to write this new measurement to Samsung Health, as an added change. */
        @JvmStatic
        fun requestSaveMeasurement(context: Context, userId: Long, measurement: BPMeasurement) =
            requestApplyChanges(context, userId, listOf(measurement.measureDate.time), listOf("added"))
    }

    /** Asks the background worker to read the weight from Samsung Health (ShealthRequestHandler). */
    object WeightMeasurements {
        @JvmStatic
        fun readWeightMeasurements(store: HealthDataStore?, userId: Long): List<com.ixtatia.android.datamodel.WeightMeasurement> {
            if (store == null) return emptyList()
            return read(store, HealthConstants.Weight.HEALTH_DATA_TYPE).map {
                // Each Samsung Health weight record becomes a new WeightMeasurement with only
                // weight, time, device and source filled.
                com.ixtatia.android.datamodel.WeightMeasurement().apply {
                    this.userId = userId
                    weight = it.getFloat(HealthConstants.Weight.WEIGHT)
                    measureDate = java.util.Date(it.getLong(HealthConstants.Weight.START_TIME))
                    deviceId = it.sourceDevice
                    // The source is the string form of SAMSUNG_HEALTH_SOURCE, since this model
                    // keeps it as text.
                    source = SAMSUNG_HEALTH_SOURCE.toString()
                }
            }
        }

        @JvmStatic
        fun requestReadWeightMeasurements(context: Context, userId: Long) {
            // Request type 52 with the user; the mapping above runs later inside the worker.
            AsyncReceiverWorker.enqueue(context, AsyncReceiverWorker.createInputData(52, userId))
        }

        /** Writes the weight to Samsung Health, in place of the one it holds at the same time. */
        @JvmStatic
        fun saveMeasurement(context: Context, store: HealthDataStore, measurement: com.ixtatia.android.datamodel.WeightMeasurement): Boolean {
            // Same delete-then-insert as for blood pressure, so a save at an existing time
            // replaces the record.
            deleteMeasurement(store, measurement.measureDate.time)
            val request = HealthDataResolver.InsertRequest.Builder().setDataType(HealthConstants.Weight.HEALTH_DATA_TYPE).build()
            request.addHealthData(HealthData().apply {
                setSourceDevice(measurement.deviceId ?: context.packageName)
                putLong(HealthConstants.Weight.START_TIME, measurement.measureDate.time)
                // A null weight is written as 0f.
                putFloat(HealthConstants.Weight.WEIGHT, measurement.weight ?: 0f)
            })
            return HealthDataResolver(store, null).insert(request).await().status == HealthResultHolder.BaseResult.STATUS_SUCCESSFUL
        }

        @JvmStatic
        fun deleteMeasurement(store: HealthDataStore, date: Long): HealthResultHolder.BaseResult =
            HealthDataResolver(store, null).delete(HealthDataResolver.DeleteRequest.Builder()
                .setDataType(HealthConstants.Weight.HEALTH_DATA_TYPE)
                .setFilter(HealthDataResolver.Filter.eq(HealthConstants.Weight.START_TIME, date))
                .build()).await()

        // The weight that the cloud sync changed, and after a full download all of it
        @JvmStatic
        fun requestApplyChanges(context: Context, userId: Long, timestamps: List<Long>, actions: List<String>) =
            enqueueChanges(context, 82, userId, timestamps, actions)

        /** Asks the background worker to write this new weight to Samsung Health, as an added change. */
        @JvmStatic
        fun requestSaveWeightMeasurement(context: Context, userId: Long, measurement: com.ixtatia.android.datamodel.WeightMeasurement) =
            requestApplyChanges(context, userId, listOf(measurement.measureDate.time), listOf("added"))

        /**
         * Overload for the Measurement model; it enqueues the same added change, keyed by that
         * measurement's time.
         */
        @JvmStatic
        fun requestSaveWeightMeasurement(context: Context, userId: Long, measurement: unnamed.Measurement) =
            requestApplyChanges(context, userId, listOf(measurement.measureDate.time), listOf("added"))

        /** Asks the background worker to remove the weight measured at measureTime from Samsung Health. */
        @JvmStatic
        fun deleteWeightMeasurement(context: Context, userId: Long, measureTime: Long) =
            requestApplyChanges(context, userId, listOf(measureTime), listOf("deleted"))

        @JvmStatic
        fun requestSaveWeightMeasurements(context: Context, userId: Long) {
            // Request type 83 carries only the user, with no times or actions.
            AsyncReceiverWorker.enqueue(context, AsyncReceiverWorker.createInputData(83, userId))
        }
    }

    /**
     * timestamps and actions are parallel: the i-th action applies to the measurement at the i-th
     * time, e.g. [t] with ["added"] or ["deleted"]. Their lengths are not compared here.
     */
    private fun enqueueChanges(context: Context, requestType: Int, userId: Long, timestamps: List<Long>, actions: List<String>) {
        // The type and user data are copied in first, then the two arrays under their extra keys.
        AsyncReceiverWorker.enqueue(context, androidx.work.Data.Builder()
            .putAll(AsyncReceiverWorker.createInputData(requestType, userId))
            .putLongArray("com.ixtatia.android.extra.MEASUREMENT_DESCRIPTORS", timestamps.toLongArray())
            .putStringArray("com.ixtatia.android.extra.MEASUREMENT_ACTIONS", actions.toTypedArray())
            .build())
    }
}
