/*
 * Builds the text as it would be after the edit and rejects the edit unless the whole result
 * matches the pattern.
 */
package unnamed

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets a height in cm be typed: up to three whole digits and one decimal after a point or comma.
 */
class HeightInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.substring(0, dstart) + source.substring(start, end) + dest.substring(dend)
        // null keeps the typed text, "" drops it
        return if (PATTERN.matches(result)) null else ""
    }

    private companion object {
        /**
         * Every part is optional, so clearing the field passes; "175,5" passes, "1755" and
         * "175.55" do not.
         */
        val PATTERN = Regex("\\d{0,3}([.,]\\d?)?")
    }
}
