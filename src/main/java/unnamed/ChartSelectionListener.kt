/*
 * Forwards chart selection to an optional HighlightRenderer, setting its currentEntry to the
 * picked entry or clearing it to null when nothing is selected.
 */
package unnamed

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

class ChartSelectionListener(private val target: HighlightRenderer?) : OnChartValueSelectedListener {
    override fun onNothingSelected() {
        target?.currentEntry = null
    }

    override fun onValueSelected(entry: Entry, highlight: Highlight) {
        target?.currentEntry = entry
    }
}
