package unnamed

import android.content.Context
import com.ixtatia.android.R

/** A weight stored in kg, shown in the weight unit (stones as stones and pounds). */
class WeightValueFormatter(private val context: Context, private val unit: Int) : ValueFormatter {
    private val numberFormat = WeightFormatter().getNumberFormat(unit)

    override fun format(value: Double): String {
        val converted = WeightUnitConverter.convert(0, unit, value.toFloat())
        return if (unit == 2) {
            val (stones, pounds) = WeightFormatter.toStonesAndPounds(converted, numberFormat)
            context.getString(R.string.stones_pounds_pattern, stones, pounds)
        } else {
            numberFormat.format(converted)
        }
    }
}
