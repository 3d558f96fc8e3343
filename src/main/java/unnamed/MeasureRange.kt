package unnamed

import com.ixtatia.android.utils.Utils

sealed class MeasureRange(
    val stepSize: Int,
    val factor: Int,
    val minimum: Double,
    val maximum: Double
) {


    companion object {

        /**
         * Create a valid measurement range for the current country.
         *
         * @return defaults to celsius, but switches to Fahrenheit for Liberia, Myanmar and the USA.
         */
        fun forCurrentCountry(): MeasureRange {
            // Only the current locale's country code decides; any code other than these three
            // gives Celsius.
            return when (Utils.getLocale().country) {
                "LR", "MM", "US" -> FahrenheitUnit.FAHRENHEIT
                else -> CelsiusUnit.CELSIUS
            }
        }

    }

}
