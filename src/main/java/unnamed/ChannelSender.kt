package unnamed

public interface ChannelSender<in E> {

    public val isClosedForSend: Boolean

    public suspend fun send(element: E)

    public fun trySend(element: E): SendResult<Unit>

    public fun invokeOnClose(handler: (cause: Throwable?) -> Unit)

    public fun close(cause: Throwable? = null): Boolean

    // Throws the close cause when the sender was closed with an exception
    public fun offer(element: E): Boolean {
        val result = trySend(element)
        if (result.isSuccess) return true
        val exception = result.exceptionOrNull() ?: return false
        throw ExceptionRecovery.recoverStackTrace(exception)
    }
}
