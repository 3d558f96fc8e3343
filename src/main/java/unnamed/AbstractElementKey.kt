/*
 * A coroutine context key that matches itself or the outermost base key of its chain, and narrows
 * elements through the supplied cast.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

abstract class AbstractElementKey<B : CoroutineContext.Element, E : B>(
    baseKey: CoroutineContext.Key<B>,
    private val safeCast: (element: CoroutineContext.Element) -> E?
) : CoroutineContext.Key<E> {
    // Nested keys always resolve to the outermost base key
    private val topKey: CoroutineContext.Key<*> =
        if (baseKey is AbstractElementKey<*, *>) baseKey.topKey else baseKey

    /**
     * Uses identity, so a key nested two levels deep still matches the root base key.
     */
    public fun isKeyOf(key: CoroutineContext.Key<*>): Boolean = key === this || topKey === key
    public fun tryCast(element: CoroutineContext.Element): E? = safeCast(element)
}
