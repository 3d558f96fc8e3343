/*
 * Reads the decimal separator from DecimalFormatSymbols for the locale that Utils.getLocale
 * returns.
 */
package unnamed

import com.ixtatia.android.utils.Utils
import java.text.DecimalFormatSymbols

/** The decimal separator of the user's locale, e.g. ',' in German. */
object DecimalSeparator {
    @JvmStatic
    fun get(): Char = DecimalFormatSymbols.getInstance(Utils.getLocale()).decimalSeparator
}
