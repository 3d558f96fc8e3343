package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// Runs [block] in a new scope bound to the caller's continuation.
suspend fun <R> bindAt(block: suspend CoroutineScope.() -> R): R =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val coroutine = ScopeCoroutine(uCont.context, uCont)
        // Runs block without dispatch; returns its result directly or suspends until the scope
        // finishes.
        coroutine.startUndispatchedOrReturn(coroutine, block)
    }

/**
 * A Job is added when the context has none, so cancel on the returned scope cannot fail for lack
 * of a job.
 */
public fun CoroutineScope(context: CoroutineContext): CoroutineScope =
    CoroutineScopeWrapper(
        if (context[Job] != null) context else context + Job()
    )

/**
 * Cancels the job of this scope with an optional cancellation [cause].
 * Throws [IllegalStateException] if the scope has no job.
 */
public fun CoroutineScope.cancel(cause: CancellationException? = null) {
    val job = coroutineContext[Job] ?: error("Scope cannot be cancelled because it does not have a job: $this")
    job.cancel(cause)
}

/**
 * Runs [block] in a new scope built on the caller's context and returns its result.
 */
public suspend fun <R> coroutineScope(block: suspend CoroutineScope.() -> R): R =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val coroutine = ScopedCoroutine(uCont.context, uCont)
        // The block starts without dispatch; if it finishes without suspending, its result is
        // returned directly.
        coroutine.startUndispatchedOrReturn(coroutine, block)
    }

/**
 * A scope without a Job always counts as active.
 */
public val CoroutineScope.isActive: Boolean
    get() = coroutineContext[Job]?.isActive ?: true
