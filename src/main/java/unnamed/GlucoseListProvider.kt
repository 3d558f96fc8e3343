/*
 * Creates one GlucoseListLiveData for the user at construction and returns that same instance on
 * every call, so all callers share one source.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope

class GlucoseListProvider(
    coroutineScope: CoroutineScope,
    context: Context,
    userId: Long
) : ContextLiveDataBase(context, userId) {
    private val glucoseListLiveData = GlucoseListLiveData(coroutineScope, context, userId)

    fun getGlucoseList(): LiveData<List<BloodPressureRecord>> {
        return glucoseListLiveData
    }
}
