package unnamed

/**
 * A body fat percentage as the list shows it: with decimals for the scales that measure lean body
 * mass, otherwise as a whole number (23.7 becomes 23).
 */
object BodyFatFormatter {
    fun format(value: Double, scaleCode: ScaleCode?): String? =
        if (ScaleCode.supportsLbm(scaleCode)) {
            NumberFormatUtils.formatDouble(value)
        } else {
            NumberFormatUtils.formatInt(value.toInt())
        }
}
