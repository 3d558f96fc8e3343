/*
 * Abstract base requiring each subclass to supply a duration as a Long.
 */
package unnamed

abstract class DurationProvider {
    abstract val duration: Long
}
