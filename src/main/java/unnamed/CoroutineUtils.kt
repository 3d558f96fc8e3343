/*
 * Suspends the current coroutine to let other work run, after first checking that its job is still
 * active. Only a DispatchedContinuation is re-dispatched; any other continuation gets Unit back at
 * once.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

@OptIn(InternalCoroutinesApi::class)
suspend inline fun yieldIfNeeded() = suspendCoroutineUninterceptedOrReturn<Unit> sc@{ cont ->

    val ctx = cont.context
    ctx.ensureActive()
    (cont.intercepted() as? DispatchedContinuation<Unit>)?.run {
        if (dispatcher.isDispatchNeeded(ctx)) {
            dispatchYield(ctx, Unit)
            return@sc COROUTINE_SUSPENDED
        } else {
            // When no dispatch is needed, the flag element added to the context decides the
            // result: if it is enabled, DispatchHelper.executeUnconfined chooses between
            // suspending and returning Unit.
            val yieldContext = FlagContextElement()
            dispatchYield(ctx + yieldContext, Unit)
            if (yieldContext.enabled) {
                return@sc if (DispatchHelper.executeUnconfined(this)) COROUTINE_SUSPENDED
                else Unit
            } else {
                return@sc COROUTINE_SUSPENDED
            }
        }
    } ?: Unit // not a dispatched continuation: nothing to yield to
}
