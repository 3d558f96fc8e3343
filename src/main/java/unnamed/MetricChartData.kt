package unnamed

/**
 * dummyData marks entries that are placeholders rather than real measurements.
 */
data class MetricChartData(val dummyData: Boolean, val entries: List<ChartEntry>)
