package unnamed

import androidx.annotation.StringRes

/**
 * One row of a measurement history list (glucose or temperature): its value in the unit named by
 * unitNameRes, the meal it was taken around (1 before, 2 after, null when not known) and its source.
 */
data class TemperatureHistoryItem(
    val timestamp: Long,
    val value: Double,
    @StringRes val unitNameRes: Int,
    val mealType: Int?,
    val source: Int
)
