/*
 * Abstract operation ordered by an optional schedule: isEarlierThan compares the two priorities
 * and is false when either schedule is null.
 */
package unnamed

abstract class Atomic {

    abstract val schedule: ConsensusDecider<*>?

    abstract fun apply(value: Any?): Any?

    fun isEarlierThan(other: Atomic): Boolean {
        val schedule = this.schedule ?: return false
        val other = other.schedule ?: return false
        return schedule.priority < other.priority
    }

    override fun toString(): String {
        return this.simpleClassName + '@' + this.toHexString()
    }
}
