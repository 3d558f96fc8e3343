/*
 * Routes saturation measurement storage, queries and per-destination sync status through
 * SaturationContentHelper, giving the held Context to each helper call. Most methods forward
 * exactly one call. getLastMeasurement narrows getMeasurementsHistory to its first result, and
 * shareMeasurements repeats updateMeasurementsSyncStatus once per destination. The class keeps no
 * state beyond the Context.
 */
package com.ixtatia.android.daos

import android.content.Context
import com.ixtatia.android.provider.SaturationContentHelper
import unnamed.SaturationMeasurement

class SaturationDao(private val context: Context) {
    fun insertMeasurement(measurement: SaturationMeasurement): Long =
        SaturationContentHelper.insertMeasurement(context, measurement)

    fun saveMeasurements(userId: Long, measurements: List<SaturationMeasurement>) {
        SaturationContentHelper.syncMeasurements(context, userId, measurements)
    }

    fun removeMeasurement(measurement: SaturationMeasurement) {
        SaturationContentHelper.deleteMeasurement(context, measurement)
    }

    /**
     * Null when the helper finds no match; isLive is forwarded as given.
     */
    fun getMeasurement(spo2MeasurementId: Long, isLive: Boolean): SaturationMeasurement? =
        SaturationContentHelper.findPendingMeasurement(context, spo2MeasurementId, isLive)

    fun getMeasurementsBySyncStatus(
        userId: Long,
        status: Int,
        syncStatusField: Int
    ): List<SaturationMeasurement> =
        SaturationContentHelper.getMeasurementsByStatus(context, userId, status, syncStatusField)

    fun findMaxMeasurement(userId: Long, fromDate: Long, toDate: Long): SaturationMeasurement? =
        SaturationContentHelper.getMaxSaturationMeasurement(context, userId, fromDate, toDate)

    fun getMeasurementsByTimestamp(userId: Long, timestamp: Long): List<SaturationMeasurement> =
        SaturationContentHelper.getMeasurementsByDate(context, userId, timestamp)

    fun getMeasurementCount(uid: Long): Int =
        SaturationContentHelper.countPendingMeasurements(context, uid)

    /**
     * The user's newest measurement, or null when there is none.
     */
    fun getLastMeasurement(userId: Long): SaturationMeasurement? =
        getMeasurementsHistory(userId, "measure_date DESC LIMIT 1").firstOrNull()

    /**
     * sortOrder reaches the helper unchanged, and getLastMeasurement relies on this by passing a
     * sort string that ends in a LIMIT clause and keeping only the first element.
     */
    fun getMeasurementsHistory(userId: Long, sortOrder: String): List<SaturationMeasurement> =
        SaturationContentHelper.getPendingMeasurementsSorted(context, userId, sortOrder)

    fun getMeasurementTimestampsInRange(
        userId: Long,
        startDate: Long,
        endDate: Long
    ): List<Long> =
        SaturationContentHelper.getPendingDatesInRange(context, userId, startDate, endDate)

    fun getMeasurementGroupIds(
        userId: Long,
        timestamps: List<Long>
    ): List<Long> =
        SaturationContentHelper.getMeasurementIdsByDates(context, userId, timestamps)

    /**
     * Same range query as findMaxMeasurement, but the helper picks the minimum-saturation record.
     */
    fun findMinMeasurement(
        userId: Long,
        fromDate: Long,
        toDate: Long
    ): SaturationMeasurement? =
        SaturationContentHelper.getMinSaturationMeasurement(context, userId, fromDate, toDate)

    /**
     * The helper takes status before sourceIndex, so the two Int arguments are swapped here;
     * because both are Int, passing them in the wrong order would still compile.
     */
    fun updateSyncStatus(measurement: SaturationMeasurement, sourceIndex: Int, status: Int) {
        SaturationContentHelper.insertSyncStatus(context, measurement, status, sourceIndex)
    }

    fun shareMeasurement(
        measurement: SaturationMeasurement,
        status: Int,
        vararg destinations: Int
    ) {
        // The spread operator forwards each destination as a separate vararg element; with no
        // destinations the helper gets an empty array.
        SaturationContentHelper.insertSyncStatuses(context, measurement, status, *destinations)
    }

    fun updateMeasurementsSyncStatus(
        measurementsIds: List<Long>,
        userId: Long,
        sourceIndex: Int,
        status: Int
    ) {
        // The helper's argument order differs from this method's: userId comes before the id list.
        SaturationContentHelper.applySyncStatuses(
            context,
            userId,
            measurementsIds,
            sourceIndex,
            status
        )
    }

    fun shareMeasurements(
        measurementsIds: List<Long>,
        userId: Long,
        status: Int,
        vararg destinations: Int
    ) {
        // Makes one helper call per destination, each with the same ids and status. For example,
        // destinations 1 and 3 give two calls, with sourceIndex 1 and then 3. An empty vararg
        // makes no call at all.
        for (destination in destinations) {
            updateMeasurementsSyncStatus(measurementsIds, userId, destination, status)
        }
    }

    fun shareBgMeasurement(bgMeasurement: SaturationMeasurement, vararg destinations: Int) {
        // Unlike shareMeasurement, no status is passed; only the measurement and the destinations
        // reach updateSyncStatusAttempts.
        SaturationContentHelper.updateSyncStatusAttempts(context, bgMeasurement, *destinations)
    }

    fun updateMeasurement(measurement: SaturationMeasurement) {
        SaturationContentHelper.updateMeasurement(context, measurement)
    }
}
