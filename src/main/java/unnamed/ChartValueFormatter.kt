/*
 * Turns chart values into axis label text by rounding to tenths first.
 */
package unnamed

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * The y axis labels of the history charts: the value in the user's number format, with one
 * decimal only where the value has one (90 stays "90", 36.5 gives "36.5").
 */
class ChartValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        // Rounding first makes 89.96 become 90.0, which prints as 90, and 36.46 become 36.5.
        val rounded = Math.round(value * 10f) / 10f
        return if (rounded % 1f == 0f) formatInt(rounded.toInt()) else formatFloat(rounded)
    }
}
