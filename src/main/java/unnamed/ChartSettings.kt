/*
 * Holds an immutable set of MPAndroidChart options and builds it with a fluent builder. Each
 * builder setter writes one or two private fields and returns the same builder, so calls chain and
 * a later call overwrites an earlier one. build() passes every builder field by position into the
 * data class constructor. The result is a snapshot of the builder's state at that moment. A
 * nullable field stays null until its setter runs, so null marks a setting the caller never gave.
 */
package unnamed

import android.graphics.Typeface
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.renderer.CandleStickChartRenderer

/**
 * As a data class, equals, hashCode and copy() cover every constructor property. Reference-typed
 * values such as renderer, chartMarkerView and the listener compare through their own equals.
 * copy() can change one value of a built instance without going back to the builder.
 */
data class ChartSettings(
    val isDescriptionEnabled: Boolean, val isLegendEnabled: Boolean, val pinchZoom: Boolean,
    val scaleEnabled: Boolean, val drawGridBackground: Boolean, val gridBackgroundColor: Int?,
    val renderer: CandleStickChartRenderer?, val chartGridColor: Int?, val xAxisPosition: XAxis.XAxisPosition,
    val gridLineWidth: Float?, val isRightAxisEnabled: Boolean, val drawXAxisGridLines: Boolean,
    val drawXAxisLabels: Boolean, val drawXAxisLine: Boolean, val drawLeftAxisGridLines: Boolean,
    val drawLeftAxisLabels: Boolean, val drawLeftAxisLine: Boolean, val labelsCount: Int?,
    val force: Boolean, val touchEnabled: Boolean, val chartMarkerView: MarkerView?,
    val extraBottomOffset: Float, val highLightEnabled: Boolean, val axisLabelColor: Int?,
    val axisLabelTextSize: Int?, val axisLabelsTypeface: Typeface?,
    val onChartValueSelectedListener: OnChartValueSelectedListener?, val noDataText: String?, val maxYAxisValue: Float?,
    val granularity: Float?, val centerXAxisLabels: Boolean, val leftAxisValueFormatter: ValueFormatter?,
    val drawBorders: Boolean, val scaleXEnabled: Boolean, val scaleYEnabled: Boolean,
    val xAxisGranularity: Float?, val xAxisLabelsCount: Int?, val forceXAxisLabelsCount: Boolean,
    val isDoubleTapToZoomEnabled: Boolean, val xAxisSpaceMax: Float?
) {
    /**
     * A builder may be built more than once; each build() captures the values set up to that call.
     */
    class Builder {
        /**
         * Description, legend, pinch zoom, general scaling, right axis, borders and double-tap
         * zoom start enabled; every other boolean switch starts disabled.
         */
        private var isDescriptionEnabled = true
        private var isLegendEnabled = true
        private var pinchZoom = true
        private var scaleEnabled = true
        private var drawGridBackground = false
        private var gridBackgroundColor: Int? = null
        private var renderer: CandleStickChartRenderer? = null
        private var chartGridColor: Int? = null
        /**
         * This is the only enum setting, and it defaults to BOTTOM until setXAxisPosition replaces
         * it.
         */
        private var xAxisPosition: XAxis.XAxisPosition = XAxis.XAxisPosition.BOTTOM
        private var gridLineWidth: Float? = null
        private var isRightAxisEnabled = true
        private var drawXAxisGridLines = false
        private var drawXAxisLabels = false
        private var drawXAxisLine = false
        private var drawLeftAxisGridLines = false
        private var drawLeftAxisLabels = false
        private var drawLeftAxisLine = false
        /**
         * setLabelsCount writes labelsCount and force together. This force flag is stored
         * separately from forceXAxisLabelsCount, which belongs to the x-axis count.
         */
        private var labelsCount: Int? = null
        private var force = false
        /**
         * The touch flag starts false even though the pinch, scale and double-tap flags start
         * true, because each flag is stored independently.
         */
        private var touchEnabled = false
        private var chartMarkerView: MarkerView? = null
        /**
         * Unlike the other numeric settings, this one is non-null with a default of 0f, so build()
         * always passes a concrete offset.
         */
        private var extraBottomOffset = 0f
        private var highLightEnabled = false
        private var axisLabelColor: Int? = null
        private var axisLabelTextSize: Int? = null
        private var axisLabelsTypeface: Typeface? = null
        private var onChartValueSelectedListener: OnChartValueSelectedListener? = null
        private var noDataText: String? = null
        private var maxYAxisValue: Float? = null
        private var granularity: Float? = null
        private var centerXAxisLabels = false
        private var leftAxisValueFormatter: ValueFormatter? = null
        private var drawBorders = true
        /**
         * Per-axis scaling starts off while scaleEnabled starts on; the builder never links the
         * two kinds of flag.
         */
        private var scaleXEnabled = false
        private var scaleYEnabled = false
        private var xAxisGranularity: Float? = null
        /**
         * setXAxisLabelsCount writes this field and forceXAxisLabelsCount as a pair.
         */
        private var xAxisLabelsCount: Int? = null
        private var forceXAxisLabelsCount = false
        private var isDoubleTapToZoomEnabled = true
        private var xAxisSpaceMax: Float? = null

        /**
         * Every setter wraps its assignment in apply, which returns this builder, so
         * Builder().setPinchZoom(false).setTouchEnabled(true).build() chains.
         */
        fun setPinchZoom(pinchZoom: Boolean) = apply {
            this.pinchZoom = pinchZoom
        }

        fun setRightAxisEnabled(isRightAxisEnabled: Boolean) = apply {
            this.isRightAxisEnabled = isRightAxisEnabled
        }

        fun setScaleEnabled(scaleEnabled: Boolean) = apply {
            this.scaleEnabled = scaleEnabled
        }

        fun setScaleXEnabled(scaleXEnabled: Boolean) = apply {
            this.scaleXEnabled = scaleXEnabled
        }

        fun setScaleYEnabled(scaleYEnabled: Boolean) = apply {
            this.scaleYEnabled = scaleYEnabled
        }

        fun setTouchEnabled(touchEnabled: Boolean) = apply {
            this.touchEnabled = touchEnabled
        }

        /**
         * Setters for nullable settings take non-null arguments, so once a value is set it cannot
         * be cleared back to null through the builder.
         */
        fun setXAxisGranularity(xAxisGranularity: Float) = apply {
            this.xAxisGranularity = xAxisGranularity
        }

        /**
         * force defaults to false, so setXAxisLabelsCount(5) stores a count of 5 and also clears
         * any earlier forced flag.
         */
        fun setXAxisLabelsCount(labelCount: Int, force: Boolean = false) = apply {
            this.xAxisLabelsCount = labelCount
            this.forceXAxisLabelsCount = force
        }

        fun setXAxisPosition(position: XAxis.XAxisPosition) = apply {
            this.xAxisPosition = position
        }

        fun setXAxisSpaceMax(spaceMax: Float) = apply{
            this.xAxisSpaceMax = spaceMax
        }

        /**
         * The arguments are positional and must follow the constructor's parameter order. Many
         * neighbouring parameters share a type, such as the long runs of Booleans, so a swapped
         * pair would still compile.
         */
        fun build() = ChartSettings(
            isDescriptionEnabled, isLegendEnabled, pinchZoom, scaleEnabled, drawGridBackground,
            gridBackgroundColor, renderer, chartGridColor, xAxisPosition, gridLineWidth,
            isRightAxisEnabled, drawXAxisGridLines, drawXAxisLabels, drawXAxisLine,
            drawLeftAxisGridLines, drawLeftAxisLabels, drawLeftAxisLine, labelsCount, force,
            touchEnabled, chartMarkerView, extraBottomOffset, highLightEnabled, axisLabelColor,
            axisLabelTextSize, axisLabelsTypeface, onChartValueSelectedListener, noDataText,
            maxYAxisValue, granularity, centerXAxisLabels, leftAxisValueFormatter, drawBorders,
            scaleXEnabled, scaleYEnabled, xAxisGranularity, xAxisLabelsCount, forceXAxisLabelsCount,
            isDoubleTapToZoomEnabled, xAxisSpaceMax
        )

        fun setAxisLabelColor(color: Int) = apply {
            this.axisLabelColor = color
        }

        fun setAxisLabelTextSize(textSize: Int) = apply {
            this.axisLabelTextSize = textSize
        }

        fun setAxisLabelsTypeface(typeface: Typeface) = apply {
            this.axisLabelsTypeface = typeface
        }

        fun setCenterXAxisLabels(centerXAxisLabels: Boolean) = apply {
            this.centerXAxisLabels = centerXAxisLabels
        }

        fun setChartGridColor(color: Int) = apply {
            this.chartGridColor = color
        }

        fun setDescriptionEnabled(descriptionEnabled: Boolean) = apply {
            this.isDescriptionEnabled = descriptionEnabled
        }

        fun setDoubleTapToZoomEnabled(doubleTapToZoomEnabled: Boolean) = apply {
            this.isDoubleTapToZoomEnabled = doubleTapToZoomEnabled
        }

        fun setDrawBorders(drawBorders: Boolean) = apply {
            this.drawBorders = drawBorders
        }

        fun setDrawGridBackground(drawGridBackground: Boolean) = apply {
            this.drawGridBackground = drawGridBackground
        }

        fun setDrawLeftAxisGridLines(drawLeftAxisGridLines: Boolean) = apply {
            this.drawLeftAxisGridLines = drawLeftAxisGridLines
        }

        fun setDrawLeftAxisLabels(drawLeftAxisLabels: Boolean) = apply {
            this.drawLeftAxisLabels = drawLeftAxisLabels
        }

        fun setDrawLeftAxisLine(drawLeftAxisLine: Boolean) = apply {
            this.drawLeftAxisLine = drawLeftAxisLine
        }

        fun setDrawXAxisGridLines(drawXAxisGridLines: Boolean) = apply {
            this.drawXAxisGridLines = drawXAxisGridLines
        }

        fun setDrawXAxisLabels(drawXAxisLabels: Boolean) = apply {
            this.drawXAxisLabels = drawXAxisLabels
        }

        fun setDrawXAxisLine(drawXAxisLine: Boolean) = apply {
            this.drawXAxisLine = drawXAxisLine
        }

        fun setExtraBottomOffset(extraBottomOffset: Float) = apply {
            this.extraBottomOffset = extraBottomOffset
        }

        /**
         * This sets granularity, which is distinct from xAxisGranularity set by
         * setXAxisGranularity; each setter writes only its own field.
         */
        fun setGranularity(granularity: Float) = apply {
            this.granularity = granularity
        }

        fun setGridBackgroundColor(color: Int) = apply {
            this.gridBackgroundColor = color
        }

        fun setGridLineWidth(gridLineWidth: Float) = apply {
            this.gridLineWidth = gridLineWidth
        }

        fun setHighLightEnabled(highLightEnabled: Boolean) = apply {
            this.highLightEnabled = highLightEnabled
        }

        /**
         * Unlike setXAxisLabelsCount, force has no default here and must be passed explicitly.
         */
        fun setLabelsCount(labelsCount: Int, force: Boolean) = apply {
            this.labelsCount = labelsCount
            this.force = force
        }

        fun setLeftAxisValueFormatter(formatter: ValueFormatter) = apply {
            this.leftAxisValueFormatter = formatter
        }

        fun setLegendEnabled(legendEnabled: Boolean) = apply {
            this.isLegendEnabled = legendEnabled
        }

        fun setChartMarkerView(markerView: MarkerView) = apply {
            chartMarkerView = markerView
        }

        /**
         * The built settings hold the listener by reference, so anything it captures stays
         * reachable as long as the ChartSettings instance does.
         */
        fun setOnChartValueSelectedListener(listener: OnChartValueSelectedListener) = apply {
            this.onChartValueSelectedListener = listener
        }

        /**
         * Takes any CandleStickChartRenderer, subclasses included. It is stored as is and passed through
         * build().
         */
        fun setRenderer(candleStickChartRenderer: CandleStickChartRenderer) = apply {
            this.renderer = candleStickChartRenderer
        }
    }
}
