package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope

/**
 * Exposes a user's monthly temperature summaries as LiveData.
 */
class TimelineDataSource(
        coroutineScope: CoroutineScope,
        context: Context,
        position: Long
) : ContextLiveDataBase(context, position) {
    private val timelineLoader: TimelineLoader = TimelineLoader(coroutineScope, context, position)

    fun getTimelineItems(): LiveData<List<TemperatureSummary?>> {
        // The loader itself is the LiveData, so observers attach directly to it.
        return timelineLoader
    }


}
