/*
 * Runs a cancellation callback at most once, even across threads.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

internal class OnceCancelHandler(private val handler: (cause: Throwable?) -> Unit) : CancelHandler() {

    /**
     * The updater finds this field by its name, so renaming it breaks construction.
     */
    @Volatile
    private var _invoked = 0

    override fun onCancellation(cause: Throwable?) {
        // Only the first caller moves _invoked from 0 to 1 and runs the handler; invoke goes
        // through here as well.
        if (INVOKED_UPDATER.compareAndSet(this, 0, 1)) {
            handler.invoke(cause)
        }
    }

    override fun invoke(cause: Throwable?) {
        onCancellation(cause)
    }

    companion object {
        private val INVOKED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(
            OnceCancelHandler::class.java,
            "_invoked"
        )
    }
}
