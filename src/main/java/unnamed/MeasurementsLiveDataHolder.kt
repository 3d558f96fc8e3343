/*
 * Exposes, through measurements, a WeightMeasurementsLiveData created once per holder with the
 * same scope, context and user.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope

class MeasurementsLiveDataHolder(
    coroutineScope: CoroutineScope,
    context: Context,
    userId: Long
) : ContextLiveDataBase(context, userId) {

    private val measurementsSource = WeightMeasurementsLiveData(coroutineScope, context, userId)

    /**
     * Returns the same instance on every read, typed as read-only LiveData.
     */
    val measurements: LiveData<List<Measurement>>
        get() = measurementsSource
}
