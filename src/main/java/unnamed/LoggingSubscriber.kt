package unnamed

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException
import kotlin.coroutines.CoroutineContext

// Passes exceptions that end the job to the context's exception handler
@OptIn(InternalCoroutinesApi::class)
private open class LoggingSubscriber(context: CoroutineContext, active: Boolean) : AbstractCoroutine<Unit>(context, true, active) {
    /**
     * Returning true marks the exception as handled here, after it has been passed to the
     * context's handler.
     */
    override fun handleJobException(exception: Throwable): Boolean {
        handleCoroutineException(context, exception)
        return true
    }
}
