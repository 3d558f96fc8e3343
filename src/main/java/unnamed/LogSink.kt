/*
 * Logging backend: it is asked isLoggable first, then receives log calls.
 */
package unnamed

interface LogSink {
    fun isLoggable(priority: Int): Boolean
    fun log(priority: Int, t: Throwable?, message: String)
}
