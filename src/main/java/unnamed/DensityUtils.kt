/*
 * Converts dp to pixels with the system display density, not with any window's own resources.
 */
package unnamed

import android.content.res.Resources

object DensityUtils {
    /**
     * Density-independent pixels to pixels on this screen, e.g. 8dp on an xhdpi screen gives 16px.
     */
    @JvmStatic
    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
