package unnamed

/**
 * Class that represents chart params.
 *
 * @property metricCellType [SyncStatus] value.
 * @property chartPeriod [ChartOptions] value.
 */
data class ChartParams(
    val metricCellType: SyncStatus?,
    val chartPeriod: ChartOptions?
)
