/*
 * Exposes a SaturationLoader, built once from the given scope, context and user id, as LiveData of
 * that user's saturation measurements.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope

class MeasurementLiveDataLoader(
    coroutineScope: CoroutineScope,
    context: Context,
    userId: Long
) : ContextLiveDataBase(context, userId) {

    private val loader = SaturationLoader(coroutineScope, context, userId)

    val liveData: LiveData<List<SaturationMeasurement>>
        get() = loader
}
