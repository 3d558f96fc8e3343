/*
 * Reads and writes the followings through DataHelper.FollowingHelper and requests the followings
 * update after every change. Separately, it fetches the followings list from the cloud over HTTP,
 * keeping only each person's last measurements. All calls run on the calling thread. The network
 * request returns its response directly, so it must not run on the main thread.
 */
package com.ixtatia.android.mvp.friends_family.i_follow.model

import android.content.Context
import com.ixtatia.android.datamodel.Following
import com.google.gson.Gson
import com.ixtatia.android.io.network.JSONParser
import com.ixtatia.android.io.network.NetworkContract
import com.ixtatia.android.io.network.NetworkRequestHelper
import com.ixtatia.android.mvp.friends_family.i_follow.model.remote.GetIFollowUserResponse
import com.ixtatia.android.mvp.friends_family.i_follow.model.remote.Metadata
import com.ixtatia.android.provider.DataHelper
import org.apache.http.message.BasicNameValuePair
import javax.inject.Inject

/**
 * The people the user follows, kept in the local database; approvals and removals are stored
 * there and sent to the cloud by the followings sync, which then stores the server's list.
 */
class IFollowUserRepository @Inject constructor(private val context: Context) {

    /**
     * Reads the local database only; it does not wait for the sync.
     */
    fun getFollowings(userId: Long): List<Following> = DataHelper.FollowingHelper.getFollowings(context, userId)

    /**
     * Stores the approval locally, then asks the sync to send it.
     */
    fun approve(userId: Long, following: Following) {
        DataHelper.FollowingHelper.approveFollowing(context, userId, following)
        sync()
    }

    /**
     * Deletes each person locally, then requests one sync for all of them. An empty list still
     * requests a sync.
     */
    fun delete(userId: Long, followings: List<Following>) {
        followings.forEach { DataHelper.FollowingHelper.deleteFollowing(context, userId, it) }
        sync()
    }

    /**
     * The last measurements of each person the user follows, by their email, as the cloud gives
     * them with the list; empty when the cloud cannot be reached.
     */
    fun getLastMeasurements(authToken: String?): Map<String, List<Metadata>> {
        // Without a token no request is made.
        if (authToken == null) return emptyMap()
        // The token is sent as a name-value parameter of a GET to GetFollowings.URI.
        val response = NetworkRequestHelper.request(NetworkRequestHelper.Method.GET, NetworkContract.GetFollowings.URI,
            listOf(BasicNameValuePair("authToken", authToken)))
        // A failed response gives an empty map, so the view shows people without measurements.
        if (!response.isSuccessful) return emptyMap()
        return try {
            // getResponseData takes the data part of the body, and its string form is parsed again
            // by Gson.
            val data = JSONParser.getResponseData(response.responseBody).toString()
            // Entries with no owner email are dropped. When two share an email, associate keeps
            // the later one.
            Gson().fromJson(data, GetIFollowUserResponse::class.java).users
                .filter { it.ownerEmail != null }
                .associate { it.ownerEmail to it.metadata }
        } catch (e: Exception) {
            // Any parsing failure, such as a body without the expected data, gives an empty map
            // instead of an exception.
            emptyMap()
        }
    }

    /** Sends what is still to be sent and fetches the server's list. */
    fun sync() {
        // Only asks for the update; its end is reported separately.
        DataHelper.FollowingHelper.requestFollowingUpdate(context)
    }
}
