package unnamed

/**
 * Class that represents chart params.
 *
 * @property metricCellType [MetricType] value.
 * @property chartPeriod [ChartOptions] value.
 */
data class ChartParams(
    val metricCellType: MetricType?,
    val chartPeriod: ChartOptions?
)
