/*
 * Exposes one user's measurements as LiveData, produced by a ClaimsLoader built from the same
 * scope, context and user id.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

import android.content.Context
import androidx.lifecycle.LiveData

class MeasurementLiveDataSource(
    coroutineScope: CoroutineScope,
    context: Context,
    userId: Long
) : ContextLiveDataBase(context, userId) {

    val liveData: LiveData<List<ClaimMeasurement>> = ClaimsLoader(coroutineScope, context, userId)
}
