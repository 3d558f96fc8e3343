package unnamed

import android.util.Log

/**
 * Writes log messages to the Android log under the "Able" tag.
 */
class AndroidLogger : LogSink {

    /**
     * isLoggable follows the level configured for this tag.
     */
    private val tag = "Able"

    /** Returns `true` if logs with the specified priority should be sent to the log. */
    override fun isLoggable(priority: Int) = Log.isLoggable(tag, priority)

    /**
     * Sends a log message.
     *
     * @param priority One of `Log.VERBOSE`, `Log.DEBUG`, `Log.INFO`, `Log.WARN`, `Log.ERROR`, or `Log.ASSERT`.
     * @param throwable Not written to the log.
     * @param message The message you would like logged.
     */
    override fun log(priority: Int, throwable: Throwable?, message: String) {
        // log does not check isLoggable, so every call is written whatever the tag's level.
        Log.println(priority, tag, message)
    }

}
