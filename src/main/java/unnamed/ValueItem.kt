/*
 * Max and Min add nothing to the base pair. As plain classes they compare by identity, so only
 * their type tells the two rows apart.
 */
package unnamed

/**
 * One row of the SpO2 card's min/max list: the day's highest or lowest SpO2 reading with its pulse
 * (both null when the day has none).
 */
sealed class ValueItem(val saturation: Int?, val heartRate: Int?) {
    class Max(saturation: Int?, heartRate: Int?) : ValueItem(saturation, heartRate)
    class Min(saturation: Int?, heartRate: Int?) : ValueItem(saturation, heartRate)
}
