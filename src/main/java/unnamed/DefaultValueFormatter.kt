/*
 * Formats a number with at most one fraction digit and the grouping of Utils.getLocale's locale;
 * trailing zeros are dropped, so 3.0 gives "3".
 */
package unnamed

import com.ixtatia.android.utils.Utils
import java.text.NumberFormat

/** A value with at most one decimal, in the user's locale. */
class DefaultValueFormatter : ValueFormatter {
    private val numberFormat = NumberFormat.getNumberInstance(Utils.getLocale()).apply { maximumFractionDigits = 1 }

    override fun format(value: Double): String = numberFormat.format(value)
}
