/*
 * Handles uncaught exceptions in a coroutine context for glucose scanning. It only logs them as
 * warnings and rethrows nothing, so the coroutine's failure goes no further through this handler.
 */
package unnamed

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class GlucoseScanErrorHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.warn(exception, "Exception when scanning for glucose meter device")
    }

}
