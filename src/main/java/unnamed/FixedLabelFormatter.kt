package unnamed

/**
 * Ignores the value and always shows the same label, for example for a single fixed axis tick.
 */
class FixedLabelFormatter(private val label: String) : LabelFormatter() {

    override fun getFormattedValue(value: Float): String {
        return label
    }
}
