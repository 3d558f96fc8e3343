/*
 * Builds one WeightLoader from the same scope, context and user id, and get() hands it out as
 * LiveData of a nullable Measurement through an unchecked cast.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope

/**
 * The user's last weight measurement as LiveData, loaded again whenever the user's weights change.
 */
class LastWeightWrapper(coroutineScope: CoroutineScope, context: Context, userId: Long) :
    ContextLiveDataBase(context, userId) {
    /**
     * Created once per wrapper, so every caller observes this single loader.
     */
    private val loader = WeightLoader(coroutineScope, context, userId)

    /** Returns the same LiveData instance on every call; its value is null while the user has no weight. */
    @Suppress("UNCHECKED_CAST")
    fun get(): LiveData<Measurement?> = loader as LiveData<Measurement?>
}
