/*
 * Runs a wrapped runnable as a scheduled task and clears zone afterwards.
 */
package unnamed

class TimedTask(@JvmField val runnable: Runnable, timeMillis: Long, zone: ItemCounter) :
    ScheduledTask(timeMillis, zone) {
    override fun run() {
        try {
            runnable.run()
        } finally {
            // Placed in finally so zone is cleared even when the runnable throws.
            zone.clear()
        }
    }

    override fun toString(): String {
        return "Task[" +
                runnable.simpleClassName + '@'.toString() + runnable.identityHashHex + ", " +
                timeMillis + ", " +
                zone + ']'.toString()
    }
}
