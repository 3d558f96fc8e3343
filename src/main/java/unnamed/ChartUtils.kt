/*
 * Stateless helpers for the candle charts. applyStyle copies a ChartSettings onto a chart, and
 * setupChart resets highlight and zoom before new data. The index helpers turn the visible x
 * window into candle indices. release detaches listeners, marker and data when the chart goes
 * away.
 */
package unnamed

import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.charts.CandleStickChart
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Helpers of the candle history charts: applying a [ChartSettings] to a chart, and the indices of
 * the candles in view (candle i is drawn at x i + 0.5).
 */
object ChartUtils {

    /** Sets up the chart's axes, touch, zoom, marker, renderer and listener from the settings. */
    fun applyStyle(chart: BarLineChartBase<*>, settings: ChartSettings) = with(settings) {
        chart.description.isEnabled = isDescriptionEnabled
        chart.legend.isEnabled = isLegendEnabled
        chart.setPinchZoom(pinchZoom)
        chart.setScaleEnabled(scaleEnabled)
        chart.setScaleXEnabled(scaleXEnabled)
        chart.setScaleYEnabled(scaleYEnabled)
        chart.setDoubleTapToZoomEnabled(isDoubleTapToZoomEnabled)
        chart.setDrawGridBackground(drawGridBackground)
        // Nullable settings are applied only when set, so a null leaves the chart's current value.
        gridBackgroundColor?.let { chart.setGridBackgroundColor(it) }
        chart.setDrawBorders(drawBorders)
        renderer?.let { chart.renderer = it }
        chart.setTouchEnabled(touchEnabled)
        chart.setHighlightPerTapEnabled(highLightEnabled)
        // The marker is linked to this chart before it is installed.
        chartMarkerView?.let { marker ->
            marker.chartView = chart
            chart.marker = marker
        }
        onChartValueSelectedListener?.let { chart.setOnChartValueSelectedListener(it) }
        noDataText?.let { chart.setNoDataText(it) }
        chart.setExtraBottomOffset(extraBottomOffset)
        chart.axisRight.isEnabled = isRightAxisEnabled

        // The right axis is styled too, even when disabled above, so enabling it later keeps the
        // same look.
        val axes = listOf(chart.xAxis, chart.axisLeft, chart.axisRight)
        axes.forEach { axis ->
            chartGridColor?.let { axis.gridColor = it }
            gridLineWidth?.let { axis.setGridLineWidth(it) }
            axisLabelColor?.let { axis.textColor = it }
            axisLabelTextSize?.let { axis.textSize = it.toFloat() }
            axisLabelsTypeface?.let { axis.typeface = it }
        }

        chart.xAxis.apply {
            position = xAxisPosition
            setDrawGridLines(drawXAxisGridLines)
            setDrawLabels(drawXAxisLabels)
            setDrawAxisLine(drawXAxisLine)
            setCenterAxisLabels(centerXAxisLabels)
            xAxisGranularity?.let { granularity = it }
            xAxisLabelsCount?.let { setLabelCount(it, forceXAxisLabelsCount) }
            xAxisSpaceMax?.let { setSpaceMax(it) }
        }
        chart.axisLeft.apply {
            setDrawGridLines(drawLeftAxisGridLines)
            setDrawLabels(drawLeftAxisLabels)
            setDrawAxisLine(drawLeftAxisLine)
            labelsCount?.let { setLabelCount(it, force) }
            // The this@with qualifier picks the settings' granularity; inside apply, an
            // unqualified granularity would name the axis's own property.
            this@with.granularity?.let { setGranularity(it) }
            maxYAxisValue?.let { axisMaximum = it }
            leftAxisValueFormatter?.let { valueFormatter = it }
        }
    }

    /** Starts the chart over before new data: no highlight and no zoom or pan. */
    fun setupChart(chart: BarLineChartBase<*>) {
        chart.highlightValue(null)
        // Resetting zoom and pan makes the visible x window span the whole data again.
        chart.fitScreen()
    }

    /** The first candle whose centre is in view. */
    fun getFirstVisibleIndex(chart: BarLineChartBase<*>): Int =
        ceil(chart.lowestVisibleX - 0.5f).toInt().coerceAtLeast(0)

    /** The last candle whose centre is in view. */
    fun getLastVisibleIndex(chart: BarLineChartBase<*>, dataSet: ChartDataSet): Int =
        floor(chart.highestVisibleX - 0.5f).toInt().coerceAtMost(dataSet.entryCount - 1)

    /**
     * The index that closes the span of the candles in view: the last visible candle, but never
     * less than [span], so that the span of span + 1 candles ending there starts at 0 or later.
     */
    fun getVisibleCenterIndex(chart: BarLineChartBase<*>, dataSet: ChartDataSet, span: Int): Int =
        getLastVisibleIndex(chart, dataSet).coerceAtLeast(span)

    /**
     * The candles from [from] to [to] (exclusive) that hold values; null when the range holds no
     * candle of the set.
     */
    fun getEntriesInRange(dataSet: ChartDataSet, from: Int, to: Int): List<ChartDataEntry>? {
        val entries = dataSet.chartData
        // Clamping keeps subList in bounds; for example, from -2 to 10 on 5 candles reads 0 until
        // 5.
        val start = from.coerceAtLeast(0)
        val end = to.coerceAtMost(entries.size)
        if (start >= end) return null
        // A range holding only empty candles gives an empty list, not null.
        return entries.subList(start, end).filterNot { it.isEmpty }
    }

    /** The candle at [index], or null outside the set. */
    fun getMarkerEntry(dataSet: ChartDataSet, index: Int): ChartDataEntry? =
        dataSet.chartData.getOrNull(index)

    /** Drops the chart's listeners, marker and data when its view goes away. */
    fun release(chart: CandleStickChart) {
        // Clearing the listeners and marker stops the chart from referencing its callers' objects
        // once its view is gone.
        chart.onChartGestureListener = null
        chart.setOnChartValueSelectedListener(null)
        chart.marker = null
        chart.data = null
    }
}
