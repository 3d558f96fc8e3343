package unnamed

/**
 * Holds whether a claim notification is displayed, along with its simplified measurements.
 */
data class ClaimNotification(
    val isDisplayed: Boolean,
    val claimMeasurements: List<SimplifiedClaimMeasurement>,
)
