/*
 * Chart series share x-axis timestamps and a tag that names the series. Colored series add y
 * values and per-point circle colors, the heart-rate and medication series fix their own tags, and
 * medication series carry timestamps alone.
 */
package unnamed

import com.ixtatia.android.R

sealed class MeasurementChartData(val timestamps: List<Float>, val tag: String) {

    /**
     * values is private, so outside code sees it only through points; circleColors is mutable and
     * defaults to a single color.
     */
    open class ColoredChartData(
        private val values: List<Float> = emptyList(),
        timestamps: List<Float> = emptyList(),
        tag: String = "",
        var circleColors: IntArray = intArrayOf(R.color.chart_black)
    ) : MeasurementChartData(timestamps, tag) {

        /**
         * Pairs each timestamp with the value at the same index; if the lists differ in length
         * there are no points at all rather than a partial list.
         */
        val points: List<Pair<Float, Float>>
            get() = if (timestamps.size == values.size) {
                // The lambda's value is the timestamp: timestamps [1, 2] with values [5, 7] give
                // the points (1, 5) and (2, 7).
                timestamps.mapIndexed { index, value -> value to values[index] }
            } else emptyList()
    }

    /**
     * Every point gets the same color, since the array is sized to the values and filled with one
     * color.
     */
    class HeartRateChartData(
        timestamps: List<Float> = emptyList(),
        values: List<Float> = emptyList(),
        color: Int = R.color.chart_gray
    ) : ColoredChartData(
        values,
        timestamps,
        "ir_hb_tag",
        IntArray(values.size) { color }
    )

    class MedicationsChartData(
        timestamps: List<Float> = emptyList()
    ) : MeasurementChartData(timestamps, "medications_tag")

    /**
     * Empty is judged by timestamps only, so values present without timestamps still count as
     * empty.
     */
    val isEmpty: Boolean
        get() = timestamps.isEmpty()

    companion object
}
