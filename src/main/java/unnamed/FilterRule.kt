/*
 * Base for rules that test an item and build continuations for it.
 */
package unnamed

import kotlin.coroutines.Continuation

abstract class FilterRule<F> {
    abstract fun accepts(item: F): Boolean

    abstract fun createActions(item: F): Array<Continuation<Unit>>
}
