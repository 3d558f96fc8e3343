/*
 * Keeps one event loop per thread and creates and stores it on the first read. Setting or removing
 * a loop affects only the calling thread.
 */
package unnamed

internal object ThreadLocalEventLoop {
    private val eventLoopHolder = ThreadLocal<EventLoop?>()

    val eventLoop: EventLoop
        get() = eventLoopHolder.get() ?: createEventLoop().also { eventLoopHolder.set(it) }

    fun setEventLoop(eventLoop: EventLoop?) {
        eventLoopHolder.set(eventLoop)
    }

    /**
     * After removal, the next read of eventLoop on this thread creates a fresh loop.
     */
    fun removeEventLoop() {
        eventLoopHolder.set(null)
    }
}
