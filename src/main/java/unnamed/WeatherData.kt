/*
 * Display values for weather; only the temperature text may be null.
 */
package unnamed

data class WeatherData(
        val formattedTemperature: String?,
        val formattedAirQualityIndex: String,
        val weather: WeatherCondition
)
