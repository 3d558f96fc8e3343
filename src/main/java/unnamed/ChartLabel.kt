package unnamed

/**
 * The text a chart marker shows for a point, carried as the entry's data.
 */
data class ChartLabel(val text: String)
