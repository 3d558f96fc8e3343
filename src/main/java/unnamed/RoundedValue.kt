package unnamed

import java.math.BigDecimal
import java.math.RoundingMode

interface RoundedValue {

    fun roundValue(value: Float, unit: MeasureRange): Float {
        val doubleValueInC = if (unit is CelsiusUnit) {
            value
        } else {
            unnamed.celsiusToFahrenheit(value)
        }
        // Parsing the string form rounds the printed decimal: 1.05f gives 1.1, not 1.0.
        return BigDecimal(doubleValueInC.toString()).setScale(1, RoundingMode.HALF_UP).toFloat()
    }

}
