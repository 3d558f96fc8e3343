package com.ixtatia.android.daos

import android.content.Context
import com.ixtatia.android.provider.ShareDetailsProviderHelper
import unnamed.ShareDetail

/**
 * Share-detail storage keyed by user and share id, routed through ShareDetailsProviderHelper.
 */
class ShareDetailsDao(private val context: Context) {
    fun deleteShares(userId: Long) {
        // Removes every share detail for the user in one call.
        ShareDetailsProviderHelper.deleteShareDetails(context, userId)
    }

    /**
     * Null when no detail matches the userId and reportId pair.
     */
    fun getShare(userId: Long, reportId: Long): ShareDetail? =
        ShareDetailsProviderHelper.getShareDetail(context, userId, reportId)

    fun saveShares(shareDetails: List<ShareDetail>) {
        ShareDetailsProviderHelper.insertShareDetails(context, shareDetails)
    }

    fun insertShare(shareDetail: ShareDetail) {
        ShareDetailsProviderHelper.insertShareDetail(context, shareDetail)
    }

    fun updateShareStatus(userId: Long, shareId: Long, syncStatus: Int) {
        // The userId and shareId pair identifies the row whose sync status is replaced by
        // syncStatus.
        ShareDetailsProviderHelper.updateSyncStatus(context, userId, shareId, syncStatus)
    }

    fun getNotSynchronizedShares(userId: Long): List<ShareDetail> =
        ShareDetailsProviderHelper.getShareDetails(context, userId)
}
