package unnamed

import androidx.annotation.StringRes

/**
 * The dashboard glucose card's last reading: its value (in the unit named by unit) and meal time,
 * and when it was taken; both are null before the first reading.
 */
data class GlucoseState(
    val value: BGLastMeasurementValue,
    val timestamp: Long?,
    @StringRes val unit: Int
)
