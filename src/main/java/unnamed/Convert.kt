/*
 * Turns weights into display strings: plain units go straight through the caller's NumberFormat,
 * while stones are split into whole stones and leftover pounds by weightToStonesAndPounds, which
 * the text helpers then label with the st and lbs strings.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.R
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import kotlin.math.abs

/**
 * Weight texts. Weights come already converted into the shown unit (0 kg, 1 lb, 2 stones as a
 * fraction: 10.5 is 10 st 7 lb); the number format gives the digits. The source of a measurement
 * is taken for the callers' sake and does not change the text.
 */
object Convert {

    /** The weight as a number in its unit; in stones (unit 2) the stones and pounds, e.g. "10 7". */
    @JvmStatic
    fun weightToString(weight: Float, source: Int, unit: Int, format: NumberFormat): String {
        if (unit == 2) {
            val (stones, pounds) = weightToStonesAndPounds(weight, source, format)
            return "$stones $pounds"
        }
        return format.format(weight)
    }

    @JvmStatic
    fun weightToString(weight: Float, fromBase: Boolean, format: NumberFormat): String = format.format(weight)

    /**
     * Whole stones and the pounds left over (1 st = 14 lb), the pounds rounded as the format
     * shows them, with a carry: 10.999 st with one pound decimal is 11 st 0 lb, not 10 st 14 lb.
     * A negative weight puts its sign on the stones.
     */
    @JvmStatic
    fun weightToStonesAndPounds(stones: Float, source: Int, format: NumberFormat): Pair<String, String> {
        // Pounds are rounded to the format's fraction digits before splitting, e.g. 10.5 st is
        // 147.0 lb, giving 10 stones and 7 pounds.
        val totalPounds = BigDecimal(abs(stones).toDouble() * 14)
            .setScale(format.maximumFractionDigits, RoundingMode.HALF_UP)
        // Integer division drops the partial stone; the remainder stays in pounds as a BigDecimal.
        val wholeStones = totalPounds.toBigInteger().toInt() / 14
        val pounds = totalPounds.subtract(BigDecimal(wholeStones * 14))
        // A weight that rounds to zero gets no sign, e.g. -0.01 st with no decimals is 0 lb and
        // shows as "0" stones.
        val sign = if (stones < 0 && totalPounds.signum() != 0) "-" else ""
        return Pair(sign + wholeStones, format.format(pounds.toDouble()))
    }

    /** "10 st 7 lb". */
    @JvmStatic
    fun getStonesWeightText(context: Context?, stones: Float, source: Int, format: NumberFormat): String {
        val (st, lb) = weightToStonesAndPounds(stones, source, format)
        // Without a context the unit words are left out, giving "10 7".
        val context = context ?: return "$st $lb"
        return "$st ${context.getString(R.string.st)} ${formatPounds(context, lb)}"
    }

    /** "7 lb". */
    @JvmStatic
    fun formatPounds(context: Context?, pounds: String): String =
        context?.let { "$pounds ${it.getString(R.string.lbs)}" } ?: pounds
}
