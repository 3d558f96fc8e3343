package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope

/**
 * Exposes a user's report list as LiveData.
 */
class ReportListHolder(coroutineScope: CoroutineScope, context: Context, userId: Long) :
    ContextLiveDataBase(context, userId) {
        private val reportSource = ReportListLiveData(coroutineScope, context, userId)
        /**
         * Returns the same LiveData instance on every call.
         */
        fun getReports(): LiveData<List<TemperatureSummary?>> = reportSource
}
