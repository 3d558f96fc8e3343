package unnamed

/**
 * The lowest and highest temperature of one day or month and how many readings it holds.
 */
data class TemperatureSummary(
    val timestamp: Long,
    val minTemperature: Double,
    val maxTemperature: Double,
    val count: Int
)
