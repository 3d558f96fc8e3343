/*
 * Job node that passes the cause, possibly null, straight to its handler.
 */
package unnamed

internal class InvokeOnCancel(
    private val handler: CompletionHandler
) : JobCancellingNode2() {
    override fun invoke(cause: Throwable?) = handler.invoke(cause)
    override fun toString() = "InvokeOnCancel[${handler.classSimpleName}@$hexAddress]"
}
