/*
 * A cancellable continuation that treats ExpectedCancellation as handled and returns true without
 * cancelling. Every other exception goes to cancelInternal.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

internal class FilteringContinuation<T>(context: CoroutineContext, delegate: Continuation<T>) : CancellableContinuationBase<T>(context, delegate) {
    override fun handleCancellation(exception: Throwable): Boolean = when (exception) {
        is ExpectedCancellation -> true
        else -> cancelInternal(exception)
    }
}
