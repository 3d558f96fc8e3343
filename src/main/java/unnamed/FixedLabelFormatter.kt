/*
 * Chart formatter that ignores each value and always shows the label given at construction.
 */
package unnamed

import com.github.mikephil.charting.formatter.ValueFormatter

class FixedLabelFormatter(private val label: String) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        return label
    }
}
