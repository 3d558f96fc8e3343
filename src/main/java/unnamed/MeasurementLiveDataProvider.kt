package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope

/**
 * Despite the names, the LiveData returned here is backed by MedicationsLoader and holds
 * MedicationItem lists.
 */
class MeasurementLiveDataProvider(
    coroutineScope: CoroutineScope,
    context: Context,
    userId: Long,
): ContextLiveDataBase(context, userId) {
    private val source = MedicationsLoader(coroutineScope, context, userId)

    fun getMeasurements(): LiveData<List<MedicationRecord>> {
        return source
    }
}
