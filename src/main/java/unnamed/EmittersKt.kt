/*
 * invokeSafely runs a completion action and, if the action throws a new error, attaches the
 * original cause to it as suppressed. throwDownstreamFailure rethrows an
 * ExceptionThrowingCollector's stored exception. onCompletion and onStart wrap a flow.
 */
package unnamed

public suspend fun <T> SuspendConsumer<T>.invokeSafely(action: suspend (SuspendConsumer<T>, Throwable?) -> Unit, cause: Throwable?) {
    invokeSafelyInternal(action, cause)
}

public fun SuspendConsumer<*>.throwDownstreamFailure() {
    if (this is ExceptionThrowingCollector<*>) {
        throw exception
    }
}

private suspend fun <T> SuspendConsumer<T>.invokeSafelyInternal(action: suspend (SuspendConsumer<T>, Throwable?) -> Unit, cause: Throwable?) {
    try {
        action(this, cause)
    } catch (e: Throwable) {
        // Throwable.addSuppressed rejects self-suppression, hence the identity check.
        if (cause !== null && cause !== e) {
            e.addSuppressed(cause)
        }

        throw e
    }
}

public fun <T> Flow<T>.onCompletion(action: suspend (SuspendConsumer<T>, Throwable?) -> Unit): Flow<T> = OnCompletionFlow(this, action)

public fun <T> Flow<T>.onStart(action: suspend SuspendConsumer<T>.() -> Unit): Flow<T> = OnStartFlow(action, this)
