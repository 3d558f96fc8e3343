/*
 * Shows a monthly SpO2 and heart-rate history as a candle chart for the user id taken from the
 * arguments. onViewCreated styles the chart, attaches a pan listener and observes the view model's
 * live data. Each emission runs bindChartData, which fills the shared chartConfig data set, sets
 * up the axes and a fixed six-unit window, and then reveals the chart. Binding and panning both
 * end in refreshCharts, which updates the year labels at the window edges and the high and low
 * labels for the visible entries. The binding exists only between onCreateView and onDestroyView,
 * so every helper returns early while it is null.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ixtatia.android.R
import com.github.mikephil.charting.data.CandleData
import java.util.Calendar

class SaturationHistoryFragment : BaseChartFragment() {
    /**
     * The factory runs lazily on first access, which happens in onViewCreated, so the arguments
     * holding userId are already set by then.
     */
    private val viewModel: SaturationMonthlyHistoryChartViewModel by viewModels {
        SaturationMonthlyHistoryChartViewModel.SaturationMonthlyViewModelFactory(requireActivity().application, userId, lifecycleScope)
    }

    private var binding: SaturationBindingBase? = null

    /**
     * requireArguments throws if no arguments were set; newInstance stores the id under this same
     * key.
     */
    private val userId: Long
        get() = requireArguments().getLong("com.ixtatia.android.arguments.USER_ID")

    /**
     * Built once per fragment instance and reused on every rebind; bindChartData only replaces its
     * chartData.
     */
    private val chartConfig: ChartDataSet by lazy {
        ChartDataSet(null, null).apply {
            this.isFillEnabled = false
            this.isHighlightEnabled = false
            color = spo2BarColor
            fillStyle = Companion.fillStyle
            highLightColor = spo2BarColor
            fillStyleHighlight = Companion.fillStyle
            decreasingColor = spo2BarColor
            shadowColorSameAsCandle = false
            setDrawValues(false)
        }
    }

    /**
     * A single Calendar shared by both halves of updateMarkerDates to pull the year out of each
     * timestamp.
     */
    private val calendar = Calendar.getInstance()

    private fun bindChartData(dataWrapper: ChartDataWrapper) { with(binding ?: return) {
        chartConfig.apply {
            chartData = dataWrapper.chartData
        }

        saturationHistoryChart.apply {
            ChartUtils.setupChart(this)
            xAxis.valueFormatter = ChartMonthAxisFormatter(dataWrapper.chartData)
            chartConfig.setYAxisRange(axisLeft)
            chartConfig.setXAxisRange(xAxis)
            // Setting the same maximum and minimum pins the visible window at exactly six x-units,
            // which matches groupCount in onViewCreated.
            setVisibleXRangeMaximum(6f)
            setVisibleXRangeMinimum(6f)
            data = CandleData(chartConfig)
            marker = chartConfig.markerView
            // Touch is turned off when the wrapper carries fakeData, so the user cannot interact
            // with placeholder entries.
            setTouchEnabled(!dataWrapper.fakeData)

            // Posting delays the reveal and refreshCharts until the chart has taken in the new
            // data and range settings, so the visible indices are read from the new window.
            post {
                loadingProgress.isVisible = false
                isVisible = true
                refreshCharts()
            }
        }
    } }

    /**
     * Year labels are updated first, then the high and low labels; also only puts the second call
     * after the first.
     */
    private fun refreshCharts(): Unit = updateMarkerDates().also { updateVisibleRange() }

    private fun updateVisibleRange() { with(binding ?: return) {
        val dataSet = chartConfig

        // The window runs from five entries before the visible centre to that centre; for a centre
        // index of 8 it spans entries 3 to 8.
        val firstEntryIndex = ChartUtils.getVisibleCenterIndex(saturationHistoryChart, dataSet, 5) - 5
        val lastEntryIndex = firstEntryIndex + 5

        updateMinMaxLabels(firstEntryIndex, lastEntryIndex, dataSet)
    } }

    private fun updateMinMaxLabels(firstEntryIndex: Int, lastEntryIndex: Int, dataSetCandle: ChartDataSet) { with(binding ?: return) {
        // The end bound is passed as lastEntryIndex + 1. When the lookup returns null, the labels
        // keep their previous text.
        ChartUtils.getEntriesInRange(dataSetCandle, firstEntryIndex, lastEntryIndex + 1)?.let { entry ->

            val maxEntry = entry.maxByOrNull { it.y }?.data as? ChartMarkerData.Saturation
            val minEntry = entry.minByOrNull { it.y }?.data as? ChartMarkerData.Saturation

            highSpo2Value.text = formatFloatValue(maxEntry?.defaultValue?.spo2)
            lowSpo2Value.text = formatFloatValue(minEntry?.value?.spo2)

            highHrValue.text = formatIntValue(maxEntry?.defaultValue?.hr)
            lowHrValue.text = formatIntValue(minEntry?.value?.hr)
        }
    } }

    private fun updateMarkerDates() { with(binding ?: return) {
        val firstVisibleIndex =
                ChartUtils.getFirstVisibleIndex(saturationHistoryChart)
        ChartUtils.getMarkerEntry(chartConfig, firstVisibleIndex)?.let { entry ->
            // A marker without a timestamp stops all further date updates
            val timestamp = (entry.data as ChartMarkerData.Saturation).timestamp ?: return
            calendar.timeInMillis = timestamp
            // Only the year of the first visible entry is shown as the start of the range.
            monthStartRange.text = formatYear(calendar.get(Calendar.YEAR))
        }

        val lastVisibleIndex =
                ChartUtils.getLastVisibleIndex(saturationHistoryChart, chartConfig)
        ChartUtils.getMarkerEntry(chartConfig, lastVisibleIndex)?.let { entry ->
            val timestamp = (entry.data as ChartMarkerData.Saturation).timestamp ?: return
            calendar.timeInMillis = timestamp
            monthEndRange.text = formatYear(calendar.get(Calendar.YEAR))
        }
    } }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val fragmentBinding = SaturationBindingBase.inflate(inflater, container, false)
        binding = fragmentBinding
        return fragmentBinding.root
    }

    override fun onDestroyView() {
        // The chart is released while the binding still refers to it; once the binding is cleared,
        // every helper returns early.
        binding?.apply {
            ChartUtils.release(saturationHistoryChart)
        }
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding ?: return).apply {
            chartRangeDateGroup.isVisible = false
            chartMonthlyRangeDateGroup.isVisible = true
            overviewTitle.setText(R.string.monthly_overview)

            // The same six passed to the marker view matches the fixed visible range set in
            // bindChartData.
            val groupCount = 6

            val renderer = createBarRenderer(saturationHistoryChart)
            // One renderer instance goes both to the chart style and to the selection listener.
            defaultChartStyle
                    .setRenderer(renderer)
                    .setChartMarkerView(createMarkerView(saturationHistoryChart, groupCount))
                    .setOnChartValueSelectedListener(ChartSelectionListener(renderer))

            ChartUtils.applyStyle(saturationHistoryChart, defaultChartStyle.build())

            // Every pan recomputes the edge years and the high and low labels for the newly
            // visible entries.
            saturationHistoryChart.onChartGestureListener = object : ChartGestureListenerAdapter() {
                override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) = refreshCharts()
            }

            // Tying the observer to viewLifecycleOwner stops deliveries once the view is
            // destroyed, so bindChartData does not run against a cleared binding.
            viewModel.saturationMonthlyLiveData.observe(viewLifecycleOwner) { dataWrapper ->
                bindChartData(dataWrapper)
            }
        }
    }

    companion object Factory {
        /**
         * Arguments must be set through this method, because the userId getter reads this key and
         * fails without it.
         */
        fun newInstance(userId: Long) = SaturationHistoryFragment().apply {
            arguments = bundleOf("com.ixtatia.android.arguments.USER_ID" to userId)
        }
    }
}
