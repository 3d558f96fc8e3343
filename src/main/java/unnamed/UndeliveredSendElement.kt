package unnamed

// Send element that reports its element through onUndeliveredElement
internal class UndeliveredSendElement<E>(
    element: E,
    continuation: CancellableResumer<Unit>,
    @JvmField val onUndeliveredElement: (E) -> Unit
) : ChannelSendElement<E>(element, continuation) {
    /**
     * A successful removal from the queue, before any receiver took the element, reports it as
     * undelivered through onCancelled.
     */
    override fun remove(): Boolean {
        val result = super.remove()
        if (result) onCancelled()
        return result
    }
    /**
     * Called on cancellation as well, so an element that no receiver took reaches the handler.
     */
    override fun onCancelled() {
        UndeliveredElements.callUndeliveredElement(
            onUndeliveredElement,
            element,
            continuation.context
        )
    }
}
