/*
 * A single callback. The holder and list item identify the row, and the MeasurementContext may be
 * null.
 */
package unnamed

/** Told which body composition cell of a weight row the user picked, with its value and context. */
interface BmcItemSelectedListener {
    fun onBmcItemSelected(
        weightHolder: WeightHistoryViewHolder,
        listItem: WeightListItem,
        cellType: CellType,
        currentValue: Double,
        additionalData: MeasurementContext?
    )
}
