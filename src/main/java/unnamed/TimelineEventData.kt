package unnamed

/**
 * Any part may be null, for example previousMeasurement.
 */
data class TimelineEventData(
    val measurement: TimelineEventMeasurement?,
    val category: String?,
    val previousMeasurement: TimelineEventMeasurement?
)
