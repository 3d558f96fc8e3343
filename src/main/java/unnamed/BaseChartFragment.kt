/*
 * Gives chart screens shared pieces for candle-stick charts: a preset chart style, a marker view,
 * a renderer, axis-range helpers and text formatting for pulse and SpO2 values. Colors and strings
 * are read lazily from the fragment's context on first use, so subclasses may touch them only
 * while the fragment is attached, since requireContext throws otherwise.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import com.ixtatia.android.R
import com.ixtatia.android.utils.ui.charts.marker.SaturationChartMarkerView
import com.github.mikephil.charting.charts.CandleStickChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis

abstract class BaseChartFragment : PermissionAwareFragment() {
    companion object {
        val fillStyle: Paint.Style = Paint.Style.FILL
    }

    protected val spo2BarColor: Int by lazy {
        ContextCompat.getColor(requireContext(), R.color.spo2_bar_color)
    }

    /**
     * Shown in place of the number when a value passed to either formatter is null.
     */
    private val emptyMeasurementText by lazy {
        getString(R.string.txt_empty_measurement)
    }

    private val spo2Text by lazy {
        getString(R.string.txt_spo2)
    }

    private val pulseUnitText by lazy {
        getString(R.string.bp_measurement_unit_pulse)
    }

    /**
     * The lazy value is the Builder itself, not a built result; colors are read once, at first
     * access, and the same instance is returned afterwards.
     */
    protected val defaultChartStyle by lazy {
        ChartSettings.Builder()
            .setDescriptionEnabled(false)
            .setLegendEnabled(false)
            .setPinchZoom(false)
            .setRightAxisEnabled(false)
            .setDrawGridBackground(true)
            .setGridBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
            .setChartGridColor(ContextCompat.getColor(requireContext(), R.color.measurement_charts_grid_color))
            .setGridLineWidth(1f)
            .setScaleXEnabled(false).setDrawXAxisGridLines(true).setDrawXAxisLabels(true).setDrawXAxisLine(true)
            .setDrawLeftAxisLabels(true).setDrawLeftAxisGridLines(true).setDrawLeftAxisLine(true).setLabelsCount(6, true)
            .setTouchEnabled(true)
            .setAxisLabelColor(ContextCompat.getColor(requireContext(), R.color.axis_labels_text_color))
            .setAxisLabelTextSize(12)
            .setExtraBottomOffset(8f)
            .setAxisLabelsTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL))
            .setGranularity(0.1f)
            .setCenterXAxisLabels(true)
            .setLeftAxisValueFormatter(ChartValueFormatter())
    }

    protected fun createMarkerView(
        chart: CandleStickChart,
        measurementType: Int
    ): SaturationChartMarkerView {
        // Only chartView is set here; the marker is not installed on the chart, so the caller must
        // still attach it.
        return SaturationChartMarkerView(
            requireContext(),
            R.layout.layout_saturation_chart_marker_view,
            measurementType
        ).apply {
            chartView = chart
        }
    }

    /**
     * A null value becomes the empty-measurement text; in both cases the pulse unit follows after
     * one space.
     */
    protected fun formatIntValue(value: Int?): String =
        String.format(
            "%s %s", if (value != null) NumberFormatUtils.formatNumber(
                value.toInt()
            ) else emptyMeasurementText, pulseUnitText
        )

    /**
     * The float is truncated toward zero before formatting, so 97.8f is shown as 97, followed by a
     * space and the SpO2 label.
     */
    protected fun formatFloatValue(value: Float?): String =
        String.format(
            "%s %s", if (value != null) NumberFormatUtils.formatNumber(
                value.toInt()
            ) else emptyMeasurementText, spo2Text
        )

    protected fun createBarRenderer(chart: CandleStickChart): CandleStickRenderer =
        CandleStickRenderer(
            chart,
            chart.animator,
            chart.viewPortHandler,
            16,
            0.2f,
            false
        )

    protected fun setYAxisRange(
        dataSet: ChartDataSet,
        axis: YAxis
    ) {
        // Pads one unit above and below the data, e.g. yMin 90 and yMax 98 give an axis from 89 to
        // 99, so the extreme values do not sit on the chart edge.
        axis.axisMaximum = dataSet.yMax + 1f

        axis.axisMinimum = dataSet.yMin - 1f
    }

    protected fun setXAxisRange(
        dataSet: ChartDataSet,
        axis: XAxis
    ) {
        // The range depends only on the entry count, not on the entries' x values: 7 entries give
        // an axis from 0 to 8.
        axis.axisMaximum = dataSet.entryCount + 1f
        axis.axisMinimum = 0.0f
    }
}
