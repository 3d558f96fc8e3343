/*
 * Shows two candle charts, daily and monthly, of which the radio group picks one. Keeps the range
 * labels and the high and low values under them in step with what is scrolled into view.
 * onViewCreated configures both charts, wires the period toggle and observes the view model's
 * daily and monthly data. Each emission replaces a data set's entries and scrolls to the newest
 * candles. refreshLabels runs after a toggle, a pan and each bind, reading through the nullable
 * binding that onDestroyView clears after both charts are released.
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
import com.github.mikephil.charting.charts.CandleStickChart
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.formatter.ValueFormatter
import com.ixtatia.android.R
import com.ixtatia.android.ui.thermometer.HtpMeasurementsManagerImpl
import com.ixtatia.android.utils.ui.charts.marker.TemperatureChartMarkerView

/**
 * The temperature history's chart: one candle per day (a week in view) or per month (six in
 * view), from the lowest to the highest reading, with the highest and lowest of the candles in
 * view below it.
 */
class TemperatureHistoryChartFragment : BaseChartFragment() {
    /**
     * Read from the arguments on every access. requireArguments throws when no arguments were set,
     * and a missing key reads as 0.
     */
    private val userId: Long
        get() = requireArguments().getLong(ARG_USER_ID)

    /**
     * The factory lambda runs on first access from onViewCreated, so the activity and context are
     * attached by then.
     */
    private val viewModel: TemperatureChartViewModel by viewModels {
        TemperatureChartViewModel.Factory(requireActivity().application, lifecycleScope,
            HtpMeasurementsManagerImpl(requireContext()), userId)
    }

    /**
     * Non-null only between onCreateView and onDestroyView. Every callback reads it into a local
     * and returns early when it is null.
     */
    private var binding: TemperatureBindingBase? = null

    /**
     * The data sets belong to the fragment, not the view. Each is created once, lazily, and reused
     * by the charts of every new view.
     */
    private val dailyDataSet by lazy { candleDataSet() }
    private val monthlyDataSet by lazy { candleDataSet() }

    private fun candleDataSet() = ChartDataSet(null, null).apply {
        isHighlightEnabled = false
        // Increasing, decreasing and neutral candles all share spo2BarColor.
        color = spo2BarColor
        decreasingColor = spo2BarColor
        // A day or month of one reading (or of equal lowest and highest) is a dot.
        neutralColor = spo2BarColor
        setDrawValues(false)
    }

    /**
     * Inflated without attaching, since the fragment attaches the returned root itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TemperatureBindingBase.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // Both charts are styled on every view creation, because a new view brings new chart
        // instances.
        setUpChart(binding.temperatureDailyHistoryChart, DAYS_IN_VIEW)
        setUpChart(binding.temperatureMonthlyHistoryChart, MONTHS_IN_VIEW)
        // Any change, in either direction, simply re-reads periodMonthly.
        binding.rgChartPeriod.setOnCheckedChangeListener { _, _ -> showPeriod() }
        // Run once now so visibility matches the initial checked state. refreshLabels returns
        // early here because no chart has data yet.
        showPeriod()
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so the
        // captured binding is never used after that.
        viewModel.dailyChartData.observe(viewLifecycleOwner) {
            bindChartData(binding.temperatureDailyHistoryChart, dailyDataSet, it, DAYS_IN_VIEW, DayOfWeekAxisFormatter(it.chartData))
        }
        viewModel.monthlyChartData.observe(viewLifecycleOwner) {
            bindChartData(binding.temperatureMonthlyHistoryChart, monthlyDataSet, it, MONTHS_IN_VIEW, ChartMonthAxisFormatter(it.chartData))
        }
    }

    /**
     * Both charts go through ChartUtils.release before the binding is dropped and before the base
     * class tears down the view.
     */
    override fun onDestroyView() {
        binding?.apply {
            ChartUtils.release(temperatureDailyHistoryChart)
            ChartUtils.release(temperatureMonthlyHistoryChart)
        }
        binding = null
        super.onDestroyView()
    }

    private fun setUpChart(chart: CandleStickChart, inView: Int) {
        // The same renderer goes to the chart style and to the selection listener, so both act on
        // one instance.
        val renderer = createBarRenderer(chart)
        // The marker view gets the number of candles in view, 7 for the daily chart or 6 for the
        // monthly one.
        val marker = TemperatureChartMarkerView(requireContext(), R.layout.layout_temperature_chart_marker_view, inView)
        ChartUtils.applyStyle(chart, defaultChartStyle.setRenderer(renderer).setChartMarkerView(marker)
            .setOnChartValueSelectedListener(ChartSelectionListener(renderer)).build())
        chart.onChartGestureListener = object : ChartGestureListenerAdapter() {
            // Panning changes which candles are visible, so the labels are recomputed on every
            // translate.
            override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) = refreshLabels()
        }
    }

    private fun bindChartData(chart: CandleStickChart, dataSet: ChartDataSet, data: ChartDataWrapper, inView: Int, formatter: ValueFormatter) {
        // The reused data set takes the new entries before the axis ranges are read from it below.
        dataSet.chartData = data.chartData
        chart.apply {
            ChartUtils.setupChart(this)
            xAxis.valueFormatter = formatter
            dataSet.setYAxisRange(axisLeft)
            dataSet.setXAxisRange(xAxis)
            // Equal maximum and minimum fix the zoom at exactly inView x units: 7 days or 6
            // months.
            setVisibleXRangeMaximum(inView.toFloat())
            setVisibleXRangeMinimum(inView.toFloat())
            this.data = CandleData(dataSet)
            // Placeholder data leaves the chart untouchable, so made-up candles can't be panned or
            // tapped.
            setTouchEnabled(!data.fakeData)
            // The newest candles are in view first.
            post {
                // Posted so it runs once the new data is laid out. If the axis maximum is 9 and
                // inView is 7, x 2 becomes the left edge.
                moveViewToX(xAxis.axisMaximum - inView)
                // The labels are refreshed after the move, so they describe the candles now in
                // view.
                refreshLabels()
            }
        }
    }

    private fun showPeriod() {
        val binding = binding ?: return
        // Only periodMonthly is consulted, so any other state shows the daily chart.
        val monthly = binding.periodMonthly.isChecked
        binding.temperatureDailyHistoryChart.isVisible = !monthly
        binding.chartDailyRangeDateGroup.isVisible = !monthly
        binding.temperatureMonthlyHistoryChart.isVisible = monthly
        binding.chartMonthlyRangeDateGroup.isVisible = monthly
        binding.overviewTitle.setText(if (monthly) R.string.monthly_overview else R.string.daily_overview)
        // Switching charts changes what is in view, so the range and extremes are recomputed.
        refreshLabels()
    }

    /** The range above the chart in view and the highest and lowest temperature of its candles. */
    private fun refreshLabels() {
        val binding = binding ?: return
        val monthly = binding.periodMonthly.isChecked
        val chart = if (monthly) binding.temperatureMonthlyHistoryChart else binding.temperatureDailyHistoryChart
        val dataSet = if (monthly) monthlyDataSet else dailyDataSet
        // Nothing to summarize before the first bind has set chart data.
        if (chart.data == null) return
        val first = ChartUtils.getFirstVisibleIndex(chart)
        val last = ChartUtils.getLastVisibleIndex(chart, dataSet)
        // The as? casts give null for a missing entry or another marker type, and the label is
        // then cleared.
        val start = ChartUtils.getMarkerEntry(dataSet, first)?.data as? ChartMarkerData.Temperature
        val end = ChartUtils.getMarkerEntry(dataSet, last)?.data as? ChartMarkerData.Temperature
        (if (monthly) binding.monthStartRange else binding.startRangeDate).text = start?.label
        (if (monthly) binding.monthEndRange else binding.endRangeDate).text = end?.label
        // The range end is passed as last + 1. Empty days carry null temperatures and are skipped
        // below, so a view of only empty days gives null extremes.
        val markers = ChartUtils.getEntriesInRange(dataSet, first, last + 1).orEmpty().mapNotNull { it.data as? ChartMarkerData.Temperature }
        // The high label shows the largest daily or monthly high in view. The low label below
        // shows the smallest low.
        binding.highTempValue.text = formatTemperature(markers.mapNotNull { it.maxTemperature }.maxOrNull(), markers)
        binding.lowTempValue.text = formatTemperature(markers.mapNotNull { it.minTemperature }.minOrNull(), markers)
    }

    /**
     * With no markers, only the empty-measurement text is returned. With markers but a null value,
     * that text is followed by the first marker's unit.
     */
    private fun formatTemperature(value: Float?, markers: List<ChartMarkerData.Temperature>): String {
        val unit = markers.firstOrNull()?.targetUnit ?: return getString(R.string.txt_empty_measurement)
        // The number and the unit are joined with one space, such as the formatted value followed
        // by the unit string.
        return String.format("%s %s", value?.let { formatFloat(it) } ?: getString(R.string.txt_empty_measurement),
            getString(unit.unitStringResource))
    }

    /**
     * Named Factory, so callers write TemperatureHistoryChartFragment.newInstance as usual.
     */
    companion object Factory {
        private const val ARG_USER_ID = "com.ixtatia.android.arguments.USER_ID"
        /**
         * Candles kept in view. These also bound the visible range and are passed to each marker
         * view.
         */
        private const val DAYS_IN_VIEW = 7
        private const val MONTHS_IN_VIEW = 6

        /**
         * The only place arguments are set, so userId works only for fragments made here.
         */
        fun newInstance(userId: Long) = TemperatureHistoryChartFragment().apply {
            arguments = bundleOf(ARG_USER_ID to userId)
        }
    }
}
