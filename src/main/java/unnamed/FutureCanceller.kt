/*
 * Cancels the wrapped Future without interrupting its thread, but only when invoked with a
 * non-null cause; a null cause does nothing.
 */
package unnamed

import java.util.concurrent.Future

internal class FutureCanceller(private val future: Future<*>) : AbstractSensorDevice() {

    override fun invoke(cause: Throwable?) {
        // Don't interrupt when cancelling the future
        if (cause != null) future.cancel(false)
    }

    override fun toString(): String = "CancelFutureOnCancel[$future]"
}
