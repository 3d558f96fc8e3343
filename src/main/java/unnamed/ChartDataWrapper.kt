/*
 * Pairs a list of chart entries with a flag, and compares and hashes by both values, so wrappers
 * with equal lists and flags are equal.
 */
package unnamed

class ChartDataWrapper(val chartData: List<ChartDataEntry>, val fakeData: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChartDataWrapper) return false

        if (chartData != other.chartData) return false
        if (fakeData != other.fakeData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = chartData.hashCode()
        // The list hash is multiplied by 31, then the flag adds 1 or 0.
        result = 31 * result + if (fakeData) 1 else 0
        return result
    }

    override fun toString(): String {
        return "ChartDataWrapper(chartData=$chartData, fakeData=$fakeData)"
    }


}
