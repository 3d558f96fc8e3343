/*
 * Declares observe, which pairs a ValueSource of Q with a suspending block that turns Q into R.
 */
package unnamed

interface ScopedFlowCollector<in R> {
    fun <Q> observe(source: ValueSource<Q>, block: suspend (Q) -> R)
}
