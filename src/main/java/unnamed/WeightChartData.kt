package unnamed

data class WeightChartData(
        val metricCellType: SyncStatus,
        val period: ChartOptions?,
        val startDate: Long?,
        val title: String,
        val unit: Int,
        val entries: MutableList<CustomChartEntry>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so null or any other type is never equal.
        if (javaClass != other?.javaClass) return false

        other as WeightChartData

        if (metricCellType != other.metricCellType) return false
        if (period != other.period) return false
        if (startDate != other.startDate) return false
        if (title != other.title) return false
        if (unit != other.unit) return false
        // entries are compared element by element
        if (entries.size != other.entries.size) return false
        entries.forEachIndexed { index, entry ->
            if (entry != other.entries[index]) return false
        }

        return true
    }

    /**
     * entries is mutable; changing it changes equals and hashCode, so do not mutate it while
     * stored in a hash set or map.
     */
    override fun hashCode(): Int {
        var result = metricCellType.hashCode()
        result = 31 * result + (period?.hashCode() ?: 0)
        result = 31 * result + (startDate?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + unit
        // List hashCode combines element hashes in order, consistent with the per-index comparison
        // in equals.
        result = 31 * result + entries.hashCode()
        return result
    }
}
