/*
 * Small helpers for number fields: parsing a string through Utils.parseNumber with a null default,
 * setting text with the cursor at its end, and reading a whole number from a TextView. That last
 * one truncates, so 12.9 reads as 12.
 */
package unnamed

import android.widget.EditText
import android.widget.TextView
import com.ixtatia.android.utils.Utils

/** The number in this text in the user's locale, or null when it is none. */
fun String.parseFloatValue(): Float? = Utils.parseNumber(this, null)

/** Sets the text with the cursor after it. */
fun EditText.setTextValue(value: String) {
    setText(value)
    // value.length puts the cursor after the last character of the text just set.
    setSelection(value.length)
}

/** The whole number in this field's text in the user's locale, or 0 when it is none. */
fun TextView.parseIntValue(): Int = text.toString().parseFloatValue()?.toInt() ?: 0
