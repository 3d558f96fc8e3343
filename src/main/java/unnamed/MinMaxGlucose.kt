package unnamed

/**
 * The lowest and highest glucose of a period; both are null when the period has no reading.
 */
data class MinMaxGlucose(val min: Double?, val max: Double?)
