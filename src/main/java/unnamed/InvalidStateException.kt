/*
 * IllegalStateException that always takes both a message and a non-null cause.
 */
package unnamed

class InvalidStateException(message: String, cause: Throwable) :
    IllegalStateException(message, cause) {
}
