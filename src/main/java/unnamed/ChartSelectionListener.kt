package unnamed

/**
 * Passes the chart selection on to the renderer; null clears the highlighted entry.
 */
class ChartSelectionListener(private val target: HighlightRenderer?) : ChartListener {
    override fun onNothingSelected() {
        target?.setCurrentEntry(null)
    }

    override fun onValueSelected(entry: ChartEntry, highlight: ChartHighlight) {
        target?.setCurrentEntry(entry)
    }
}
