package unnamed

import com.ixtatia.android.R

/**
 * The Celsius TemperatureUnit, built from 0, its label string, 33.0 and 43.0.
 */
object CelsiusUnit : TemperatureUnit(
    0,
    R.string.txt_unit_celsius,
    33.0,
    43.0
)
