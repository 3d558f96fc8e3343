package unnamed

/** Where a tap on a timeline event leads. */
sealed class TimelineNavigation {
    /** The blood pressure reading taken at [measurementTime]. */
    data class BpDetails(val userId: Long, val measurementTime: Long, val isSubscribed: Boolean) : TimelineNavigation()

    /** The weight history around [referenceTime]. */
    data class WeightHistory(val userId: Long, val referenceTime: Long) : TimelineNavigation()
}
