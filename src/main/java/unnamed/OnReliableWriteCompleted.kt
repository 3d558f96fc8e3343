/*
 * Wraps a reliable-write status code; instances are equal when their status matches, and the hash
 * is the status itself.
 */
package unnamed

class OnReliableWriteCompleted(private val status: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnReliableWriteCompleted) return false

        return this.status == other.status
    }

    override fun hashCode(): Int {
        return status
    }

    override fun toString(): String {
        return "OnReliableWriteCompleted(status=$status)"
    }

}
