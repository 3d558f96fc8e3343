/*
 * Bundles a TempLastMeasurementValue with an optional timestamp and an integer unit code.
 */
package unnamed

data class DashboardTemperatureMeasurementWrapper(
    val temperature: TempLastMeasurementValue,
    val date: Long?,
    val unit: Int,
)
