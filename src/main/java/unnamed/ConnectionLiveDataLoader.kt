/*
 * Exposes, as read-only LiveData, a GlucoseMeasurementsLoader built from the same scope, context
 * and interval that are also passed to the ContextLiveDataBase superclass.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope

class ConnectionLiveDataLoader(coroutineScope: CoroutineScope, context: Context, timeIntervalInMillis: Long) :
    ContextLiveDataBase(context, timeIntervalInMillis) {

    private val loader = GlucoseMeasurementsLoader(coroutineScope, context, timeIntervalInMillis)

    val liveData: LiveData<GlucoseMeasurement>
        get() = loader
}
