package unnamed

import android.content.Context
import com.ixtatia.android.R

/**
 * Formats a chart value, taken as kg, as text in the chosen weight unit. The kg value is converted
 * without rounding; stones then go through the stones text helper, and other units become a number
 * joined with the unit's short name.
 */
class WeightValueFormatter(
    private val context: Context,
    private val weightUnit: Int
) : ValueFormatter {

    /**
     * This is built on first use, so the number format is fetched only once a value is formatted.
     */
    private val numberFormat by lazy { WeightFormatter().getNumberFormat(weightUnit) }
    private val fractionDigits = 4

    override fun format(value: Double): String =
        WeightUnitConverter.convert(0, weightUnit, value.toFloat(), false, null).let {
            // Unit 2 is rendered through the stones formatter; every other unit gets a number plus
            // its short unit label.
            if (weightUnit == 2) Convert.getStonesWeightText(context, it, fractionDigits, numberFormat)
            else {
                val unit = context.getString(WeightUnitConverter.getWeightUnitNameRes(weightUnit))
                val value = Convert.weightToString(it, fractionDigits, weightUnit, numberFormat)
                context.getString(R.string.weight_pattern, value, unit)
            }
        }
}
