package com.ixtatia.android.utils

import java.text.NumberFormat
import java.util.Locale

/**
 * Util for creating [NumberFormat] with required number of fraction digits.
 */

class NumberFormatProvider private constructor() {

    companion object {
        /**
         * Returns a new instance on every access, not a shared singleton.
         */
        val instance: NumberFormatProvider
            get() = NumberFormatProvider()
    }

    /**
     * Creates [NumberFormat] for the default [Locale] with the given number of fraction digits.
     *
     * @param fractionDigits number of digits after decimal point
     * @return a formatter
     */
    fun createWeightNumberFormat(fractionDigits: Int = 1): NumberFormat {
        // The default locale decides the decimal separator, e.g. 72.5 versus 72,5.
        return createWeightNumberFormat(fractionDigits, Locale.getDefault())
    }

    /**
     * Creates [NumberFormat] for provided [Locale] with the given number of fraction digits.
     *
     * @param fractionDigits number of digits after decimal point
     * @return a formatter
     */
    fun createWeightNumberFormat(fractionDigits: Int, locale: Locale): NumberFormat {
        val format = NumberFormat.getInstance(locale)
        // Equal minimum and maximum fix the digit count: with 1, 72 prints as 72.0 and 72.46 as
        // 72.5.
        format.minimumFractionDigits = fractionDigits
        format.maximumFractionDigits = fractionDigits
        return format
    }
}
