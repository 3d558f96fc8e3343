/*
 * Creates one TemperatureDailyLoader from the same scope, context and user id, and hands that
 * object out as the LiveData callers observe.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope

/**
 * Exposes a user's daily temperature summaries as LiveData.
 */
class TemperatureDailyLiveDataWrapper(coroutineScope: CoroutineScope, context: Context, userId: Long) :
    ContextLiveDataBase(context, userId) {
        /**
         * Created once with the wrapper and never replaced.
         */
        private val dailyMeasurements = TemperatureDailyLoader(coroutineScope, context, userId)
        /**
         * Returns the same LiveData instance on every call.
         */
        fun getDailyMeasurements(): LiveData<List<TemperatureSummary?>> = dailyMeasurements
}
