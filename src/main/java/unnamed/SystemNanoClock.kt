package unnamed

object SystemNanoClock : DurationProvider() {
    override fun getDuration(): Long {
        // Monotonic nanoseconds, which are only meaningful as the difference between two readings.
        return System.nanoTime()
    }
}
