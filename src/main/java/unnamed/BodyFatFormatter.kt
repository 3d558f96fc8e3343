/*
 * Hands the body fat value to NumberFormatUtils.formatDouble for its text; scaleCode is never
 * read.
 */
package unnamed

/**
 * A body fat percentage as the list shows it: the number in the user's locale, whatever the scale.
 */
object BodyFatFormatter {
    @Suppress("UNUSED_PARAMETER")
    fun format(value: Double, scaleCode: ScaleCode?): String? = NumberFormatUtils.formatDouble(value)
}
