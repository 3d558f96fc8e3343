package unnamed

/**
 * The lowest and highest temperature of a period; both are null when the period has no reading.
 */
data class TemperatureRange(val min: Double?, val max: Double?)
