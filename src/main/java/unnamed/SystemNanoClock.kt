/*
 * Supplies the JVM's monotonic nanosecond counter as the duration value.
 */
package unnamed

object SystemNanoClock : DurationProvider() {
    override val duration: Long get() {
        return System.nanoTime()
    }
}
