/*
 * An IllegalStateException subtype that carries only a message string.
 */
package unnamed

class CallStateException(message: String) : IllegalStateException(message)
