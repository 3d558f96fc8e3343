/*
 * Empty hooks for coroutine resume and suspend, and an unchecked cast that narrows a completion
 * continuation's type.
 */
package unnamed

import kotlin.coroutines.Continuation

internal fun onCoroutineResumed(frame: Continuation<*>) {
    // No-op.
}

internal fun onCoroutineSuspended(frame: Continuation<*>) {
    // No-op.
}

@Suppress("UNCHECKED_CAST")
internal fun <T> castCompletion(completion: Continuation<in T>): Continuation<T> {
    return completion as Continuation<T>
}
