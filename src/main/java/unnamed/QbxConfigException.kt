/*
 * Declares an Exception subclass with no message or cause, usable as a distinct type in catch
 * blocks.
 */
package unnamed

class QbxConfigException: Exception()
