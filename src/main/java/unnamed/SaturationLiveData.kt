/*
 * Builds a UserLoader from the given scope, context and user id and exposes it only as a read-only
 * LiveData of SaturationData.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope

class SaturationLiveData(coroutineScope: CoroutineScope, context: Context, userId: Long) : ContextLiveDataBase(context, userId) {
    private val chartData = UserLoader(coroutineScope, context, userId)

    val liveData: LiveData<SaturationData>
        get() = chartData
}
