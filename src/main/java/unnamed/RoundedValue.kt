/*
 * Rounds a temperature to one decimal place with half-up rounding, calling celsiusToFahrenheit
 * unless the unit is Celsius.
 */
package unnamed

import com.ixtatia.android.ui.thermometer.TemperatureUnit

import com.ixtatia.android.ui.thermometer.Celsius

import java.math.BigDecimal
import java.math.RoundingMode

interface RoundedValue {

    fun roundValue(value: Float, unit: TemperatureUnit): Float {
        val doubleValueInC = if (unit is Celsius) {
            value
        } else {
            value.celsiusToFahrenheit()
        }
        // Parsing the Float's string form makes 36.45f round to 36.5.
        return BigDecimal(doubleValueInC.toString()).setScale(1, RoundingMode.HALF_UP).toFloat()
    }

}
