/*
 * Formats a double by truncating toward zero, so 2.9 shows as 2.
 */
package unnamed

class IntegerValueFormatter : ValueFormatter {
    override fun format(value: Double): String {
        return NumberFormatUtils.formatInt(value.toInt())
    }
}
