/*
 * Value holder for one metric row, with equals, hashCode and toString written by hand over all
 * five fields.
 */
package unnamed

class MetricListItem(
    val type: MetricType,
    val title: Int,
    val period: String,
    val change: String?,
    val data: MetricChartData
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact runtime class; a null other fails here through the safe call.
        if (MetricListItem::class.java != other?.javaClass) return false

        other as MetricListItem

        if (type != other.type) return false
        if (title != other.title) return false
        if (period != other.period) return false
        if (change != other.change) return false
        if (data != other.data) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal items get equal hashes; title is an Int and is
     * added directly.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + title
        result = 31 * result + period.hashCode()
        // A null change contributes 0.
        result = 31 * result + (change?.hashCode() ?: 0)
        result = 31 * result + data.hashCode()
        return result
    }

    override fun toString(): String =
        "MetricListItem(type=$type, title=$title, period=$period, change=$change, data=$data)"
}
