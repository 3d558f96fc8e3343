/*
 * Reads and writes careplans and their items through a content provider, with every URI scoped to
 * one user under users/<id>/careplans or users/<id>/careplan_items. Rows are mapped to and from
 * ContentValues and cursors by column name, and items point back to their careplan through
 * careplan_local_id. Each read therefore loads the careplan row first and then its items, using
 * that row's _id. Sync state is kept in the sync_status column, which the mark methods change,
 * while each user's last sync time is kept in a private SharedPreferences file. Multi-row writes
 * go through applyBatch, and failures are logged instead of thrown.
 */
package com.ixtatia.android.provider

import android.content.ContentProviderOperation
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.ixtatia.android.io.network.AsyncReceiverWorker
import com.ixtatia.android.io.network.request.CareplansRequestHandler
import com.ixtatia.android.utils.alarms.ScheduleAlarmGenerator
import java.util.ArrayList
import java.util.Date
import unnamed.Careplan
import unnamed.CareplanItem
import com.ixtatia.android.utils.HelperUtils
import unnamed.DateUtils
import unnamed.Logger

object CareplanDataSource {

    /**
     * For userId 42 this builds the authority URI followed by users/42/careplans.
     */
    fun careplansUri(userId: Long): Uri {
        return ProviderUris.authorityUri.buildUpon().appendPath(PATH_USERS).appendPath(userId.toString()).appendPath(PATH_CAREPLANS).build()
    }

    fun careplanItemsUri(userId: Long): Uri {
        return ProviderUris.authorityUri.buildUpon().appendPath(PATH_USERS).appendPath(userId.toString()).appendPath(PATH_CAREPLAN_ITEMS).build()
    }

    /**
     * Adds the local row id after the careplans segment, for example users/42/careplans/7, so that
     * a write touches only that one row.
     */
    fun careplanUri(userId: Long, localId: Long): Uri {
        return ProviderUris.authorityUri.buildUpon().appendPath(PATH_USERS).appendPath(userId.toString())
            .appendPath("$PATH_CAREPLANS").appendPath(localId.toString()).build()
    }

    /**
     * Returns null when the cursor is null or has no rows. Only the first row is used, so the
     * caller's selection and sort order decide which careplan is returned when several rows match.
     */
    private fun queryCareplan(context: Context, userId: Long, where: String?, sortOrder: String? = null): Careplan? {
        val careplanUri = careplansUri(userId)
        context.contentResolver.query(
            careplanUri,
            null,
            where,
            null,
            sortOrder
        ).use {
            if (it?.moveToFirst() == true) {
                val localId = HelperUtils.getLong(it, "_id", null)
                Logger.tag("Dranevik.Careplan").d("getCareplan localId $localId")

                // A row without an _id cannot be linked to any items, so it gets an empty list
                // instead of a query.
                val items = if (localId != null) {
                    queryCareplanItems(context, localId, userId)
                } else {
                    emptyList()
                }

                Logger.tag("Dranevik.Careplan").d("getCareplan careplanItems " + items.map { i -> i._id }.joinToString(","))

                // Returning from inside use still closes the cursor before the method exits.
                return careplanFromCursor(it, items)
            }
        }

        return null
    }

    /**
     * Fetches the items by careplan_local_id, the column that saveCareplan fills with the careplan
     * row's _id.
     */
    private fun queryCareplanItems(context: Context, careplanLocalId: Long, userId: Long): List<CareplanItem> {
        val itemsUri = careplanItemsUri(userId)
        context.contentResolver.query(
            itemsUri, null, "careplan_local_id = " + careplanLocalId, null, null
        ).use {
            return readCareplanItems(it)
        }
    }

    /**
     * No _id is included, so an insert gets a new provider id. The capacity of 6 matches the six
     * columns that follow.
     */
    private fun careplanToContentValues(careplan: Careplan): ContentValues {
        val cv = ContentValues(6)
        HelperUtils.put(cv, "user_id", careplan.userId)
        HelperUtils.put(cv, "remote_id", careplan.remoteId)
        HelperUtils.put(cv, "end_date", careplan.endDate)
        HelperUtils.put(cv, "create_date", careplan.createDate)
        HelperUtils.put(cv, "sync_status", careplan.syncStatus)
        HelperUtils.put(cv, "timezone_offset", careplan.timezoneOffset)
        return cv
    }

    /**
     * Writes the fifteen item columns but not _id, so callers that need a particular target row
     * must give their own selection.
     */
    private fun careplanItemToContentValues(careplanItem: CareplanItem): ContentValues {
        val cv = ContentValues()
        HelperUtils.put(cv, "user_id", careplanItem.userId)
        HelperUtils.put(cv, "remote_id", careplanItem.remoteId)
        HelperUtils.put(cv, "careplan_local_id", careplanItem.carePlanLocalId)
        HelperUtils.put(cv, "careplan_id", careplanItem.carePlanId)
        HelperUtils.put(cv, "create_date", careplanItem.createDate)
        HelperUtils.put(cv, "time", careplanItem.time)
        HelperUtils.put(cv, "frequency", careplanItem.frequency)
        HelperUtils.put(cv, "type", careplanItem.type)
        HelperUtils.put(cv, "subtype", careplanItem.subType)
        HelperUtils.put(cv, "entity_id", careplanItem.entityId)
        HelperUtils.put(cv, "local_entity_id", careplanItem.localEntityId)
        HelperUtils.put(cv, "reminder_enabled", careplanItem.reminderEnabled)
        HelperUtils.put(cv, "message", careplanItem.message)
        HelperUtils.put(cv, "source", careplanItem.source)
        HelperUtils.put(cv, "updated_by", careplanItem.updatedBy)
        return cv
    }

    /**
     * If user_id, create_date or timezone_offset is missing, it is read as 0. remote_id, end_date
     * and sync_status are passed through as nullable values. The local _id is set after
     * construction because the constructor does not take it.
     */
    private fun careplanFromCursor(cursor: Cursor, items: List<CareplanItem>): Careplan {
        val localId = HelperUtils.getLong(cursor, "_id", null)
        val userId = HelperUtils.getLong(cursor, "user_id", 0).toLong()
        val remoteId = HelperUtils.getLong(cursor, "remote_id", null)
        val endDate = HelperUtils.getLong(cursor, "end_date", null)
        val createDate = HelperUtils.getLong(cursor, "create_date", 0).toLong()
        val timeZoneOffset = HelperUtils.getLong(cursor, "timezone_offset", 0).toLong()
        val syncStatus = HelperUtils.getInt(cursor, "sync_status", null)

        val careplan = Careplan(userId, remoteId, endDate, createDate, timeZoneOffset, syncStatus, items)
        careplan._id = localId

        return careplan
    }

    /**
     * Missing columns fall back to these defaults: type and message become an empty string, source
     * becomes USER, reminders are enabled, and frequency and the numeric ids become 0.
     */
    private fun careplanItemFromCursor(cursor: Cursor): CareplanItem {
        val localId = HelperUtils.getLong(cursor, "_id", null)
        val userId = HelperUtils.getLong(cursor, "user_id", 0).toLong()
        val remoteId = HelperUtils.getLong(cursor, "remote_id", null)
        val careplanLocalId = HelperUtils.getLong(cursor, "careplan_local_id", null)
        val careplanId = HelperUtils.getLong(cursor, "careplan_id", 0).toLong()
        val createDate = HelperUtils.getLong(cursor, "create_date", 0).toLong()
        val time = HelperUtils.getLong(cursor, "time", 0).toLong()
        val frequency = HelperUtils.getInt(cursor, "frequency", 0).toInt()
        val type = HelperUtils.getString(cursor, "type", "")
        val subtype = HelperUtils.getString(cursor, "subtype", null)
        val entityId = HelperUtils.getLong(cursor, "entity_id", null)
        val localEntityId = HelperUtils.getLong(cursor, "local_entity_id", null)
        val reminderEnabled = HelperUtils.getBoolean(cursor, "reminder_enabled", true)
        val message = HelperUtils.getString(cursor, "message", "")
        val source = HelperUtils.getString(cursor, "source", "USER")
        val updatedBy = HelperUtils.getLong(cursor, "updated_by", null)

        val careplanItem =
            CareplanItem(
                userId,
                remoteId,
                careplanLocalId,
                careplanId,
                createDate,
                time,
                frequency,
                type,
                subtype,
                entityId,
                localEntityId,
                reminderEnabled,
                message,
                source,
                updatedBy
            )
        careplanItem._id = localId

        return careplanItem
    }

    private fun readCareplanItems(cursor: Cursor?): List<CareplanItem> {
        val items = ArrayList<CareplanItem>()

        // The loop advances until isAfterLast, so each row becomes exactly one item. A null or
        // empty cursor gives an empty list.
        cursor.use {
            if (it?.moveToFirst() == true) {
                do {
                    val item = careplanItemFromCursor(it)
                    items.add(item)
                    it.moveToNext()
                } while (!it.isAfterLast)
            }
        }
        return items
    }

    /**
     * Returns the first careplan whose sync status is 4 (synced).
     */
    fun getSyncedCareplan(context: Context, userId: Long) =
        queryCareplan(context, userId, CAREPLAN_SYNC_STATUS_CONDITION)

    /**
     * Reads every row of the cursor as a careplan without items.
     */
    private fun readCareplans(cursor: Cursor?): List<Careplan> {
        // Each careplan is built with an empty item list here. getUnsyncedCareplans attaches the
        // items afterwards, and only to the careplans that remain after grouping.
        val careplans = ArrayList<Careplan>()
        if (cursor != null && cursor.moveToFirst()) {
            do {
                val anItem = careplanFromCursor(cursor, emptyList())
                careplans.add(anItem)
                cursor.moveToNext()
            } while (!cursor.isAfterLast)
        }
        return careplans
    }

    /**
     * Careplans not marked as synced, one per day (the latest created), each with its items.
     */
    fun getUnsyncedCareplans(context: Context, userId: Long): List<Careplan> {
        val careplanUri = careplansUri(userId)

        // The ascending create_date sort makes the grouped result follow the order in which each
        // day first appears, because groupBy keeps insertion order.
        val cursor = context.contentResolver.query(
            careplanUri, null, CAREPLAN_SYNC_STATUS_UNSYNCED_CONDITION, null, CAREPLAN_SORT_ASC
        )

        cursor.use {
            // Grouping happens before any items are queried, so items are fetched only for the
            // careplans that are kept. The !! assumes every row had an _id.
            return readCareplans(it)
                .groupByDate()
                .map { it.copy(careplanItems = queryCareplanItems(context, it._id!!, userId)) }
        }
    }

    /**
     * The first open careplan whose sync_status is 1 or 2, in the provider's default order because
     * no sort is given.
     */
    fun getPendingCareplan(context: Context, userId: Long) =
        queryCareplan(context, userId, CAREPLAN_PENDING_CONDITION)

    /**
     * Open careplans are sorted newest first, so the most recently created one without an end_date
     * is returned.
     */
    fun getActiveCareplan(context: Context, userId: Long) =
        queryCareplan(context, userId, CAREPLAN_ACTIVE_CONDITION, CAREPLAN_SORT_DESCE)

    /**
     * A null createDate produces the selection create_date = null, which is passed to the provider
     * unchanged.
     */
    fun getCareplanByCreateDate(context: Context, userId: Long, createDate: Long?) =
        queryCareplan(context, userId, "create_date = $createDate", CAREPLAN_SORT_DESCE)

    // Take the latest one (with the most recent createDate) of each day
    private fun List<Careplan>.groupByDate() = this.groupBy {
        // The grouping key comes from DateUtils.toDateGroup applied to createDate. Careplans
        // created at 09:00 and at 17:00 fall in the same group when that function maps both times
        // to the same value.
        val dateGroup = DateUtils.toDateGroup(Date(it.createDate))
        dateGroup
    }.map {
        // Within each group, the careplan with the largest createDate is kept. Given 09:00 and
        // 17:00, the 17:00 one survives.
        it.value.sortedByDescending(Careplan::createDate).first()
    }

    fun markCareplanUnsynced(context: Context, userId: Long, localId: Long) {
        val uri = careplansUri(userId)

        val operations = ArrayList<ContentProviderOperation>()

        val values = ContentValues()
        // Zero is not 4, so the unsynced query will pick this row up again.
        HelperUtils.put(values, "sync_status", 0)
        operations.add(
            ContentProviderOperation.newUpdate(uri)
                .withSelection("_id == " + localId, null)
                .withValues(values)
                .build()
        )

        try {
            // The exception is caught and logged, so the caller is not told if nothing was
            // updated.
            context.contentResolver.applyBatch("com.ixtatia.android", operations)
        } catch (e: Exception) {
            Logger.e(e, "Failed to batch update careplan")
        }
    }

    /**
     * The row is chosen through its own URI with no selection, so careplan._id must already be
     * set, for example by saveCareplan.
     */
    fun markCareplanSynced(context: Context, userId: Long, careplan: Careplan) {
        val careplanUri = careplanUri(userId, careplan._id!!)
        val cv = ContentValues()
        HelperUtils.put(cv, "sync_status", 4)
        context.contentResolver.update(careplanUri, cv, null)
    }

    fun endOtherCareplans(context: Context, userId: Long, excludeLocalId: Long) {

        val uri = careplansUri(userId)

        val operations = ArrayList<ContentProviderOperation>()

        val values = ContentValues()
        // All open careplans receive the same timestamp, taken once before the batch runs.
        HelperUtils.put(values, "end_date", System.currentTimeMillis())

        operations.add(
            ContentProviderOperation.newUpdate(uri)
                .withSelection(
                    "_id != " + excludeLocalId + " AND end_date is NULL",
                    null
                )
                .withValues(values)
                .build()
        )

        try {
            context.contentResolver.applyBatch("com.ixtatia.android", operations)
        } catch (e: Exception) {
            Logger.e(e, "Failed to batch update careplan")
        }
    }

    fun endCareplan(context: Context, userId: Long, localId: Long) {

        val uri = careplansUri(userId)

        val operations = ArrayList<ContentProviderOperation>()

        val values = ContentValues()
        HelperUtils.put(values, "end_date", System.currentTimeMillis())
        operations.add(
            ContentProviderOperation.newUpdate(uri)
                .withSelection("_id == " + localId + " AND end_date is NULL", null)
                .withValues(values)
                .build()
        )

        try {
            context.contentResolver.applyBatch("com.ixtatia.android", operations)
        } catch (e: Exception) {
            Logger.e(e, "Failed to batch update careplan")
        }
    }

    fun getLastSyncTime(context: Context, userId: Long): Long? {
        // The key is the prefix followed by the user id, for example careplans_last_sync_time42.
        // The default of -1, and any stored value of -1 or below, is returned as null, while 0 is
        // returned as 0.
        val value = getSyncPreferences(context).getLong("${CAREPLANS_LAST_SYNCED_AT}$userId", -1)
        return if (value > -1) value else null
    }

    fun saveLastSyncTime(context: Context, userId: Long, value: Long) {
        // The androidx edit extension applies the change asynchronously by default.
        getSyncPreferences(context).edit {
            putLong("${CAREPLANS_LAST_SYNCED_AT}$userId", value)
        }
    }

    fun saveCareplan(context: Context, userId: Long, careplan: Careplan) {
        val careplanUri = careplansUri(userId)
        // The careplan row is inserted on its own, before the item batch. If that batch fails, the
        // row stays and the error is only logged.
        context.contentResolver.insert(
            careplanUri,
            careplanToContentValues(careplan)
        )?.let {
            // The new local id is read from the last segment of the returned URI. If insert
            // returns null or the segment is not a number, no items are written.
            val careplanLocalId = it.lastPathSegment?.toLongOrNull()
            careplanLocalId?.let { localId ->
                val itemsUri = careplanItemsUri(userId)
                // Sets the local id on the caller's object, which markCareplanSynced later relies
                // on.
                careplan._id = localId

                Logger.tag("Dranevik.Careplan").d("saveCareplan items for localId $localId & ids " + careplan.careplanItems.map { i -> i._id }.joinToString(","))

                val operations = careplan.careplanItems.map {
                    ContentProviderOperation.newInsert(itemsUri).withValues(
                        careplanItemToContentValues(it.copy(carePlanLocalId = localId))
                    )
                        .build()
                }

                Logger.tag("Dranevik.Careplan").d("saveCareplan operations $operations")

                try {
                    context.contentResolver.applyBatch("com.ixtatia.android", ArrayList(operations))
                } catch (e: java.lang.Exception) {
                    Logger.tag("Dranevik.Careplan").e(e, "Failed to bulk insert careplan items")
                }
            }
        }
    }

    /**
     * Sets entity_id on every item of this user whose local_entity_id matches, copying one
     * entity's id across all the items that refer to it.
     */
    fun updateItemEntityId(context: Context, userId: Long, localEntityId: Long, entityId: Long) {
        val itemsUri = careplanItemsUri(userId)

        val cv = ContentValues()
        HelperUtils.put(cv, "entity_id", entityId)

        context.contentResolver.update(
            itemsUri, cv, "local_entity_id = $localEntityId", null
        )
    }

    fun updateCareplan(context: Context, userId: Long, careplan: Careplan, localId: Long) {
        val uri = careplansUri(userId)

        val operations = ArrayList<ContentProviderOperation>()

        // Items and the careplan are both matched by remote_id rather than by _id, so this is for
        // data whose remote ids are already stored.
        operations.addAll(careplan.careplanItems.map { item ->
            val itemUri = careplanItemsUri(userId)

            ContentProviderOperation.newUpdate(itemUri)
                .withSelection("remote_id = " + item.remoteId, null)
                .withValues(
                    careplanItemToContentValues(item).apply {
                        // Overrides the careplan_local_id taken from the item so that the updated
                        // rows point at the given local careplan.
                        HelperUtils.put(
                            this, "careplan_local_id", localId
                        )
                    }
                )
                .build()
        })

        // The careplan update comes after the item updates in the same batch.
        operations.add(
            ContentProviderOperation.newUpdate(uri)
                .withSelection("remote_id = " + careplan.remoteId, null)
                .withValues(careplanToContentValues(careplan))
                .build()
        )

        try {
            context.contentResolver.applyBatch("com.ixtatia.android", operations)
        } catch (e: Exception) {
            Logger.e(e, "Failed to batch update careplan")
        }
    }

    fun replaceCareplanItems(context: Context, userId: Long, careplan: Careplan, localId: Long) {
        val uri = careplansUri(userId)

        val operations = ArrayList<ContentProviderOperation>()

        val itemsUri = careplanItemsUri(userId)

        // The delete, the inserts and the careplan update go in one batch, in that order, so the
        // old items are gone before the new ones are inserted.
        operations.add(
            ContentProviderOperation.newDelete(itemsUri)
                .withSelection("careplan_local_id = " + localId, null)
                .build()
        )

        operations.addAll(careplan.careplanItems.map {
            // Inserted rows take careplan_local_id from each item as given. Unlike updateCareplan,
            // this method does not set it to localId.
            ContentProviderOperation.newInsert(itemsUri)
                .withValues(careplanItemToContentValues(it)).build()
        })

        operations.add(
            ContentProviderOperation.newUpdate(uri)
                .withSelection("_id = " + localId, null)
                .withValues(careplanToContentValues(careplan))
                .build()
        )

        try {
            context.contentResolver.applyBatch("com.ixtatia.android", operations)
        } catch (e: Exception) {
            Logger.tag("Dranevik.Careplan").e(e, "Failed to batch update careplan")
        }
    }

    fun scheduleAlarms(context: Context) {
        val work = OneTimeWorkRequestBuilder<ScheduleAlarmGenerator>().build()

        WorkManager.getInstance(context.applicationContext).run {
            val name = ScheduleAlarmGenerator::class.java.name
            // The unique name is the worker's class name, and REPLACE cancels any earlier request
            // under that name, so at most one alarm generation request is queued at a time.
            this.enqueueUniqueWork(name, ExistingWorkPolicy.REPLACE, work)
        }
    }

    /**
     * Uses the handler's class name as the work name and returns LiveData so that callers can
     * observe the result of the sync.
     */
    fun enqueueCareplanSync(context: Context, userId: Long): LiveData<WorkInfo> =
        AsyncReceiverWorker.enqueueAndObserve(
            context,
            CareplansRequestHandler.createSyncCareplansData(userId),
            CareplansRequestHandler::class.java.name
        )

    fun requestCareplanSync(context: Context, userId: Long) {
        AsyncReceiverWorker.enqueueUnique(
            context,
            CareplansRequestHandler.createSyncCareplansData(userId),
            CAREPLAN_SYNC_ON_DEMAND_PREFIX + System.currentTimeMillis()
        )
    }

    private fun getSyncPreferences(context: Context) = context.getSharedPreferences(
        CAREPLANS_PREFERENCES, Context.MODE_PRIVATE
    )

    private const val CAREPLAN_SYNC_STATUS_CONDITION = "sync_status = 4"
    private const val CAREPLAN_SYNC_STATUS_UNSYNCED_CONDITION = "sync_status <> 4"
    /**
     * Open careplans whose sync_status is 1 or 2. Only getPendingCareplan uses this condition.
     */
    private const val CAREPLAN_PENDING_CONDITION =
        "end_date is NULL AND (sync_status = 2 OR sync_status = 1)"
    private const val CAREPLAN_ACTIVE_CONDITION = "end_date is NULL"
    private const val CAREPLAN_SORT_ASC = "create_date ASC"
    private const val CAREPLAN_SORT_DESCE = "create_date DESC"
    private const val CAREPLAN_SYNC_ON_DEMAND_PREFIX = "careplan-synchronization-"
    private const val CAREPLANS_LAST_SYNCED_AT = "careplans_last_sync_time"
    private const val CAREPLANS_PREFERENCES = "careplan_sync_preferences"
    private const val PATH_CAREPLAN_ITEMS = "careplan_items"
    private const val PATH_CAREPLANS = "careplans"
    private const val PATH_USERS = "users"
}
