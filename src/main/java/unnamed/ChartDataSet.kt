/*
 * Extends CandleDataSet with style fields, a typed view of its entries and a y range that skips
 * empty candles. The axis helpers pad that range onto a chart's axes.
 */
package unnamed

import android.graphics.Paint
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CandleDataSet

/**
 * The candles of a range chart with their drawing style (MPAndroidChart's CandleDataSet). The y
 * range spans every candle's high and low; candles that hold no values are left out of it.
 */
class ChartDataSet(entries: List<ChartDataEntry>?, label: String?) : CandleDataSet(entries, label) {

    var isFillEnabled: Boolean = true
    var fillStyle: Paint.Style = Paint.Style.FILL
    var fillStyleHighlight: Paint.Style = Paint.Style.STROKE
    var highLightColor: Int = 0
    var markerView: MarkerView? = null

    @Suppress("UNCHECKED_CAST")
    var chartData: List<ChartDataEntry>
        get() = values as List<ChartDataEntry>
        set(value) = setValues(value)

    override fun calcMinMax() {
        // Super runs first for the x range and other bounds; then the y bounds are recomputed from
        // scratch over non-empty candles only. With no non-empty candle, yMax stays at -MAX_VALUE
        // and yMin at MAX_VALUE.
        super.calcMinMax()
        mYMax = -Float.MAX_VALUE
        mYMin = Float.MAX_VALUE
        for (entry in chartData) {
            if (entry.isEmpty) continue
            mYMax = maxOf(mYMax, entry.high, entry.low)
            mYMin = minOf(mYMin, entry.high, entry.low)
        }
    }

    /** One unit of room above the highest and below the lowest value. */
    fun setYAxisRange(axis: YAxis) {
        // For example, candle values from 90 to 150 give an axis from 89 to 151.
        axis.axisMaximum = yMax + 1f
        axis.axisMinimum = yMin - 1f
    }

    /** From 0 to one past the last candle, so the outer candles keep room on both sides. */
    fun setXAxisRange(axis: XAxis) {
        // For example, three candles centred at 0.5, 1.5 and 2.5 give an axis from 0 to 4.
        axis.axisMaximum = entryCount + 1f
        axis.axisMinimum = 0f
    }
}
