/*
 * Formats weights as text in the user's locale. getNumberFormat makes a fresh format on each call,
 * and the companion's functions take that format as a parameter. toStonesAndPounds splits decimal
 * stones into whole stones and pounds, carrying a pound part that rounds up to a full stone. The
 * other two functions forward to Convert.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.utils.Utils
import java.text.NumberFormat
import kotlin.math.abs

/**
 * Number formats for weights in the user's locale, and weights in stones shown as stones and
 * pounds.
 */
class WeightFormatter {

    /** The format of a weight in the unit (0 kg, 1 lb, 2 stones: its pounds part): one decimal. */
    fun getNumberFormat(unit: Int): NumberFormat = NumberFormat.getNumberInstance(Utils.getLocale()).apply {
        minimumFractionDigits = 0
        maximumFractionDigits = 1
        // Without grouping, large values print with no separators: in an English locale 1234.56
        // prints as 1234.6.
        isGroupingUsed = false
    }

    companion object {
        private const val LB_PER_STONE = 14f

        /**
         * A weight in decimal stones as its whole stones and its pounds, each formatted: 10.5 gives
         * ("10", "7"). A negative weight keeps its sign on both parts.
         */
        @JvmStatic
        fun toStonesAndPounds(weight: Float, numberFormat: NumberFormat): Pair<String, String> {
            // toInt truncates toward zero, so the fractional part keeps the weight's sign.
            var stones = weight.toInt()
            var pounds = numberFormat.format((weight - stones) * LB_PER_STONE)
            // 10.999 st is 10 st 13.99 lb, which the format shows as 14 lb: that is 11 st 0 lb.
            if (abs(numberFormat.parse(pounds)?.toFloat() ?: 0f) >= LB_PER_STONE) {
                stones += if (weight < 0) -1 else 1
                pounds = numberFormat.format(0)
            }
            // The stones use plain toString, so only the pounds follow the locale's format.
            return stones.toString() to pounds
        }

        /** A weight in stones as "10 st 7 lb" (the weight history's unit 2). */
        @JvmStatic
        fun formatWithContext(context: Context, stones: Float, source: Int, numberFormat: NumberFormat): String =
            Convert.getStonesWeightText(context, stones, source, numberFormat)

        /** A weight as a number in its unit, without the unit's name. */
        @JvmStatic
        fun formatValue(weight: Float, source: Int, unit: Int, numberFormat: NumberFormat): String =
            Convert.weightToString(weight, source, unit, numberFormat)
    }
}
