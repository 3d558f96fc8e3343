/*
 * Creates one TemperatureMonthlyLoader from the wrapper's scope, context and user id, and returns
 * that same object to every caller, in the same way as the daily wrapper.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope

/**
 * Exposes a user's monthly temperature summaries as LiveData.
 */
class TemperatureMonthlyLiveDataWrapper(
        coroutineScope: CoroutineScope,
        context: Context,
        userId: Long
) : ContextLiveDataBase(context, userId) {
    /**
     * Built once with the wrapper and never replaced.
     */
    private val monthlyMeasurements: TemperatureMonthlyLoader = TemperatureMonthlyLoader(coroutineScope, context, userId)

    fun getMonthlyMeasurements(): LiveData<List<TemperatureSummary?>> {
        // The loader itself is the LiveData, so observers attach directly to it.
        return monthlyMeasurements
    }


}
