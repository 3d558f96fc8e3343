package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope

internal class ItemLiveDataHolder(
    coroutineScope: CoroutineScope,
    context: Context,
    id: Long
) : ContextLiveDataBase(context, id) {

    /**
     * Created once per holder, so every observer of items shares one ReportsLoader for this id.
     */
    val items: LiveData<List<Report>> = ReportsLoader(coroutineScope, context, id)
}
