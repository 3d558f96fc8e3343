/*
 * Logs each handled command as an ON_HANDLE_COMMAND event under the tag, with the text null
 * command when the command is null.
 */
package unnamed

import com.ixtatia.android.servicelogger.BaseServiceLogger

class CommandHandlerLogger(private val tag: String) : BaseServiceLogger(tag) {

    fun logCommand(command: String?) {
        if (command == null) {
            logEvent(tag, "ON_HANDLE_COMMAND", "null command")
        } else {
            logEvent(tag, "ON_HANDLE_COMMAND", command)
        }

    }

    companion object {}
}
