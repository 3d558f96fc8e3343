/*
 * Reads a user's weight measurements through WeightMeasurementsProvider, passing along its
 * Context. Every call runs on the caller's thread.
 */
package com.ixtatia.android.daos

import android.content.Context
import com.ixtatia.android.provider.WeightMeasurementsProvider
import unnamed.Measurement
import unnamed.WeightMeasurementWithAnnotation

/**
 * DAO for weight measurement operations.
 */
class WeightDao(private val context: Context) {

    companion object {
        /**
         * Declared without a type, so it is inferred as Nothing? and can only hold null; it fills
         * the provider's third argument in the range queries.
         */
        private val noProjection = null
    }

    fun getDailyMeasurements(userId: Long): MutableList<Measurement> {
        return WeightMeasurementsProvider.getDailyMeasurements(context, userId, noProjection)
    }

    fun getLast30DaysMeasurements(userId: Long): MutableList<Measurement> {
        return WeightMeasurementsProvider.getLast30DaysMeasurements(context, userId, noProjection)
    }

    fun getLast3MonthMeasurements(userId: Long): MutableList<Measurement> {
        return WeightMeasurementsProvider.getLast3MonthMeasurements(context, userId, noProjection)
    }

    fun getLatestMeasurement(userId: Long): Measurement? {
        // Passes a literal null where the range queries pass noProjection.
        return WeightMeasurementsProvider.getLatestMeasurement(context, userId, null)
    }

    fun getMeasurementsPage(userId: Long, limit: Int, oldestItemTime: Long?): List<WeightMeasurementWithAnnotation?> {
        return WeightMeasurementsProvider.getMeasurementsPage(context, userId, limit, oldestItemTime)
    }

    /**
     * Calls the provider overload that takes no limit, passing a non-null timestamp.
     */
    fun getMeasurementsPageAfterTimestamp(userId: Long, itemTimestamp: Long): List<WeightMeasurementWithAnnotation?> {
        return WeightMeasurementsProvider.getMeasurementsPage(context, userId, itemTimestamp)
    }
}
