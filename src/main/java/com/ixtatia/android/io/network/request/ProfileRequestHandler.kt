/*
 * Syncs one user's profile in one direction per run. A profile with sync status 1 is uploaded; in
 * every other case the server's copy is downloaded.
 */
package com.ixtatia.android.io.network.request

import android.content.Context
import androidx.work.Data
import com.ixtatia.android.io.network.JSONParser
import com.ixtatia.android.io.network.services.ProfileService
import com.ixtatia.android.provider.ProfileProvider
import unnamed.Profile

/**
 * Syncs the user's profile (ProfileProvider.requestSyncProfile): a profile that waits for the
 * cloud (sync_status 1) is uploaded and marked synced; otherwise the profile the cloud holds is
 * stored.
 */
class ProfileRequestHandler(private val profileService: ProfileService) : RequestHandler() {

    override fun processData(context: Context, data: Data, userId: Long, token: String?): ProcessResult {
        val local = ProfileProvider.getProfile(context, userId)
        val waiting = local != null && local.syncStatus == 1
        // local cannot be null in the upload branch, because waiting is true only when local is
        // not null.
        val response = JSONParser.parseCall<Profile>(
            if (waiting) profileService.saveProfile(local!!) else profileService.getProfile(), Profile::class.java)
        if (!response.isSuccessful) {
            return getErrorCode(response.error)
        }
        // After an upload, the local profile is saved again rather than the reply. After a
        // download, a null body leaves storage untouched.
        val profile = if (waiting) local else response.data
        if (profile != null) {
            profile.userId = userId
            ProfileProvider.saveProfile(context, profile, false, true, profile.source)
        }
        return ProcessResult.SUCCESS
    }
}
