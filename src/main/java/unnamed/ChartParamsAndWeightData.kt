/*
 * Pairs optional chart parameters with optional weight chart data. Equality, hash and text all
 * depend on both fields.
 */
package unnamed

class ChartParamsAndWeightData(
    val chartParams: ChartParams?,
    val chartData: WeightChartData?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so an instance of a subclass never equals this one.
        if (javaClass != other?.javaClass) return false

        other as ChartParamsAndWeightData

        if (chartParams != other.chartParams) return false
        if (chartData != other.chartData) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0, so when both fields are null the result is 31*0+0 = 0.
        var result = chartParams?.hashCode() ?: 0
        result = 31 * result + (chartData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChartParamsAndWeightData(chartParams=$chartParams, chartData=$chartData)"
    }
}
