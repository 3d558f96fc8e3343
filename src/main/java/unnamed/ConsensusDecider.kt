/*
 * Settles one decision per instance and applies it. resolve prepares the proposal and passes the
 * result to decide. decide publishes the first decision into _consensus with a compare-and-set.
 * complete then applies whichever decision was stored. Once set, the value never changes, so every
 * caller of resolve sees the same decision.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

abstract class ConsensusDecider<T> : Atomic() {

    open val priority: Long get() = 0L

    // Decision reached for this operation, or UNDEFINED while still pending.
    @Volatile
    private var _consensus: Any? = Symbol.UNDEFINED

    @Suppress("UNCHECKED_CAST")
    final override fun resolve(proposal: Any?): Any? {
        var d = _consensus
        // Prepares only while undecided; after a decision exists, prepare is skipped entirely.
        if (d === Symbol.UNDEFINED) d = decide(prepare(proposal as T))


        complete(proposal as T, d)
        return d
    }

    fun decide(decision: Any?): Any? {
        if (DebugFlags.ASSERTIONS_ENABLED && decision === Symbol.UNDEFINED) throw AssertionError()
        var cur = _consensus
        if (cur !== Symbol.UNDEFINED) return cur
        // A failed compare-and-set means another thread decided first, so its stored value is
        // re-read and returned instead.
        cur = if (UPDATER.compareAndSet(this, Symbol.UNDEFINED, decision)) decision else _consensus
        return cur

    }



    /**
     * Invoked after the operation is decided, to apply the decision.
     */
    abstract fun complete(proposal: T, decision: Any?)
    abstract fun prepare(proposal: T): Any?

    fun isDecided(): Boolean = _consensus !== Symbol.UNDEFINED

    fun getConsensus() : Any?  = _consensus



    override fun asAtomic(): ConsensusDecider<*>? {
       return this
    }

    companion object {
        /**
         * The updater finds _consensus by name through reflection, so renaming that field fails
         * when the class initializes.
         */
        private val UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(
                ConsensusDecider::class.java,
                Any::class.java,
                "_consensus"
            )
    }
}
