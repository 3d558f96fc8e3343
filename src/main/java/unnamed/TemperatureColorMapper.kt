/*
 * Maps a Celsius reading to a color resource. Above 37.5 gets the high color, 37.5 or below gets
 * green, and null gives null.
 */
package unnamed

import com.ixtatia.android.R

object TemperatureColorMapper {

    fun getTemperatureIndicatorColor(temperatureInCelsius: Double?): Int? =
        temperatureInCelsius?.run {
            if (this > 37.5) R.color.temp_high_indicator_color else R.color.green
        }
}
