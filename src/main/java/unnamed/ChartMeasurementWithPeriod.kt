/*
 * Holds a list of measurements with an optional chart period, and gives it value equality over
 * both fields.
 */
package unnamed

class ChartMeasurementWithPeriod(
    val measurements: List<Measurement>,
    val chartPeriod: ChartOptions?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison, so a subclass instance never equals a base instance.
        if (javaClass != other?.javaClass) return false

        other as ChartMeasurementWithPeriod

        if (measurements != other.measurements) return false
        if (chartPeriod != other.chartPeriod) return false

        return true
    }

    override fun hashCode(): Int {
        var result = measurements.hashCode()
        // A null period hashes as 0, so equal lists with null periods hash alike.
        result = 31 * result + (chartPeriod?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ChartMeasurementWithPeriod(measurements=$measurements, chartPeriod=$chartPeriod)"
}
