/*
 * Adds a command event to the base service logger. It logs the command text under this logger's
 * tag, or the words "null command" when none is given.
 */
package com.dranevik.ble.bpcollector.mobiledevice

import com.ixtatia.android.servicelogger.BaseServiceLogger

class ServiceLogger(private val tag: String) : BaseServiceLogger(tag) {

    companion object {
        private const val ON_HANDLE_COMMAND = "ON_HANDLE_COMMAND"
    }

    fun onHandleCommand(command: String?) {
        if (command == null) {
            logEvent(tag, ON_HANDLE_COMMAND, "null command")
        } else {
            logEvent(tag, ON_HANDLE_COMMAND, command)
        }
    }
}
