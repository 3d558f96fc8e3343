/*
 * Keeps at most one buffered element in value: a send either hands its element straight to a
 * waiting receiver or overwrites whatever is buffered, and a poll takes the buffered element and
 * leaves EMPTY behind. Every read and write of value, and the choice of receiver, happen under the
 * one lock, while resuming a claimed receiver and the superclass's close handling happen outside
 * it. A dropped element goes to onUndeliveredElement through replaceValue, and a failure of that
 * callback is thrown only once the channel state is consistent again.
 */
package unnamed

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Channel that keeps only the most recently sent element; all access to it is guarded by [lock].
 */
internal open class ConflatedChannel<E>(onUndeliveredElement: ((E) -> Unit)?) : AbstractSendChannel<E>(onUndeliveredElement) {
    private val lock = ReentrantLock()
    /**
     * EMPTY is the marker for "nothing buffered", so a null element can still be stored and told
     * apart from no value.
     */
    private var value: Any? = EMPTY

    // Stores the new value and reports the failure of handing the dropped one to onUndeliveredElement, if any.
    private fun replaceValue(e: Any?): Throwable? {
        var h: Throwable? = null
        val v = value
        // An EMPTY slot has nothing to drop, so the callback runs only when a real element, null
        // included, is overwritten.
        if (v !== EMPTY) onUndeliveredElement?.let { ou ->
            h = callUndeliveredElementCatchingException(ou, v, null)
        }

        // The new value is stored even if the callback threw, so the dropped element is never
        // kept.
        value = e
        return h
    }

    /**
     * Queueing a suspended party under the same lock keeps it from racing a concurrent offer or
     * poll over value.
     */
    override fun enqueueSend(send: AbstractSendElement<E>): Boolean = lock.withLock { super.enqueueSend(send) }

    /**
     * A send never waits for space, because it overwrites the buffered element instead.
     */
    final override fun isBufferFull(): Boolean = false

    override val isEmpty: Boolean get() = lock.withLock { isEmptyLocked() }

    /**
     * An empty slot yields the closed token once the channel is closed and pollFailed before that;
     * a buffered element is returned and the slot reset to EMPTY.
     */
    override fun pollInternal(): Any? = lock.withLock {
        value.let { v ->
            if (v === EMPTY) closedOrNull ?: pollFailed
            else { value = EMPTY; v }
        }
    }

    override fun pollSelectInternal(cont: CancellableResumer<*>): Any? = lock.withLock {
        value.let { v ->
            if (v === EMPTY) closedOrNull ?: pollFailed
            else {
                // If the select has already completed elsewhere, the element stays buffered for
                // the next receiver.
                if (!cont.isActive) SelectMarkers.alreadySelected
                else { value = EMPTY; v }
            }
        }
    }

    final override val isBufferAlwaysEmpty: Boolean get() = false
    final override val isBufferAlwaysFull: Boolean get() = false
    final override val isBufferEmpty: Boolean get() = lock.withLock { value === EMPTY }

    override fun offerInternal(element: E): Any {
        var receive: ReceiveOrClosed<E>? = null
        var resumed = false

        lock.withLock {
            val closed = closedOrNull
            // After close, every offer fails with the closed token before value is touched.
            if (closed != null) return closed

            // Waiting receivers are served only when nothing is buffered; otherwise the new
            // element simply replaces the old one.
            if (value === EMPTY) {
                loop@ while (true) {
                    receive = takeFirstReceiveOrPeekClosed() ?: break@loop
                    // A closed token at the head of the queue ends the offer with that token and
                    // leaves value untouched.
                    if (receive is Closed<*>) return receive!!

                    // A null token means this receiver did not take the element, so the loop moves
                    // on to the next receiver.
                    val token = receive!!.tryResumeReceive(element, null)
                    if (token != null) {
                        assert { token === ResumeTokens.resumeToken }
                        resumed = true
                        break@loop
                    }
                }
            }

            if (!resumed) {
                // A callback failure is rethrown only after the value has been replaced, and
                // withLock releases the lock on the way out.
                replaceValue(element)?.let { throw it }
                return offerSuccess
            }
        }

        // The resume is completed outside the lock, on the receiver claimed inside it.
        receive!!.completeResumeReceive(element)
        // offerResult is returned only on this hand-off path; a buffered send returns offerSuccess
        // instead.
        return receive!!.offerResult
    }

    override fun onClosedInternal(closed: Boolean) {
        // The buffered element is dropped under the lock, but a callback failure is rethrown only
        // after super.onClosedInternal has run.
        val h = lock.withLock {
            replaceValue(EMPTY)
        }
        super.onClosedInternal(closed)
        h?.let { throw it }
    }

    override fun queueDebugStateString(): String = lock.withLock { "(value=$value)" }
}
