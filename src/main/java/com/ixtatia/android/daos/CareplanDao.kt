/*
 * Per-user facade over CareplanDataSource in which each method passes the context and makes one
 * delegate call on the caller's thread. Several method names differ from the data-source calls
 * they make, so check the delegate before relying on a name.
 */
package com.ixtatia.android.daos

import android.content.Context
import com.ixtatia.android.provider.CareplanDataSource
import unnamed.Careplan

class CareplanDao(private val context: Context) {

    fun saveCareplan(userId: Long, careplan: Careplan) {
        CareplanDataSource.saveCareplan(context, userId, careplan)
    }

    fun getActiveCareplan(userId: Long): Careplan? {
        return CareplanDataSource.getActiveCareplan(context, userId)
    }

    /**
     * This only looks up the careplan with the same create date; it writes nothing.
     */
    fun getCareplanByCreateDate(userId: Long, careplan: Careplan): Careplan? {
        return CareplanDataSource.getCareplanByCreateDate(context, userId, careplan.createDate)
    }

    fun getCareplanPendingDeletion(userId: Long): Careplan? {
        // Returns whatever getSyncedCareplan finds for the user.
        return CareplanDataSource.getSyncedCareplan(context, userId)
    }

    fun getPendingCareplan(userId: Long): Careplan? {
        return CareplanDataSource.getPendingCareplan(context, userId)
    }

    fun getCareplans(userId: Long): List<Careplan> {
        // Returns only what getUnsyncedCareplans finds for the user.
        return CareplanDataSource.getUnsyncedCareplans(context, userId)
    }

    /**
     * Ends every other open careplan, so that this one is the active one.
     */
    fun endOtherCareplans(userId: Long, careplanId: Long) {
        CareplanDataSource.endOtherCareplans(context, userId, careplanId)
    }

    fun setCareplanStatus(userId: Long, careplanId: Long) {
        // Whatever its name suggests, this always marks the careplan with careplanId as unsynced.
        CareplanDataSource.markCareplanUnsynced(context, userId, careplanId)
    }

    /**
     * The careplan is ended rather than removed.
     */
    fun endCareplan(userId: Long, careplanId: Long) {
        CareplanDataSource.endCareplan(context, userId, careplanId)
    }

    fun updateCareplan(userId: Long, careplan: Careplan) {
        // Passes the whole careplan to markCareplanSynced.
        CareplanDataSource.markCareplanSynced(context, userId, careplan)
    }

    fun updateCareplanForUser(userId: Long, careplan: Careplan, careplanId: Long) {
        // careplanId selects the stored row that the careplan's content is written to.
        CareplanDataSource.updateCareplan(context, userId, careplan, careplanId)
    }

    fun saveCareplanItem(userId: Long, careplanId: Long, itemId: Long) {
        // itemId is handed to updateItemEntityId for the careplan with careplanId.
        CareplanDataSource.updateItemEntityId(context, userId, careplanId, itemId)
    }

    fun saveCareplanItemForUser(userId: Long, careplan: Careplan, careplanId: Long) {
        // The careplan's items replace those stored under careplanId.
        CareplanDataSource.replaceCareplanItems(context, userId, careplan, careplanId)
    }
}
