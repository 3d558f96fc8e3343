/*
 * A single process-wide list that only grows. Both methods lock the same instance, and getMessages
 * returns a copy, so a caller can iterate while messages keep arriving. Null messages are dropped.
 */
package unnamed

/**
 * The push messages received while the app runs, newest last; the push notification lists them.
 */
class NotificationStore private constructor() {

    private val messages = mutableListOf<String>()

    /**
     * Appends in arrival order, which keeps the newest message last.
     */
    @Synchronized
    fun addMessage(message: String?) {
        if (message != null) {
            messages.add(message)
        }
    }

    @Synchronized
    fun getMessages(): List<String> = messages.toList()

    companion object {
        private val instance = NotificationStore()

        @JvmStatic
        fun getInstance(): NotificationStore = instance
    }
}
