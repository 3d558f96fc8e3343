package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope

/**
 * Despite its name, this exposes the user's profile data for the given user id.
 */
class WeightMeasurementsHolder(coroutineScope: CoroutineScope, context: Context, userId: Long) : ContextLiveDataBase(context, userId) {

    private val liveData = UserProfileLiveData(coroutineScope, context, userId)

    /**
     * Always returns the same instance for the whole life of the holder.
     */
    fun getMeasurements(): LiveData<UserProfile> = liveData
}
