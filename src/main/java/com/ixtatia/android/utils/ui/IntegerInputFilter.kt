/*
 * Lets BaseInputFilter accept a character only when it is a digit.
 */
package com.ixtatia.android.utils.ui

import android.text.Spanned

class IntegerInputFilter : BaseInputFilter() {

    override fun isCharAllowed(spanned: Spanned, c: Char) = c.isDigit()
}
