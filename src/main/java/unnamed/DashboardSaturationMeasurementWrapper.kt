/*
 * Pairs an optional last SpO2 value with an optional timestamp.
 */
package unnamed

data class DashboardSaturationMeasurementWrapper(
    val spo2: Spo2LastMeasurementValue?,
    val date: Long?
)
