/*
 * Gates actions by the time elapsed since the last one that ran.
 */
package unnamed

import android.os.SystemClock

/**
 * Lets one click through and drops the ones that follow it within the debounce interval, so a
 * double tap on a list item or a button opens its screen once.
 */
class ClickDebouncer private constructor() {

    private var intervalMillis = DEFAULT_INTERVAL_MILLIS
    /**
     * Null until the first action runs, so the first post always runs.
     */
    private var lastRunAt: Long? = null

    fun setDebounceInterval(millis: Long) {
        intervalMillis = millis
    }

    /** Runs the action unless another one ran less than the interval ago. */
    fun post(action: () -> Unit) {
        val now = SystemClock.elapsedRealtime()
        // With 500 ms and a run at 1000, a post at 1300 is dropped and one at 1500 runs; dropped
        // posts do not move the window.
        lastRunAt?.let { if (now - it < intervalMillis) return }
        lastRunAt = now
        action()
    }

    companion object {
        private const val DEFAULT_INTERVAL_MILLIS = 500L

        @JvmStatic
        fun newInstance() = ClickDebouncer()
    }
}
