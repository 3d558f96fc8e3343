/*
 * Routes temperature measurement storage, paging, range statistics, daily and monthly summaries,
 * and per-destination sync status through TemperatureContentHelper with the held Context. Each
 * method makes exactly one helper call. getTemperatureMeasurementByTimestamp reuses the date query
 * of getTemperatureMeasurementsByTimestamp and keeps only the first element.
 */
package com.ixtatia.android.daos

import android.content.Context
import com.ixtatia.android.provider.TemperatureContentHelper
import unnamed.TemperatureDescription
import unnamed.TemperatureMeasurement
import unnamed.TemperatureRange
import unnamed.TemperatureSummary

class TemperatureDao(private val context: Context) {
    /**
     * The return type is inferred from the helper's insertMeasurement, so changing that helper
     * changes this method's result type.
     */
    fun insertTemperatureMeasurement(measurement: TemperatureMeasurement) =
        TemperatureContentHelper.insertMeasurement(context, measurement)

    fun saveTemperatureMeasurements(uid: Long, measurements: List<TemperatureMeasurement>) {
        TemperatureContentHelper.insertMeasurements(context, uid, measurements)
    }

    /**
     * Descriptors go to applyMeasurementChanges, not to the insert call that
     * saveTemperatureMeasurements uses.
     */
    fun saveTemperatureDescriptors(uid: Long, descriptors: List<TemperatureDescription>) {
        TemperatureContentHelper.applyMeasurementChanges(context, uid, descriptors)
    }

    fun removeTemperatureMeasurement(measurement: TemperatureMeasurement) {
        TemperatureContentHelper.deleteMeasurement(context, measurement)
    }

    /**
     * Null when the helper finds no measurement; pending is forwarded as given.
     */
    fun getTemperatureMeasurement(uid: Long, pending: Boolean): TemperatureMeasurement? {
        return TemperatureContentHelper.getLatestMeasurement(context, uid, pending)
    }

    fun getTemperatureMeasurementByTimestamp(uid: Long, timestamp: Long): TemperatureMeasurement? {
        // The user's reading taken at that time (a time holds one reading).
        return TemperatureContentHelper.getMeasurementsByDate(context, uid, timestamp).firstOrNull()
    }

    fun getTemperatureMeasurementsBySyncStatus(
        uid: Long,
        statusIndex: Int,
        syncStatusField: Int
    ): List<TemperatureMeasurement> =
        TemperatureContentHelper.getMeasurementsByStatus(context, uid, statusIndex, syncStatusField)


    fun getTemperatureMeasurementsByTimestamp(
        uid: Long,
        timestamp: Long
    ): List<TemperatureMeasurement> =
        TemperatureContentHelper.getMeasurementsByDate(context, uid, timestamp)

    fun getTemperatureMeasurementCount(uid: Long): Int =
        TemperatureContentHelper.getPendingCount(context, uid)

    fun getTemperatureTimestampsInRange(
        userId: Long,
        startDate: Long,
        endDate: Long
    ): List<Long> =
        TemperatureContentHelper.getPendingDatesBetween(context, userId, startDate, endDate)

    /**
     * limit and offset pass through unchanged, so the paging arithmetic belongs to the caller; for
     * example, the third page of size 20 needs limit 20 and offset 40.
     */
    fun getTemperatureMeasurementsPage(
        userId: Long,
        limit: Int,
        offset: Int
    ): List<TemperatureMeasurement> =
        TemperatureContentHelper.getMeasurementsPage(context, userId, limit, offset)

    /**
     * Null when the helper returns no range for this user and these dates.
     */
    fun getTemperatureStatistics(
        uid: Long,
        startDate: Long,
        endDate: Long
    ): TemperatureRange? =
        TemperatureContentHelper.getMinMaxTemperature(context, uid, startDate, endDate)

    /**
     * Elements of the list may themselves be null, so callers must check each summary, not only
     * the list.
     */
    fun getDailyTemperatureMeasurements(userId: Long): List<TemperatureSummary?> =
        TemperatureContentHelper.getDailySummaries(context, userId)

    /**
     * Same nullable-element list as the daily variant, so each entry needs a null check.
     */
    fun getMonthlyTemperatureMeasurements(userId: Long): List<TemperatureSummary?> =
        TemperatureContentHelper.getMonthlySummaries(context, userId)

    fun updateTemperatureMeasurement(measurement: TemperatureMeasurement) {
        TemperatureContentHelper.updateMeasurement(context, measurement)
    }

    fun shareTemperatureMeasurement(
        measurement: TemperatureMeasurement,
        statusIndex: Int,
        vararg destinations: Int
    ) {
        // The spread passes each destination to insertSyncStatuses as its own vararg element,
        // together with statusIndex.
        TemperatureContentHelper.insertSyncStatuses(context, measurement, statusIndex, *destinations)
    }

    fun shareBgTemperatureMeasurement(bgMeasurement: TemperatureMeasurement, vararg destinations: Int) {
        // Uses updateSyncStatuses with no status value, unlike shareTemperatureMeasurement, which
        // inserts with statusIndex.
        TemperatureContentHelper.updateSyncStatuses(context, bgMeasurement, *destinations)
    }

    fun updateTemperatureSyncStatus(
        measurement: TemperatureMeasurement,
        sourceIndex: Int,
        status: Int
    ) {
        // The helper expects status before sourceIndex, so the order is swapped relative to this
        // method's parameters.
        TemperatureContentHelper.insertSyncStatus(context, measurement, status, sourceIndex)
    }
}
