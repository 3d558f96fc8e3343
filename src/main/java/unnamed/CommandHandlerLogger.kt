package unnamed

class CommandHandlerLogger(private val tag: String) : BaseLogger(tag) {

    fun logCommand(command: String?) {
        if (command == null) {
            // A null command is logged as the text "null command".
            BaseLogger.log(tag, "ON_HANDLE_COMMAND", "null command")
        } else {
            BaseLogger.log(tag, "ON_HANDLE_COMMAND", command)
        }

    }

    companion object {}
}
