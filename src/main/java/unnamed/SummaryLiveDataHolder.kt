package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope

/**
 * Exposes the user's pregnancy record as LiveData loaded in the given scope.
 */
class SummaryLiveDataHolder(
    parentScope: CoroutineScope,
    context: Context,
    userId: Long
) : ContextLiveDataBase(context, userId) {
    private val summaryData: LiveData<PregnancyRecord?> =
        PregnancyLoader(parentScope, context, userId)

    val summary: LiveData<PregnancyRecord?>
        get() = summaryData
}
