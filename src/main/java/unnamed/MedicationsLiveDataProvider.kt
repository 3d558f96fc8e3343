/*
 * Hands out the user's medication records as LiveData: the provider creates one MedicationsLoader
 * and every call returns that same instance.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope

/**
 * The LiveData returned here is backed by MedicationsLoader and holds the user's
 * MedicationRecord lists.
 */
class MedicationsLiveDataProvider(
    coroutineScope: CoroutineScope,
    context: Context,
    userId: Long,
): ContextLiveDataBase(context, userId) {
    private val source = MedicationsLoader(coroutineScope, context, userId)

    fun getMedications(): LiveData<List<MedicationRecord>> {
        return source
    }
}
