/*
 * Disposes the wrapped handle when onError fires, whatever cause it receives.
 */
package unnamed

internal class CancelOnDisposeHandler(
    private val handle: Disposable
) : CancellationHandler() {
    override fun onError(cause: Throwable?) {
        handle.dispose()
    }

    override fun toString(): String = "DisposeOnCancel[$handle]"
}
