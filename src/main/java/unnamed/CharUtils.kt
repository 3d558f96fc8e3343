/*
 * Adds static character helpers on top of CharDigitUtils: strict decimal digit parsing and
 * optional case-insensitive character comparison.
 */
package unnamed

@Suppress("SpellCheckingInspection")
open class CharUtils internal constructor() : CharDigitUtils() {

    companion object {

        @JvmStatic
        fun digitValue(ch: Char): Int {
            val br = CharDigitUtils.digitOf(ch, 10)
            // A negative result from digitOf means the character is not a digit in base 10.
            if (br >= 0) {
                return br
            }
            throw IllegalArgumentException("Char $ch is not a decimal digit")
        }

        @JvmStatic
        internal fun charsEqualIgnoringCase(a: Char, b: Char, ignoreCase: Boolean): Boolean =
                if (a == b)
                    true
                else if (!ignoreCase)
                    false
                else {
                    // Both the upper-case and lower-case forms are compared, because some
                    // characters only match after the second mapping.
                    val upperA = Character.toUpperCase(a)
                    val upperB = Character.toUpperCase(b)
                    upperA == upperB
                            || Character.toLowerCase(upperA) == Character.toLowerCase(upperB)
                }
    }
}
