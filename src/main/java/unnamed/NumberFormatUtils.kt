/*
 * Turns numbers into display text and holds two small numeric helpers. Int, Long, Float and Double
 * go through Utils. BigDecimal uses a DecimalFormat with a fixed number of fraction digits and the
 * separator from DecimalSeparator. NumberFormatUtils repeats these as @JvmStatic members for
 * callers that name the holder, and format picks one of them by the runtime type of a Number.
 */
package unnamed

import com.ixtatia.android.utils.Utils

import android.content.res.Resources
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

fun formatDouble(value: Double): String = Utils.formatDouble(value)

fun formatFloat(value: Float): String = Utils.formatFloat(value)

fun formatInt(value: Int): String = Utils.formatInteger(value)

fun formatLong(value: Long): String = Utils.formatInteger(value)

/**
 * Setting the minimum and maximum fraction digits to the same value pads or rounds to exactly that
 * count. For example, 1.5 with 2 digits gives "1.50" with the chosen separator. Grouping and the
 * rest of the pattern come from the default locale.
 */
fun BigDecimal.formatDecimal(fractionDigits: Int): String {
    val separator = DecimalSeparator.get()
    val otherSymbols = DecimalFormatSymbols().apply {
        decimalSeparator = separator
    }
    val decimalFormat = DecimalFormat()
    decimalFormat.decimalFormatSymbols = otherSymbols
    decimalFormat.maximumFractionDigits = fractionDigits
    decimalFormat.minimumFractionDigits = fractionDigits

    return decimalFormat.format(this)
}

/**
 * scaledDensity includes the user's font scale. For example, 14sp at a scaledDensity of 2.0 gives
 * 28.0px.
 */
fun spToPx(sp: Float, resources: Resources): Float {
    return sp * resources.displayMetrics.scaledDensity
}

/**
 * Example: percentOf(200.0, 15.0) = 3000.0 / 100 = 30.0.
 */
fun percentOf(value: Double, percent: Double): Double {
    return (value * percent) / 100
}

/**
 * The number texts above under one name, for callers that name the holder.
 */
object NumberFormatUtils {
    /**
     * The unnamed. prefix points each call at the top-level function. Without it, the call would
     * resolve to this member and call itself forever.
     */
    @JvmStatic fun formatInt(value: Int): String = unnamed.formatInt(value)
    @JvmStatic fun formatLong(value: Long): String = unnamed.formatLong(value)
    @JvmStatic fun formatFloat(value: Float): String = unnamed.formatFloat(value)
    @JvmStatic fun formatDouble(value: Double): String = unnamed.formatDouble(value)

    /** Whole numbers without decimals, fractions with the locale's separator. */
    @JvmStatic
    fun format(value: Number): String = when (value) {
        is Int, is Short, is Byte -> formatInt(value.toInt())
        is Long -> formatLong(value)
        is Float -> formatFloat(value)
        else -> formatDouble(value.toDouble())
    }

    @JvmStatic fun formatValue(value: Number): String = format(value)
    @JvmStatic fun formatNumber(value: Number): String = format(value)
}
