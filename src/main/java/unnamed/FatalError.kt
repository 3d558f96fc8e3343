/*
 * An Error subclass that carries only a message.
 */
package unnamed

class FatalError(message: String) : Error(message)
