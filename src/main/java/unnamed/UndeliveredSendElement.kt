package unnamed

// Send element that reports its element through onUndeliveredElement
internal class UndeliveredSendElement<E>(
    element: E,
    continuation: CancellableResumer<Unit>,
    @JvmField val onUndeliveredElement: (E) -> Unit
) : ChannelSendElement<E>(element, continuation) {
    /**
     * A successful resume also reports the element as undelivered through onCancelled.
     */
    override fun tryResumeSend(): Boolean {
        val result = super.tryResumeSend()
        if (result) onCancelled()
        return result
    }
    /**
     * Called on cancellation as well, so the element always reaches the handler.
     */
    override fun onCancelled() {
        UndeliveredElements.callUndeliveredElement(
            onUndeliveredElement,
            element,
            continuation.context
        )
    }
}
