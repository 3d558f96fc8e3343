/*
 * Subclasses implement prepare and apply; atomicOp must be assigned before reading.
 */
package unnamed

abstract class AtomicOpHolder {

    lateinit var atomicOp: ConsensusDecider<*>

    abstract fun apply(op: ConsensusDecider<*>, value: Any?)

    abstract fun prepare(op: ConsensusDecider<*>): Any?
}
