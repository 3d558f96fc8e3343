/*
 * A DispatcherBase bound to one fixed thread given at construction.
 */
package unnamed

class ThreadDispatcher(private val thread: Thread) : DispatcherBase() {
    override fun getThread(): Thread {
        return thread
    }
}
