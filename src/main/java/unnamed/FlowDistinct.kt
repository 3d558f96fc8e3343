/*
 * Extensions that drop repeated values from a flow by wrapping it in DistinctFlowImpl with a key
 * selector and an equivalence test.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

private val defaultKeySelector: (Any?) -> Any? = IdentitySelector

private val defaultAreEquivalent: (Any?, Any?) -> Boolean = DefaultEquivalence

fun <T> Flow<T>.distinct(): Flow<T> {
    // A StateFlow already skips values equal to its current one, so it is returned without a
    // wrapper.
    return if (this is StateFlow<*>) this else distinctImpl(this, defaultKeySelector, defaultAreEquivalent)
}

@Suppress("UNCHECKED_CAST")
fun <T> Flow<T>.distinctBy(comparer: (old: T, new: T) -> Boolean): Flow<T> {
    return distinctImpl(this, defaultKeySelector, comparer as (Any?, Any?) -> Boolean)
}

private fun <T> distinctImpl(upstream: Flow<T>, keySelector: (T) -> Any?, comparer: (old: Any?, new: Any?) -> Boolean): Flow<T> {
    // Selector and comparer are compared by identity, so an already wrapped flow is reused only
    // with the same function instances. A fresh distinctBy lambda wraps it again.
    return if (upstream is DistinctFlowImpl<*> && upstream.keySelector === keySelector && upstream.comparer === comparer) {
        upstream
    } else {
        DistinctFlowImpl(upstream, keySelector, comparer)
    }
}
