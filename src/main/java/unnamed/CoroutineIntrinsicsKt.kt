package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Creates a coroutine from this suspending function with the given [receiver] without intercepting it.
 */
@Suppress("UNCHECKED_CAST")
public fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    // Completion is wrapped by the probe first, so both branches finish through the probed
    // continuation.
    val probeCompletion = probeCoroutineCreated(completion)
    // Compiled suspend lambdas build their own coroutine; any other implementation is wrapped
    // below.
    return if (this is BaseContinuationImpl)
        create(receiver, probeCompletion)
    else {
        createCoroutineFromSuspendFunction(probeCompletion) {
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, it)
        }
    }
}

/**
 * Wraps a suspending function that is not a compiled coroutine into a continuation that runs it once.
 * Without a context a restricted continuation is used, otherwise a regular one.
 */
@Suppress("UNCHECKED_CAST")
private inline fun <T> createCoroutineFromSuspendFunction(
    completion: Continuation<T>,
    crossinline block: (Continuation<T>) -> Any?
): Continuation<Unit> {
    val context = completion.context
    // With no context there is no interceptor, so the restricted base, which requires
    // EmptyCoroutineContext, is used.
    return if (context === EmptyCoroutineContext)
        object : RestrictedSuspendCoroutine(completion as Continuation<Any?>) {
            private var label = 0

            // Label 0 runs block on the first resume, label 1 takes the result after block
            // suspended, and any later resume fails.
            override fun invokeSuspend(result: Result<Any?>): Any? =
                when (label) {
                    0 -> {
                        label = 1
                        // A failure passed to the first resume is rethrown before block runs.
                        result.getOrThrow()
                        block(this)
                    }
                    1 -> {
                        label = 2
                        // Returns the value block resumed with, or rethrows its failure,
                        // completing the coroutine.
                        result.getOrThrow()
                    }
                    else -> error("This coroutine had already completed")
                }
        }
    else
        object : ContinuationImpl(completion as Continuation<Any?>, context) {
            private var label = 0

            override fun invokeSuspend(result: Result<Any?>): Any? =
                when (label) {
                    0 -> {
                        label = 1
                        result.getOrThrow()
                        block(this)
                    }
                    1 -> {
                        label = 2
                        result.getOrThrow()
                    }
                    else -> error("This coroutine had already completed")
                }
        }
}

/**
 * Returns the intercepted continuation when this is a [ContinuationImpl], otherwise this continuation.
 */
public fun <T> Continuation<T>.intercepted(): Continuation<T> =
    (this as? ContinuationImpl)?.intercepted() ?: this
