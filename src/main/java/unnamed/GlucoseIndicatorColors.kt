/*
 * Converts a reading to mmol/L and picks a colour resource by range.
 */
package unnamed

import com.ixtatia.android.R
import com.ixtatia.android.ui.glucometer.BloodGlucoseUnit

/**
 * The indicator colour of a glucose reading: below 3.9 mmol/L (70 mg/dL) low, above 10.0 mmol/L
 * (180 mg/dL) high, else in range; none without a reading.
 */
object GlucoseIndicatorColors {
    fun getColorRes(value: Double?, unit: BloodGlucoseUnit?): Int? {
        if (value == null || unit == null) return null
        val millimole = unit.toMillimole(value)
        // Both bounds belong to the in-range colour: exactly 3.9 or 10.0 mmol/L gives green.
        return when {
            millimole < 3.9 -> R.color.glucose_low_indicator_color
            millimole > 10.0 -> R.color.glucose_high_indicator_color
            else -> R.color.green
        }
    }
}
