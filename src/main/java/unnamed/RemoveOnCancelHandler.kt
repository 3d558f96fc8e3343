package unnamed

import kotlinx.coroutines.internal.b

internal class RemoveOnCancelHandler(
    private val node: b
) : MeasurementBase() {
    override fun onError(e: Throwable) {
        node.S()
    }

    /**
     * The argument is cast to Throwable, so any other type throws ClassCastException.
     */
    override fun invoke(th: Any?) = onError(th as Throwable)
    override fun toString(): String = "RemoveOnCancel[$node]"
}
