/*
 * Accepts a typed character only when Character.isDigit holds, which includes non-ASCII Unicode
 * digits.
 */
package unnamed

import android.text.Spanned

@Suppress("SpellCheckingInspection")
class DigitOnlyFilter : CharacterInputFilter() {
    override fun isAccepted(dest: Spanned?, source: Char): Boolean {
        return Character.isDigit(source)
    }
}
