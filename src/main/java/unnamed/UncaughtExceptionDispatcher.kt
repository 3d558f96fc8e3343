/*
 * Reports an uncaught coroutine exception to every handler that ServiceLoader finds once, at
 * object creation. If a handler throws, exception.combineExceptions of both errors goes to the
 * current thread's uncaught handler. Afterwards the context is attached as suppressed, with any
 * failure ignored, and the exception goes to that thread handler.
 */
package unnamed

import java.util.ServiceLoader

public object UncaughtExceptionDispatcher {
    private val handlers: List<CoroutineExceptionHandler> = ServiceLoader.load(CoroutineExceptionHandler::class.java, CoroutineExceptionHandler::class.java.classLoader).iterator().asSequence().toList()

    public fun dispatchUncaught(context: CoroutineContext, exception: Throwable) {
        for (handler in handlers) {
            try {
                handler.handleException(context, exception)
            } catch (deduplicated: Throwable) {
                val currentThread = Thread.currentThread()
                currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, exception.combineExceptions(deduplicated))
            }
        }

        val currentThread = Thread.currentThread()
        runCatching {
            exception.addSuppressed(ExceptionWrapper(context))
        }

        currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, exception)
    }
}
