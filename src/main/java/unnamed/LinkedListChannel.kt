/*
 * A j channel whose buffer checks report it as always empty and never full. offerInternal repeats
 * the base offer and passes k.c results on to sendBuffered until it has k.b or a t00.
 * onCancelIdempotentList calls Z on each q94 but hands r0.a_2 entries to rx2.c, and it throws the
 * h15 it ends with.
 */
package unnamed

/**
 * Five overrides pin fixed flag values for this subclass; the element callback is passed to j
 * unchanged.
 */
open class LinkedListChannel<E>(onUndeliveredElement: ((E) -> Unit)?) : j<E>(onUndeliveredElement) {
    final override fun isBufferAlwaysEmpty(): Boolean = true
    final override fun isBufferEmpty(): Boolean = true
    final override fun isBufferAlwaysFull(): Boolean = false
    final override fun isBufferFull(): Boolean = false

    /**
     * Returns k.b when the base offer succeeds or sendBuffered returns null, and returns a t00
     * when either one yields it; any other base result throws IllegalStateException.
     */
    override fun offerInternal(element: E): Any {
        var result: Any
        // retry until the offer succeeds, the element is buffered or the channel turns out to be closed
        while (true) {
            // Any result other than k.b or k.c leaves the loop and must be a t00.
            result = super.offerInternal(element)
            val success = k.b
            if (result === success) return success
            if (result !== k.c) break
            // If sendBuffered returns null, the call reports k.b; any result other than a t00 retries the
            // offer.
            val receive = sendBuffered(element) ?: return success
            if (receive is t00<*>) return receive
        }
        if (result !is t00<*>) throw IllegalStateException("Invalid offerInternal result $result")
        return result
    }

    /**
     * o is null, a single q94 or an ArrayList of q94; an r0.a_2 element gives its d to rx2.c
     * instead of getting Z(closed).
     */
    override fun onCancelIdempotentList(o: Any?, closed: t00<*>) {
        var cause: h15? = null
        when {
            o == null -> return
            o is ArrayList<*> -> {
                // process in reverse order
                for (i in o.indices.reversed()) {
                    // The cast throws ClassCastException for an entry of any other type, which
                    // ends the walk before a collected cause is thrown.
                    val send = o[i] as q94
                    if (send is r0.a_2) {
                        // The cause built so far goes into each rx2.c call, and this runs only
                        // when a is non-null.
                        cause = a?.let { rx2.c(it, send.d, cause) }
                    } else {
                        send.Z(closed)
                    }
                }
            }
            else -> {
                val send = o as q94
                if (send is r0.a_2) {
                    // A single send has no earlier cause, so it passes null where the list case
                    // passes the cause built so far.
                    cause = a?.let { rx2.c(it, send.d, null) }
                } else {
                    send.Z(closed)
                }
            }
        }
        // rethrow the collected exception, if any
        cause?.let { throw it }
    }
}
