/*
 * Wraps DataHelper.FollowerHelper and SessionHelper for one user's followers. Every write is
 * followed by sync, so callers never request it themselves. The methods run on the calling thread,
 * and the presenters call them inside Dispatchers.IO.
 */
package com.ixtatia.android.mvp.friends_family.follow_me.model

import android.content.Context
import com.ixtatia.android.datamodel.Follower
import com.ixtatia.android.provider.DataHelper
import unnamed.SessionHelper
import javax.inject.Inject

/**
 * The user's followers, kept in the local database; invitations and removals are stored there
 * and sent to the cloud by the followers sync, which then stores the server's list.
 */
class FollowMeUserRepository @Inject constructor(private val context: Context) {

    /**
     * Reads what the local database holds now. It does not wait for the sync.
     */
    fun getFollowers(userId: Long): List<Follower> = DataHelper.FollowerHelper.getFollowers(context, userId)

    /**
     * Null when no follower of this user has this address.
     */
    fun findFollower(userId: Long, email: String): Follower? =
        DataHelper.FollowerHelper.getFollowersByEmail(context, userId, email)

    fun invite(userId: Long, email: String) {
        DataHelper.FollowerHelper.inviteFollower(context, userId, email)
        sync()
    }

    fun delete(userId: Long, followers: List<Follower>) {
        // Deletes one follower at a time, then a single sync covers them all. An empty list still
        // requests a sync.
        followers.forEach { DataHelper.FollowerHelper.deleteFollower(context, userId, it) }
        sync()
    }

    /** Sends what is still to be sent and fetches the server's list. */
    fun sync() {
        // Only asks for the update and returns; its outcome arrives later by broadcast.
        DataHelper.FollowerHelper.requestFollowerUpdate(context)
    }

    /** The email the user signed in with, or null. */
    fun getUserEmail(userId: Long): String? = SessionHelper.findUser(context, userId)?.email
}
