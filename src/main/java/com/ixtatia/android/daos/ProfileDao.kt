/*
 * Passes profile reads and writes to ProfileProvider with the held Context, and keeps no other
 * state.
 */
package com.ixtatia.android.daos

import android.content.Context
import com.ixtatia.android.provider.ProfileProvider
import unnamed.Profile

class ProfileDao(private val context: Context) {
    /**
     * The third argument is always true here, so callers choose only markSynced and source.
     */
    fun saveProfile(profile: Profile, markSynced: Boolean, source: String?) {
        ProfileProvider.saveProfile(context, profile, true, markSynced, source)
    }

    fun getProfile(userId: Long): Profile =
        ProfileProvider.getProfileForUser(context, userId)
    fun getProfileStatus(userId: Long): Int =
        ProfileProvider.getProfileStatus(context, userId)
}
