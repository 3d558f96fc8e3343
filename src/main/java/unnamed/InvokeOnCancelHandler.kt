/*
 * Adapts a (Throwable) -> Unit lambda to nz1 by passing each cause given to X straight to it.
 */
package unnamed

private class InvokeOnCancelHandler(
    private val handler: (Throwable) -> Unit
) : nz1() {
    override fun X(cause: Throwable) {
        handler.invoke(cause)
    }
}
