/*
 * Maps an air quality index to the string resource naming its band.
 */
package unnamed

import androidx.annotation.StringRes
import com.ixtatia.android.R

/** The air quality index's bands (0-50 good ... 301 and above hazardous) and their names. */
object AirQualityRanges {

    @StringRes
    fun getDescription(aqi: Int): Int = when {
        // Branches are tested in order and each bound is inclusive: 150 is sensitive, 151 is
        // unhealthy, and negatives fall into good.
        aqi <= 50 -> R.string.air_quality_good
        aqi <= 100 -> R.string.air_quality_moderate
        aqi <= 150 -> R.string.air_quality_unhealthy_for_sensitive
        aqi <= 200 -> R.string.air_quality_unhealthy
        aqi <= 300 -> R.string.air_quality_very_unhealthy
        else -> R.string.air_quality_hazardous
    }
}
