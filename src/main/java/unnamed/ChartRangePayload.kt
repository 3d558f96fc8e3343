/*
 * Bundles a current value with an optional range item and formatter.
 */
package unnamed

data class ChartRangePayload(
    val currentValue: Double,
    val rangeItem: CompositionItem?,
    val formatter: ValueFormatter?
)
