package unnamed

/**
 * The lowest and highest SpO2 reading of one month, dated at the month's first day.
 */
data class MonthlySaturationSummary(
    val date: Long,
    val min: SaturationMeasurement?,
    val max: SaturationMeasurement?
)
