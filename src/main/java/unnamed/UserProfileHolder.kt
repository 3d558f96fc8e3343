/*
 * Creates one UserProfileLiveData for the user at construction and passes it the scope and
 * context. That single object is what the holder hands out, so every observer shares one source.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope

/**
 * Exposes the user's profile data for the given user id.
 */
class UserProfileHolder(coroutineScope: CoroutineScope, context: Context, userId: Long) : ContextLiveDataBase(context, userId) {

    private val liveData = UserProfileLiveData(coroutineScope, context, userId)

    /**
     * Always returns the same instance for the whole life of the holder.
     */
    fun getUserProfile(): LiveData<UserProfile> = liveData
}
