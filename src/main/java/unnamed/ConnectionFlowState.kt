/*
 * Coroutine context element whose state can be copied or merged with another element.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface ConnectionFlowState<S> : ContextStateElement<S> {
    fun copy(): ConnectionFlowState<S>

    fun merge(element: CoroutineContext.Element): CoroutineContext
}
