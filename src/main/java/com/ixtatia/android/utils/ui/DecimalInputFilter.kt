/*
 * Restricts a field to digits and at most one decimal separator, accepting both '.' and ','.
 */
package com.ixtatia.android.utils.ui

import android.text.Spanned

class DecimalInputFilter : BaseInputFilter() {

    /**
     * Digits pass, and one decimal separator while the field holds none.
     */
    override fun isCharAllowed(spanned: Spanned, c: Char) =
        c.isDigit() || (c == '.' || c == ',') && spanned.none { it == '.' || it == ',' }
}
