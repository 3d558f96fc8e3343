/*
 * Stores a coroutine context as a chain of nodes, each holding one element and a left context that
 * is either another node or a single element. Lookups, folds and key removal walk leftwards
 * through the chain, and equality compares element counts and then checks each element of one
 * chain against the other by key.
 */
package unnamed

import java.io.Serializable
import unnamed.CoroutineContext.Element
import unnamed.CoroutineContext.Key

/**
 * Left-reduced tree of contexts that implements [CoroutineContext].
 */
internal class CombinedContext(
    private val left: CoroutineContext, private val element: Element
) : CoroutineContext, Serializable {

    /**
     * An element counts as present only when the element stored under its key equals it, so a
     * different element with the same key does not match.
     */
    private operator fun contains(element: Element): Boolean = get(element.key) == element

    /**
     * Checks every node's element and then the innermost left element, returning false at the
     * first one this chain lacks.
     */
    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return contains(next as Element)
            }
        }
    }

    /**
     * Counts elements: a node whose left is a plain element holds two, so a chain of three nodes
     * gives 2 + 1 + 1 = 4.
     */
    private fun size(): Int = when (val l = left) {
        is CombinedContext -> l.size() + 1
        else -> 2
    }

    override
    operator
    fun <E : Element> get(key: Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let {
                return it
            }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    /**
     * Checks whether this chain is equal to another one [CoroutineContext]
     * in the canonical element order.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is CombinedContext && other.size() == size() && other.containsAll(this)
    }

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String =
        "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R {
        return operation(left.fold(initial, operation), element)
    }

    override fun minusKey(key: Key<*>): CoroutineContext {
        // When the top element has the key, dropping it leaves exactly the left context.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Returning the same instance when nothing was removed lets callers detect "no change"
            // by identity.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

}
