/*
 * Reports a tablet when the screen width in dp is at least 480.
 */
package unnamed

import android.content.Context

class ScreenSizeHelper {

    companion object {
        fun isTablet(context: Context): Boolean {
            context.resources.displayMetrics.let {
                // Example: 1080 px at density 2.0 gives 540 dp, a tablet; at density 3.0 it gives
                // 360 dp, not a tablet.
                val dpWidth = it.widthPixels / it.density
                return (dpWidth >= 480)
            }
        }
    }
}
