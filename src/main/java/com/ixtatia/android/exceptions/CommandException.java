/*
 * Unchecked and carrying only a message, so callers need neither declare nor catch it.
 */
package com.ixtatia.android.exceptions;

/**
 * A GATT command that cannot run: the connection or the service it writes to is gone.
 */
public class CommandException extends RuntimeException {
    public CommandException(String message) {
        super(message);
    }
}
