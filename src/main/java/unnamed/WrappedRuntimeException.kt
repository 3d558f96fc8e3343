/*
 * Unchecked exception carrying a message and cause, either of which may be null.
 */
package unnamed

class WrappedRuntimeException(message: String?, throwable: Throwable?) : RuntimeException(message, throwable)
