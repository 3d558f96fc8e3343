/*
 * Singleton MeasurementUnit with unit value 1 whose convert divides by 18.0, so 180.0 becomes
 * 10.0.
 */
package unnamed

import com.ixtatia.android.R

object MgDlUnit : MeasurementUnit(
    unitValue = 1,
    unitNameRes = R.string.txt_mg_unit_name,
    decimalNotationRes = 0,
    decimalDivider = 2700,
    decimalThousandsDelimiterFormat = null,
) {

    override fun convert(d: Double): Double {
        return d / 18.0
    }
}
