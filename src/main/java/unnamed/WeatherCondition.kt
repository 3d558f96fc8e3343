/*
 * A closed set of six weather conditions, each pairing a text label with a string resource and an
 * icon resource. fromLabel maps a stored label back to its object, and fromCode maps a numeric
 * code through ranges. Both fall back to CloudsCondition for anything they cannot match.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ixtatia.android.R

public sealed class WeatherCondition(
    val label: String,
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int
) {
    object ThunderstormCondition : WeatherCondition("Thunderstorm", R.string.weather_storm, R.drawable.ic_weather_storm)
    object RainCondition : WeatherCondition("Rain", R.string.weather_rain, R.drawable.ic_weather_rain)
    object SnowCondition : WeatherCondition("Snow", R.string.weather_snow, R.drawable.ic_weather_snow)
    object FogCondition : WeatherCondition("Fog", R.string.weather_fog, R.drawable.ic_weather_fog)
    object CleanCondition : WeatherCondition("Clean", R.string.weather_clean, R.drawable.ic_weather_clean)
    object CloudsCondition : WeatherCondition("Clouds", R.string.weather_clouds, R.drawable.ic_weather_clouds)

    companion object {

        /**
         * Matching is exact and case-sensitive, so "rain" yields CloudsCondition, not
         * RainCondition.
         */
        fun fromLabel(rawValue: String): WeatherCondition = when (rawValue) {
            ThunderstormCondition.label -> ThunderstormCondition
            RainCondition.label -> RainCondition
            SnowCondition.label -> SnowCondition
            FogCondition.label -> FogCondition
            CleanCondition.label -> CleanCondition
            CloudsCondition.label -> CloudsCondition
            else -> CloudsCondition
        }

        /**
         * Ranges are inclusive: 250 is thunderstorm, all of 300 through 599 count as rain, only
         * exactly 800 is clean, and 801 or a negative code gives clouds.
         */
        fun fromCode(code: Int): WeatherCondition = when (code) {
            in 200..299 -> ThunderstormCondition
            in 300..599 -> RainCondition
            in 600..699 -> SnowCondition
            in 700..799 -> FogCondition
            800 -> CleanCondition
            else -> CloudsCondition
        }
    }
}
