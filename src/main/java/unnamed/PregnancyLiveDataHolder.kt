/*
 * Creates one PregnancyLoader at construction in parentScope and exposes it read-only through
 * pregnancy, while ContextLiveDataBase receives the context and the user id.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope

/**
 * Exposes the user's pregnancy record as LiveData loaded in the given scope.
 */
class PregnancyLiveDataHolder(
    parentScope: CoroutineScope,
    context: Context,
    userId: Long
) : ContextLiveDataBase(context, userId) {
    /**
     * Typed as LiveData, so holders of this object cannot set values on the loader.
     */
    private val pregnancyData: LiveData<PregnancyRecord?> =
        PregnancyLoader(parentScope, context, userId)

    val pregnancy: LiveData<PregnancyRecord?>
        get() = pregnancyData
}
