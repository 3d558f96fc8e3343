/*
 * Exposes the user's annotations as LiveData by handing out a UserAnnotationsLoader created in the
 * given coroutine scope for this context and user.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope

class MeasurementHistoryViewModel(
    coroutineScope: CoroutineScope,
    context: Context,
    userId: Long
) : ContextLiveDataBase(context, userId) {

    private val loader = UserAnnotationsLoader(coroutineScope, context, userId)

    val measurements: LiveData<List<UserAnnotation>> get() = loader
}
