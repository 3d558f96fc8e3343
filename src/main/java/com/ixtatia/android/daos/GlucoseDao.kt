/*
 * Synchronous facade over BloodGlucoseCache for one user's glucose measurements. It covers inserts
 * and lookups of single measurements, lists, pages and min-max ranges. Sync bookkeeping is kept
 * per measurement and per destination: one call writes a state with an attempt count, another
 * writes one status for several destinations, and a third records attempts for destinations.
 */
package com.ixtatia.android.daos

import android.content.Context
import com.ixtatia.android.provider.BloodGlucoseCache
import unnamed.GlucoseMeasurement
import unnamed.MinMaxGlucose

class GlucoseDao(private val context: Context)  {

    fun saveMeasurement(measurement: GlucoseMeasurement): Long {
        // Returns the value given back by insertMeasurement.
        return BloodGlucoseCache.insertMeasurement(context, measurement)

    }

    fun getMeasurement(userId: Long): GlucoseMeasurement? {
        return BloodGlucoseCache.getLatestMeasurement(context, userId)
    }

    fun getMeasurementByTime(userId: Long, timestamp: Long): GlucoseMeasurement? {
        // The timestamp is passed as the lookup key of getMeasurementById.
        return BloodGlucoseCache.getMeasurementById(context, userId, timestamp)
    }

    fun getMeasurementsBySyncStatus(
        userId: Long,
        unsynced: Int,
        syncStatus: Int
    ): List<GlucoseMeasurement> {
        return BloodGlucoseCache.getMeasurementsBySyncStatus(context, userId, unsynced, syncStatus)
    }

    fun getMeasurementsByTimestamp(
        userId: Long,
        timestamp: Long
    ): List<GlucoseMeasurement> {
        return BloodGlucoseCache.getMeasurementsByDate(context, userId, timestamp)
    }

    fun getMeasurementsPage(
        userId: Long,
        limit: Int,
        offset: Int
    ): List<GlucoseMeasurement> {
        // limit and offset are forwarded unchanged.
        return BloodGlucoseCache.getMeasurementsPage(context, userId, limit, offset)
    }

    fun getGlucoseRange(
        userId: Long,
        startTime: Long,
        endTime: Long
    ): MinMaxGlucose? {
        // The nullable range is returned as the cache gives it.
        return BloodGlucoseCache.getGlucoseRange(context, userId, startTime, endTime)
    }

    fun updateSyncStatus(
        bgMeasurement: GlucoseMeasurement,
        uploadAttemptsCount: Int,
        syncState: Int
    ) {
        // Argument order differs: this method takes the attempt count before the state, while
        // insertSyncStatus receives the state first.
        BloodGlucoseCache.insertSyncStatus(context, bgMeasurement, syncState, uploadAttemptsCount)
    }

    fun updateDestinations(
        bgMeasurement: GlucoseMeasurement,
        syncStatus: Int,
        vararg destinations: Int
    ) {
        // The spread operator forwards the vararg as separate values. With no destinations, an
        // empty array is passed.
        BloodGlucoseCache.insertSyncStatuses(context, bgMeasurement, syncStatus, *destinations)
    }

    fun updateDestinationsAll(
        bgMeasurement: GlucoseMeasurement,
        vararg destinations: Int
    ) {
        // No status is passed here, only the measurement and its destinations.
        BloodGlucoseCache.recordSyncAttempts(context, bgMeasurement, *destinations)
    }

    /**
     * Rewrites the stored row of the measurement's local id.
     */
    fun updateMeasurement(measurement: GlucoseMeasurement) {
        BloodGlucoseCache.updateMeasurement(context, measurement)
    }



}
