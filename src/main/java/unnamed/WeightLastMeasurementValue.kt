/*
 * Groups the latest weight reading's values, every one of them nullable.
 */
package unnamed

data class WeightLastMeasurementValue(
    val weight: Float?,
    val source: Int?,
    val bmi: Float?,
    val water: Int?,
    val fat: Double?,
    val sku: ScaleCode?
)
