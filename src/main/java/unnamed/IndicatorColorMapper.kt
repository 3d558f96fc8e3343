/*
 * Maps a value to a color resource: null gives null, 94 or below gives the low-saturation color,
 * and 95 or above gives green.
 */
package unnamed

import com.ixtatia.android.R

object IndicatorColorMapper {
    fun indicatorColor( value: Int?): Int? {
        if(value == null)
            return null
        return when {
            value <= 94 -> R.color.saturation_low_indicator_color
            else -> R.color.green
        }
    }
}
