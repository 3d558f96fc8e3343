/*
 * Handles uncaught exceptions in a coroutine context for oximeter scanning. It only logs them at
 * error level and rethrows nothing, so the failure goes no further through this handler.
 */
package unnamed

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class OximeterScanErrorHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(exception, "Error while scanning for the oximeter")
    }

}
