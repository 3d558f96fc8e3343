package unnamed

internal open class UnlimitedBufferChannel<E>(
    onUndeliveredElement: Function1<E, Unit>?
) : BaseChannel<E>(onUndeliveredElement) {
    /**
     * The buffer is always reported empty and never full; these flags cannot be overridden further.
     */
    final override val isBufferAlwaysEmpty: Boolean get() = true
    final override val isBufferEmpty: Boolean get() = true

    final override val isBufferAlwaysFull: Boolean get() = false
    final override val isBufferFull: Boolean get() = false
}
