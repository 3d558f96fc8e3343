package unnamed

internal open class UnlimitedBufferChannel<E>(
    onUndeliveredElement: Function1<E, Unit>?
) : BaseChannel<E>(onUndeliveredElement) {
    /**
     * All four buffer flags are fixed to true and cannot be overridden further.
     */
    final override val isBufferAlwaysEmpty: Boolean get() = true
    final override val isBufferEmpty: Boolean get() = true

    final override val isBufferAlwaysFull: Boolean get() = true
    final override val isBufferFull: Boolean get() = true
}
