/*
 * Lets a sequence be iterated once. getAndSet atomically clears the stored reference, so any later
 * or concurrent iterator call throws IllegalStateException.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference

class OnceConsumableSequence<T> (sequence: Sequence<T>): Sequence<T> {

    private val sequence = AtomicReference(sequence)

    override fun iterator(): Iterator<T> {
        val sequence = this.sequence.getAndSet(null)
        if (sequence != null) {
            return sequence.iterator()
        }
        error("This sequence can be consumed only once.")
    }
}
