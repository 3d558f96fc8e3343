/*
 * Holds the data for one weight chart and defines equality over all six fields.
 */
package unnamed

data class WeightChartData(
        val metricType: MetricType,
        val chartPeriod: ChartOptions?,
        val journeyReferenceDate: Long?,
        val subtitle: String,
        val unit: Int,
        val entries: List<CustomChartEntry>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null or any other type returns false here.
        if (javaClass != other?.javaClass) return false

        other as WeightChartData

        if (metricType != other.metricType) return false
        if (chartPeriod != other.chartPeriod) return false
        if (journeyReferenceDate != other.journeyReferenceDate) return false
        if (subtitle != other.subtitle) return false
        if (unit != other.unit) return false
        // entries are compared element by element
        if (entries.size != other.entries.size) return false
        // Each entry is compared by position with equals, so the same entries in another order
        // differ.
        entries.forEachIndexed { index, entry ->
            if (entry != other.entries[index]) return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = metricType.hashCode()
        // A null nullable field adds 0 to the 31-multiplier hash.
        result = 31 * result + (chartPeriod?.hashCode() ?: 0)
        result = 31 * result + (journeyReferenceDate?.hashCode() ?: 0)
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + unit
        // List hashCode also depends on element order, so equal objects hash equally.
        result = 31 * result + entries.hashCode()
        return result
    }
}
