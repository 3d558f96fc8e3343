/*
 * An Error subclass that takes both a message and a non-null cause.
 */
package unnamed

internal class ConfigurationError(message: String, cause: Throwable) : Error(message, cause)
