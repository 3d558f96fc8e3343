package unnamed

import java.util.Date

/**
 * The weight shown on the weight page: the last measurement's weight and time, the base's user
 * slot it was taken in, the region its body age is rated for, whether a guest took it, the scale
 * model and its body composition values.
 */
data class MeasurementState(
    val weight: Float?,
    val date: Date?,
    val userIndex: Int?,
    val regionCode: Int,
    val isGuest: Boolean,
    val scaleCode: ScaleCode?,
    val metrics: List<MetricHolder<out Number>> = emptyList(),
)
