/*
 * Defines the Fahrenheit temperature unit with id 1 and bounds 91.4 to 107.6.
 */
package unnamed

import com.ixtatia.android.R

object FahrenheitUnit : TemperatureUnit(
        id = 1,
        labelId = R.string.txt_unit_fahrenheit,
        lowerBound = 91.4,
        upperBound = 107.6
)
