package unnamed

/**
 * Wrapper for OnConnectionStateChange event.
 */
data class OnConnectionStateChange(val status: Int, val newState: Int) {
    /**
     * Same value as [status].
     */
    val statusCode: Int
        get() = status
}
