package com.ixtatia.android.mvp.friends_family.i_follow.model

import android.content.Context
import com.ixtatia.android.datamodel.Following
import com.ixtatia.android.provider.DataHelper
import javax.inject.Inject

/**
 * The people the user follows, kept in the local database; approvals and removals are stored
 * there and sent to the cloud by the followings sync, which then stores the server's list.
 */
class IFollowUserRepository @Inject constructor(private val context: Context) {

    fun getFollowings(userId: Long): List<Following> = DataHelper.FollowingHelper.getFollowings(context, userId)

    fun approve(userId: Long, following: Following) {
        DataHelper.FollowingHelper.approveFollowing(context, userId, following)
        sync()
    }

    fun delete(userId: Long, followings: List<Following>) {
        followings.forEach { DataHelper.FollowingHelper.deleteFollowing(context, userId, it) }
        sync()
    }

    /** Sends what is still to be sent and fetches the server's list. */
    fun sync() {
        DataHelper.FollowingHelper.requestFollowingUpdate(context)
    }
}
