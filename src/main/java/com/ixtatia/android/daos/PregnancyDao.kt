/*
 * Synchronous per-user facade over PregnancyModeProvider for the pregnancy record, the
 * pregnancy-mode flag and sync status. Each method makes one delegate call on the caller's thread.
 */
package com.ixtatia.android.daos

import android.content.Context
import android.database.Cursor
import com.ixtatia.android.provider.PregnancyModeProvider
import unnamed.PregnancyRecord

class PregnancyDao(private val context: Context) {

    /**
     * Writes the sync status of the user's pregnancy row with that id.
     */
    fun updateSyncStatus(userId: Long, pregnancyId: Long, status: Int) {
        PregnancyModeProvider.updateSyncStatus(context, userId, pregnancyId, status)
    }

    fun getPregnancyData(userId: Long): PregnancyRecord? {
        return PregnancyModeProvider.getCurrentPregnancy(context, userId)
    }

    fun getPregnancyCursor(userId: Long): Cursor? {
        // The cursor is returned open, so the caller must close it.
        return PregnancyModeProvider.queryPregnancyData(context, userId)
    }

    fun hasPregnancy(userId: Long): Boolean {
        // Reports the pregnancy-mode flag, not whether a record exists.
        return PregnancyModeProvider.isPregnancyModeEnabled(context, userId)
    }

    fun savePregnancyData(userId: Long, pregnancyData: PregnancyRecord, isSynced: Boolean) {
        // isSynced is forwarded so the row can be saved as already synced or still pending.
        PregnancyModeProvider.savePregnancy(context, userId, pregnancyData, isSynced)
    }

    fun setPregnancyActive(userId: Long, active: Boolean) {
        PregnancyModeProvider.setPregnancyModeEnabled(context, userId, active)
    }

    fun deletePregnancy(userId: Long) {
        // Despite the name, this calls endPregnancy.
        PregnancyModeProvider.endPregnancy(context, userId)
    }

    fun updatePregnancy(userId: Long, pregnancyId: Long, createTime: Long) {
        // createTime is written as the created time of the user's pregnancy with pregnancyId.
        PregnancyModeProvider.updateTimeCreated(context, userId, pregnancyId, createTime)
    }

}
