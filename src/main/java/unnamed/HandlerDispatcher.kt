/*
 * Coroutine dispatcher that posts each block to HandlerContext.main with DispatchTokens.token;
 * dispatch and dispatchYield differ only in the last post argument, false versus true.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

internal object HandlerDispatcher : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        HandlerContext.main.post(block, DispatchTokens.token, false)
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        HandlerContext.main.post(block, DispatchTokens.token, true)
    }
}
