/*
 * RuntimeException subtype created without a message or cause.
 */
package unnamed

class AppRuntimeException : RuntimeException()
