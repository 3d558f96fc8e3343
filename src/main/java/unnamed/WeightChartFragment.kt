/*
 * Shows a user's weight or other metric history as a line chart, with a row of selectable metrics,
 * period radio buttons, an optional goal line and message views for when there are too few points.
 * View-model LiveData drives the screen: chart data goes through renderChartData, which either
 * draws real entries or a placeholder chart, then re-applies the checked period. A period change
 * is never applied at once. selectPeriod hides the chart, pauses drag deceleration and posts
 * applyPeriodChange, which may post a zoom, which posts finishChartUpdate. Scale and scroll
 * gestures feed the visible x range back to the view model through updateVisibleRange, and the
 * binding is checked for null at every step because posted work can run after the view is gone.
 */
package unnamed

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixtatia.android.R
import com.ixtatia.android.ui.dashboard.SetGoalActivity
import com.ixtatia.android.ui.dashboard.weight.JourneyGalleryActivity
import com.ixtatia.android.utils.ui.charts.marker.WeightChartMarkerView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import java.util.Locale

class WeightChartFragment : BaseViewBindingFragment() {
    /**
     * Date formatter for the x axis, replaced each time real data is shown. It stays null until
     * then, so refreshChartScale leaves the axis formatter unset while it is null.
     */
    private var chartTools: DateAxisFormatter? = null
    private var binding: FragmentWeightHistoryChartBinding? = null
    /**
     * Kept so the period and scale code can switch and offset the photo icons drawn under the x
     * axis.
     */
    private var xAxisRenderer: XAxisDrawableRenderer? = null
    /**
     * Factor of the period last applied to the chart. It starts at the thirty-day option's factor.
     * selectPeriod compares against it to decide whether to hide the chart, and applyPeriodChange
     * compares against it to decide whether to keep a user's zoom.
     */
    private var lastPeriodFactor: Float = ChartOptions.ThirtyDays.factor
    /**
     * Drag friction coefficient held while a period change is pending. It is null otherwise, so a
     * second selectPeriod before the first finishes keeps the real coefficient and not the 0 set
     * in the meantime.
     */
    private var savedFrictionCoef: Float? = null
    private val weightToolsViewModel by viewModels<WeightHistoryChartViewModel> {
        WeightHistoryChartViewModel.ViewModelFactory(
            lifecycleScope,
            requireActivity().application,
            userId,
            weightUnit,
        )
    }
    /**
     * The argument keys must match those written by create. A fragment built without them fails on
     * first access.
     */
    private val userId by lazy {
        requireArguments().getLong("com.ixtatia.android.arguments.USER_ID")
    }

    private val heightUnit by lazy { requireArguments().getInt("com.ixtatia.android.arguments.HEIGHT_UNIT") }
    private val weightUnit by lazy { requireArguments().getInt("com.ixtatia.android.arguments.WEIGHT_UNIT") }
    private val normalColor by lazy { ContextCompat.getColor(requireContext(), R.color.cornflower_blue) }
    /**
     * The normal colour at alpha 72 of 255, used for the placeholder line.
     */
    private val highlightColor by lazy { ColorUtils.setAlphaComponent(normalColor, 72) }
    private val chartBackground by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.weight_chart_background)
    }
    private val chartBackgroundEmpty by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.weight_chart_background_empty_chart)
    }
    private val txtNoMeasurement by lazy { getString(R.string.txt_empty_axis_value) }
    private val xAxisFormatter: ChartDrawableHandler by lazy { ChartDrawableHandler() }
    private val markerView: WeightChartMarkerView by lazy {
        WeightChartMarkerView(requireContext(), R.layout.layout_weight_chart_marker)
    }
    /**
     * Tapping a metric cell sends its type and position to the view model, which then publishes
     * new chart data.
     */
    private val adapter by lazy {
        MetricAdapter(
            ScheduleDiffCallback(),
            { cell, position -> weightToolsViewModel.setMetric(cell.type, position) },
            3
        )
    }
    private val noMeasurementFormatter by lazy { FixedLabelFormatter(txtNoMeasurement) }
    private val emptyMeasurementFormatter by lazy {
        FixedLabelFormatter(getString(R.string.txt_empty_measurement))
    }
    /**
     * Maps x values to photo drawables for the x-axis renderer. It is fed photos, the start date
     * and the current granularity.
     */
    private val viewPortTracker by lazy { PhotoTimeline(30f) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWeightHistoryChartBinding.inflate(inflater, container, false)
        // Valid only between here and onDestroyView. Every later use goes through the nullable
        // field.
        return binding!!.root
    }

    override fun onDestroyView() {
        // Listeners, marker and data are dropped before the binding reference is cleared, so the
        // chart no longer points back into this fragment.
        binding?.run {
            chart.releaseResources()
        }
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // Left-axis labels are fixed at 7 and forced. Only horizontal scaling is allowed, so
        // gestures zoom time and never the value axis.
        val chartSettings = ChartSettings.Builder()
            .setDescriptionEnabled(false)
            .setLegendEnabled(false)
            .setDrawBorders(false)
            .setDrawGridBackground(false)
            .setDoubleTapToZoomEnabled(false)
            .setDrawXAxisLabels(true)
            .setDrawXAxisLine(false)
            .setDrawXAxisGridLines(false)
            .setDrawLeftAxisGridLines(true)
            .setDrawLeftAxisLabels(true)
            .setLabelsCount(7, true)
            .setXAxisLabelsCount(5)
            .setGranularity(1f)
            .setXAxisSpaceMax(30f)
            .setXAxisGranularity(0.1f)
            .setScaleEnabled(true)
            .setPinchZoom(true)
            .setXAxisPosition(XAxis.XAxisPosition.BOTTOM)
            .setChartMarkerView(markerView)
            .setAxisLabelsTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL))
            .setAxisLabelColor(ContextCompat.getColor(requireContext(), R.color.axis_labels_text_color))
            .setExtraBottomOffset(CHART_PADDING_PX)
            .setAxisLabelTextSize(12)
            .setCenterXAxisLabels(false)
            .setScaleXEnabled(true)
            .setScaleYEnabled(false)
            .setHighLightEnabled(false)
            .build()
        binding.chart.run {
            ChartUtils.applyStyle(this, chartSettings)
            // Custom renderers are installed after styling so that the chart uses them from the
            // first draw.
            setupLeftRenderer(this)
            setupXAxisRenderer(this)
            setupChartGestures(this)
            // The marker needs the chart's width. If layout has already finished it is read now.
            // Otherwise a one-shot listener reads it after the first layout and removes itself so
            // later layouts do not overwrite it.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                this@WeightChartFragment.markerView.parentWidthPx = width
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view2: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        view2.removeOnLayoutChangeListener(this)
                        this@WeightChartFragment.markerView.parentWidthPx = view2.width
                    }
                })
            }
        }

        binding.metricsList.run {
            itemAnimator = null
            adapter = this@WeightChartFragment.adapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Spacing is mirrored when the default locale lays out right to left.
            addItemDecoration(
                GridSpacingItemDecoration(
                    ITEM_SPACING_PX,
                    3,
                    0,
                    TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL
                )
            )
        }

        binding.periodGroup.run {
            setOnCheckedChangeListener(::onPeriodChecked)
        }

        binding.btnStartJourney.setOnClickListener(::onStartGoalClicked)
        // Weight is chosen first so the view model has a metric before the observers below receive
        // their first values.
        weightToolsViewModel.setMetric(MetricType.Weight)
        weightToolsViewModel.currentPregnancyLiveData.observe(viewLifecycleOwner) { pregnancyData ->
            onPregnancyChanged(binding, pregnancyData)
        }
        // Equal consecutive values are dropped, so an unchanged result does not redraw or re-zoom
        // the chart.
        val data = weightToolsViewModel.chartEntriesWithGoal.distinctUntilChanged()
        data.observe(viewLifecycleOwner) {
            onChartDataChanged(it)
        }
        weightToolsViewModel.metricsLiveData.observe(viewLifecycleOwner) { data ->
            onMeasurementsChanged(data)
        }
        weightToolsViewModel.journeyDateLabel.observe(viewLifecycleOwner) { photoDateText ->
            onSubtitleChanged(binding, photoDateText)
        }
        weightToolsViewModel.photosLiveData.observe(viewLifecycleOwner) { data ->
            onViewPortDataChanged(data)
        }
    }

    private fun onPeriodChecked(buttonView: RadioGroup, checkedId: Int) {
        onPeriodSelected(checkedId)
    }

    private fun onStartGoalClicked(view: View) {
        openGoalScreen()
    }

    /**
     * An ongoing pregnancy selects the journey period, otherwise the monthly one. lastPeriodFactor
     * is set to the journey factor before the button is checked, so selectPeriod sees no factor
     * change and does not hide the chart. Checking a button that is already checked does not call
     * the listener again.
     */
    private fun onPregnancyChanged(binding: FragmentWeightHistoryChartBinding, pregnancyData: PregnancyRecord?) {
        val selectPeriod = if (pregnancyData != null) {
            lastPeriodFactor = ChartOptions.Journey.factor
            binding.periodJourney
        } else {
            binding.periodMonthly
        }
        selectPeriod.isChecked = true
    }

    private fun onChartDataChanged(chartDataWithGoal: WeightChartDataWithGoal) {
        renderChartData(chartDataWithGoal)
    }

    private fun onMeasurementsChanged(data: List<MetricListItem>) {
        adapter.submitList(data)
    }

    private fun onSubtitleChanged(binding: FragmentWeightHistoryChartBinding, photoDateText: String?) {
        binding.photoDate.text = photoDateText
    }

    private fun onViewPortDataChanged(data: List<JourneyChartDrawableItem>) {
        viewPortTracker.setPhotos(data)
    }

    /**
     * Touch is off in empty mode, so the placeholder cannot be zoomed or tapped. An existing first
     * data set is updated in place instead of being rebuilt, which keeps the chart's current
     * viewport.
     */
    private fun renderChart(
        chart: LineChart,
        entryList: List<Entry>,
        emptyMode: Boolean
    ) {
        chart.visibility = View.VISIBLE
        chart.setTouchEnabled(!emptyMode)
        val chartData = chart.data
        if (chartData != null && chartData.dataSetCount > 0) {
            renderExistingDataSet(chart, chartData, entryList, emptyMode)
        } else {
            createChartDataSet(chart, entryList, emptyMode)
        }
    }

    private fun setupChartGestures(chart: LineChart) {
        chart.onChartGestureListener = object : ChartGestureListenerAdapter() {
            override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
                // Each pinch updates label granularity, icon offset and the visible range reported
                // to the view model.
                refreshChartScale()
            }

            override fun onChartSingleTapped(me: MotionEvent?) {
                me ?: return

                // Only a tap inside the area the x-axis handler reports as containing its
                // drawables opens the gallery.
                if (xAxisFormatter.containsPoint(me.x, me.y)) {
                    openJourneyGallery()
                }
            }

            override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
                // The visible range is read after the translation has been applied, so it is
                // posted rather than read here.
                scheduleChartRefresh(chart)
            }
        }
    }

    private fun applyDataSetColors(
        dataSet: LineDataSet,
        emptyMode: Boolean
    ) {
        val color = if (emptyMode) {
            highlightColor
        } else {
            normalColor
        }
        dataSet.color = color
        dataSet.setCircleColor(color)
    }

    /**
     * Null data means there is no journey at all. Fewer than two non-null entries means too few
     * measurements for a line. Both show the placeholder, with a different message. With two or
     * more points the chart is drawn first, then the goal line is set, then the axis range is
     * computed so it can include that line, and finally the checked period's zoom is re-applied.
     */
    private fun renderChartData(currentGoalWithChartData: WeightChartDataWithGoal) {
        val binding = binding ?: return
        val data = currentGoalWithChartData.weightChartData
        val currentGoal = currentGoalWithChartData.currentGoalWrapper
        val isGoalAchieved = currentGoal?.isGoalAchieved == true
        if (data == null) {
            showEmptyChart(true, isGoalAchieved)
            return
        }
        val metricType = data.metricType
        val referenceDateEpochDay = data.journeyReferenceDate
        val subtitle = data.subtitle
        val period = data.unit
        val entryList = data.entries
        binding.chartViewsGroup.visibility = View.VISIBLE
        // Line breaks in the subtitle are flattened to spaces so it fits on one line.
        binding.chartSubtitle.text = subtitle.replace("\n", " ")
        if (entryList.filterNotNull().size < 2) {
            showEmptyChart(false, isGoalAchieved)
        } else {
            showChartWithData(
                metricType,
                referenceDateEpochDay,
                entryList,
                period
            )
            updateGoalLine(currentGoal)
            updateAxisRangeFromSet(binding.chart)
            reapplyCheckedPeriod()
        }
    }

    private fun applyFillDrawable(
        dataSet: LineDataSet,
        emptyMode: Boolean
    ) {
        dataSet.fillDrawable = if (emptyMode) {
            chartBackgroundEmpty
        } else {
            chartBackground
        }
    }

    /**
     * All limit lines are cleared first, so a removed goal, missing goal data or the
     * congratulations state leaves no line behind.
     */
    private fun updateGoalLine(goal: CurrentGoalWrapper?) {
        val binding = binding ?: return
        val chart = binding.chart
        chart.axisLeft.removeAllLimitLines()
        if (goal == null) {
            return
        }
        val goalData = goal.data ?: return
        if (!goal.displayGoalCongratulations) {
            addGoalLimitLine(chart, goalData.goal, goalData.formattedValue.orEmpty())
        }
    }

    private fun updateAxisRangeFromSet(chart: LineChart) {
        val axis = chart.axisLeft
        val data = chart.data ?: return
        val set = data.getDataSetByIndex(0) as? LineDataSet ?: return
        applyAxisRange(axis, set)
    }

    /**
     * The range covers both the data and the goal line, padded by one seventh of the span with at
     * least 1 unit of padding. For example, data from 60 to 74 with no line gives padding 2 and an
     * axis of 58 to 76. Adding a goal at 55 gives a span of 19, padding of about 2.71 and an axis
     * of about 52.29 to 76.71. A negative lower bound is clamped to 0 unless the journey period is
     * checked.
     */
    private fun applyAxisRange(axis: YAxis, set: LineDataSet) {
        val limitLine = axis.limitLines.firstOrNull()?.limit
        val min = kotlin.math.min(set.yMin, limitLine ?: set.yMin)
        val max = kotlin.math.max(limitLine ?: set.yMax, set.yMax)
        var delta = (max - min) / 7
        if (delta < 1f) {
            delta = 1f
        }
        axis.axisMaximum = max + delta
        val candidateMin = min - delta
        axis.axisMinimum = if (candidateMin > 0f || isJourneySelected) candidateMin else 0f
    }

    private fun setupLeftRenderer(chart: LineChart) {
        val renderer = LimitLineRenderer(
            chart.viewPortHandler,
            chart.axisLeft,
            chart.getTransformer(YAxis.AxisDependency.LEFT),
            normalColor
        )
        chart.setRendererLeftYAxis(renderer)
    }

    /**
     * Read from the radio group each time, so it reflects the button state even before the posted
     * period change has run.
     */
    private val isJourneySelected: Boolean
        get() = binding?.periodGroup?.checkedRadioButtonId == R.id.period_journey

    private fun applyLineWidth(
        dataSet: LineDataSet,
        thickLine: Boolean
    ) {
        dataSet.lineWidth = if (thickLine) {
            2f
        } else {
            1f
        }
    }

    private fun setupXAxisRenderer(chart: LineChart) {
        val renderer = XAxisDrawableRenderer(
            chart.viewPortHandler,
            chart.xAxis,
            chart.getTransformer(YAxis.AxisDependency.LEFT),
            xAxisFormatter,
            LABEL_SIZE_PX,
            LABEL_SIZE_PX
        ) { day: Long -> viewPortTracker.getDrawable(day.toInt()) }
        chart.setXAxisRenderer(renderer)
        xAxisRenderer = renderer
    }

    /**
     * The message and start button are hidden before drawing. The current period is then
     * re-applied, and value, date and photo-timeline settings follow from the journey reference
     * date. The x formatter is set in a post, so it is attached after the chart has processed the
     * new data.
     */
    private fun showChartWithData(
        metricType: MetricType,
        referenceDateEpochDay: Long?,
        entryList: List<Entry>,
        period: Int
    ) {
        val binding = binding ?: return
        binding.noWeightMeasurements.visibility = View.GONE
        binding.btnStartJourney.visibility = View.INVISIBLE
        val chart = binding.chart
        renderChart(
            chart,
            entryList,
            emptyMode = false
        )
        selectPeriod(binding.periodGroup.checkedRadioButtonId)
        chart.axisLeft.valueFormatter = CellFormatter(metricType, period)
        viewPortTracker.setStartDate(referenceDateEpochDay)
        val formatter = DateAxisFormatter(referenceDateEpochDay, 30)
        formatter.visibleDays = binding.chart.visibleXRange
        chartTools = formatter
        chart.post {
            chart.xAxis.valueFormatter = chartTools
        }
        // The icon offset tracks the visible day span so icons are placed for the current zoom.
        xAxisRenderer?.iconOffset = binding.chart.visibleXRange
        weightToolsViewModel.setJourneyReferenceDate(referenceDateEpochDay)
    }

    /**
     * A placeholder series is drawn with a limit line labelled with the no-measurement text. The
     * "all" period is forced so no zoom applies. The journey reference date is cleared in the view
     * model, and the start button appears only when there is no journey data.
     */
    private fun showEmptyChart(noJourneyData: Boolean, goalIsReached: Boolean) {
        val binding = binding ?: return
        val chart = binding.chart
        chart.isSelected = false
        chart.highlightValue(null)
        chart.axisLeft.valueFormatter = noMeasurementFormatter
        chart.xAxis.valueFormatter = emptyMeasurementFormatter
        renderChart(
            chart,
            entryList = ChartDataFactory.buildEntries(),
            emptyMode = true
        )
        addGoalLimitLine(chart, ChartDataFactory.spacing, txtNoMeasurement.uppercase(Locale.ROOT))
        updateAxisRangeFromSet(chart)
        selectPeriod(R.id.period_all)
        binding.noWeightMeasurements.run {
            visibility = View.VISIBLE
            text = buildEmptyMessage(noJourneyData, goalIsReached)
        }
        binding.photoDate.text = null
        binding.btnStartJourney.visibility = if (noJourneyData) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        weightToolsViewModel.setJourneyReferenceDate(null)
    }

    private fun openJourneyGallery() {
        startActivity(JourneyGalleryActivity.createIntent(requireContext(), userId))
    }

    private fun openGoalScreen() {
        val intent = SetGoalActivity.createIntent(
            requireContext(),
            userId,
            weightUnit,
            heightUnit
        )
        startActivity(intent)
    }

    /**
     * An unknown id leaves the view-model period unchanged but still turns the x-axis icons off.
     * The icons are on only for the journey period.
     */
    private fun onPeriodSelected(periodButtonId: Int) {
        val chartOption = periodForId(periodButtonId)
        if (chartOption != null) {
            weightToolsViewModel.setChartPeriod(chartOption)
        }
        xAxisRenderer?.iconsEnabled = chartOption == ChartOptions.Journey
    }

    private fun periodForId(periodButtonId: Int): ChartOptions? {
        return when(periodButtonId) {
            R.id.period_all -> ChartOptions.All
            R.id.period_journey -> ChartOptions.Journey
            // The button named weekly maps to the three-month option.
            R.id.period_weekly -> ChartOptions.ThreeMonths
            R.id.period_monthly -> ChartOptions.ThirtyDays
            else -> null
        }
    }

    /**
     * The data set, then the LineData, then the chart are notified in that order so cached minimum
     * and maximum values are recomputed before the next draw.
     */
    private fun renderExistingDataSet(
        chart: LineChart,
        chartData: LineData,
        entryList: List<Entry>,
        emptyMode: Boolean
    ) {
        (chartData.getDataSetByIndex(0) as LineDataSet).apply {
            values = entryList
            setDrawCircleHole(false)
            // The fill is drawn on every period except journey, and always in empty mode. The line
            // is thicker only on the journey period with real data.
            setDrawFilled(!isJourneySelected || emptyMode)
            applyFillDrawable(this, emptyMode)
            applyDataSetColors(this, emptyMode)
            setDrawCircles(!emptyMode)
            applyLineWidth(this, isJourneySelected && !emptyMode)
            notifyDataSetChanged()
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        }
    }

    private fun createChartDataSet(
        chart: LineChart,
        entryList: List<Entry>,
        emptyMode: Boolean
    ) {
        val dataSet = LineDataSet(entryList, null)
        dataSet.setDrawIcons(false)
        dataSet.setDrawFilled(!isJourneySelected || emptyMode)
        dataSet.setDrawCircles(!emptyMode)
        dataSet.setDrawValues(false)
        dataSet.setDrawCircleHole(false)
        dataSet.setDrawHorizontalHighlightIndicator(false)
        dataSet.setDrawVerticalHighlightIndicator(false)
        applyDataSetColors(dataSet, emptyMode)
        applyFillDrawable(dataSet, emptyMode)
        applyLineWidth(dataSet, isJourneySelected && !emptyMode)
        dataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        chart.data = LineData(arrayListOf<ILineDataSet>(dataSet))
    }

    /**
     * The visible x values are truncated to whole units and the upper bound is capped at the axis
     * maximum. For example, 10.7 to 45.2 with an axis maximum of 40 reports 10 to 40. If the cap
     * drops the upper bound below the lower one, nothing is reported. The journey flag is set
     * whenever granularity is below 30, that is, at day-level labels.
     */
    private fun updateVisibleRange() {
        val binding = binding ?: return
        val chart = binding.chart
        val min = chart.lowestVisibleX.toInt()
        val max = kotlin.math.min(chart.highestVisibleX.toInt(), chart.xAxis.axisMaximum.toInt())
        if (min > max) {
            return
        }
        weightToolsViewModel.setJourneyFlag(chart.xAxis.granularity < 30f)
        weightToolsViewModel.setChartRange(min, max)
    }

    /**
     * The chart's handler is null while the view is detached, in which case no refresh is posted.
     */
    private fun scheduleChartRefresh(chart: LineChart) {
        chart.handler?.post {
            updateVisibleRange()
        }
    }

    /**
     * Granularity switches between 1 and 30 depending on whether more than 30 units are visible.
     * The same value goes to the photo timeline, the date formatter's visible span and the icon
     * offset. The visible range is then pushed to the view model.
     */
    private fun refreshChartScale() {
        val binding = binding ?: return
        val chart = binding.chart
        val xRange = chart.visibleXRange
        // Coarse labels once more than 30 days are visible
        val granularity = if (xRange > 30f) {
            30f
        } else {
            1f
        }
        if (chart.xAxis.granularity != granularity) {
            chart.xAxis.granularity = granularity
        }
        viewPortTracker.setScale(chart.xAxis.granularity)
        chart.xAxis.valueFormatter = chartTools?.apply {
            visibleDays = xRange
        }
        xAxisRenderer?.iconOffset = xRange
        scheduleChartRefresh(chart)
    }

    private fun reapplyCheckedPeriod() {
        val binding = binding ?: return
        selectPeriod(binding.periodGroup.checkedRadioButtonId)
    }

    /**
     * Nothing happens without a data set or with an unmapped button id. The zoom is computed now,
     * but the viewport is changed only in the posted applyPeriodChange, after the chart has
     * handled its pending data changes.
     */
    private fun selectPeriod(periodButtonId: Int) {
        val binding = binding ?: return
        val chart = binding.chart
        val data = chart.data ?: return
        val set = data.getDataSetByIndex(0) as? LineDataSet ?: return
        val period = periodForId(periodButtonId) ?: return
        val zoomTarget = computeZoomForPeriod(set, period)
        // Drag deceleration is switched off while the zoom is applied and the old coefficient is
        // handed on, so a fling in progress cannot move the viewport; the period change puts it back.
        val frictionCoef = savedFrictionCoef ?: chart.dragDecelerationFrictionCoef
        savedFrictionCoef = frictionCoef
        chart.dragDecelerationFrictionCoef = 0f
        // Hide the chart while it is rescaled to another period
        if (period.factor != lastPeriodFactor) {
            chart.visibility = View.INVISIBLE
        }
        chart.post {
            applyPeriodChange(chart, zoomTarget, period, set, frictionCoef)
        }
    }

    /**
     * When the data spans more than the period's threshold, the zoom is the span divided by 10 and
     * multiplied by the period's factor. For example, a span of 300 and a factor of 2 give a zoom
     * of 60. A shorter span gives 1, meaning no zoom.
     */
    private fun computeZoomForPeriod(set: LineDataSet, period: ChartOptions): Float {
        val span = set.xMax - set.xMin
        return if (span > period.threshold && (period != ChartOptions.All || period != ChartOptions.Journey)) {
            span / 10f * period.factor
        } else {
            1f
        }
    }

    /**
     * This is posted one more frame after fitScreen, so the zoom starts from the reset viewport.
     */
    private fun scheduleChartZoom(
        chart: LineChart,
        set: LineDataSet,
        zoomTarget: Float,
        frictionCoef: Float
    ) {
        chart.post {
            applyChartZoom(chart, zoomTarget, set, frictionCoef)
        }
    }

    private fun applyChartZoom(
        chart: LineChart,
        zoomTarget: Float,
        set: LineDataSet,
        frictionCoef: Float
    ) {
        // Nothing is posted when the scale already matches, so the chart is shown directly; the
        // friction is still restored below in either case.
        if (chart.viewPortHandler.scaleX != zoomTarget) {
            // The zoom is centred on the last x value so the newest data stays in view. The posted
            // step then scrolls there and shows the chart.
            chart.zoom(zoomTarget, 1f, set.xMax, 0f)
            chart.post {
                finishChartUpdate(chart, set)
            }
        } else {
            chart.visibility = View.VISIBLE
        }
        restoreFriction(chart, frictionCoef)
    }

    private fun restoreFriction(chart: LineChart, frictionCoef: Float) {
        chart.dragDecelerationFrictionCoef = frictionCoef
        savedFrictionCoef = null
    }

    /**
     * This runs after the zoom has been applied. Moving to the last x value before
     * refreshChartScale ensures the reported visible range is the final one.
     */
    private fun finishChartUpdate(chart: LineChart, set: LineDataSet) {
        chart.moveViewToX(set.xMax)
        refreshChartScale()
        chart.visibility = View.VISIBLE
    }

    /**
     * Label text size is set in sp-converted pixels, and the label sits at the top right. If a
     * line already exists at the same value, it is kept, label included. Otherwise all lines are
     * replaced, so the axis holds at most this one line.
     */
    private fun addGoalLimitLine(chart: LineChart, goalLimit: Float, goalText: String) {
        val goalLimitLine = LimitLine(goalLimit, getString(R.string.weight_chart_goal_template, goalText))
        goalLimitLine.lineWidth = 1f
        goalLimitLine.lineColor = normalColor
        goalLimitLine.typeface = Typeface.create("sans-serif-thin", Typeface.NORMAL)
        goalLimitLine.textColor = ContextCompat.getColor(requireContext(), R.color.white)
        goalLimitLine.textSize = spToPx(8f, resources)
        goalLimitLine.labelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP
        if (chart.axisLeft.limitLines.none { it.limit == goalLimitLine.limit }) {
            chart.axisLeft.removeAllLimitLines()
            chart.axisLeft.addLimitLine(goalLimitLine)
        }
    }

    /**
     * fitScreen first resets any zoom, and one of three paths follows. If the user had zoomed, the
     * zoom differs from the target and the period factor is unchanged, that zoom is restored at
     * once and the chart stays hidden. If the target is above 1, or the period is journey, the
     * target zoom is scheduled and the friction is restored later. Otherwise the chart is shown
     * unzoomed with coarse 30-unit labels and the full range is reported.
     */
    private fun applyPeriodChange(
        chart: LineChart,
        zoom: Float,
        period: ChartOptions,
        set: LineDataSet,
        frictionCoef: Float
    ) {
        val scaleX = chart.viewPortHandler.scaleX
        chart.fitScreen()
        when {
            scaleX > 1f && scaleX != zoom && period.factor == lastPeriodFactor -> {
                chart.zoom(scaleX, 1f, set.xMax, 0f)
                restoreFriction(chart, frictionCoef)
            }
            zoom > 1f || period is ChartOptions.Journey -> {
                scheduleChartZoom(chart, set, zoom, frictionCoef)
            }
            else -> {
                chart.visibility = View.VISIBLE
                chart.xAxis.granularity = 30f
                updateVisibleRange()
                restoreFriction(chart, frictionCoef)
            }
        }
        // The factor is recorded after the branch so the comparison above uses the previous
        // period.
        lastPeriodFactor = period.factor
    }

    /**
     * If there is no journey and the goal is reached, the text is a slightly enlarged sans-serif
     * title followed by two paragraphs. If there is no journey otherwise, it is the two-part
     * not-started text. In every other case it is the no-measurements line. The spans cover only
     * the title range.
     */
    private fun buildEmptyMessage(noJourneyData: Boolean, goalIsReached: Boolean): SpannedString {
        val builder = SpannableStringBuilder()
        if (noJourneyData && goalIsReached) {
            val titleSpans = arrayOf(
                RelativeSizeSpan(1.11f),
                TypefaceSpan("sans-serif")
            )
            val start = builder.length
            builder.append(getString(R.string.goal_reached_title))
            for (span in titleSpans) {
                builder.setSpan(span, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            builder.append("\n\n")
            builder.append(getString(R.string.goal_completed_part1))
            builder.append("\n\n")
            builder.append(getString(R.string.goal_completed_part2))
        } else if (noJourneyData) {
            builder.append(getString(R.string.chart_journey_not_started_pt1))
            builder.append("\n\n")
            builder.append(getString(R.string.chart_journey_not_started_pt2))
        } else {
            builder.append(getString(R.string.chart_no_measurements))
        }
        return SpannedString(builder)
    }

    companion object Factory {

        /**
         * Converted once when the companion is first used, from 8, 30 and 36 dp.
         */
        private val ITEM_SPACING_PX = DensityUtils.dpToPx(8f).toInt()
        private val CHART_PADDING_PX = DensityUtils.dpToPx(30f)
        private val LABEL_SIZE_PX = DensityUtils.dpToPx(36f).toInt()

        /**
         * Stores the user id and unit codes under the same keys the lazy properties read.
         */
        fun create(userId: Long, weightUnit: Int, heightUnit: Int): WeightChartFragment {
            return WeightChartFragment().apply {
                arguments = bundleOf(
                    "com.ixtatia.android.arguments.USER_ID" to userId,
                    "com.ixtatia.android.arguments.WEIGHT_UNIT" to weightUnit,
                    "com.ixtatia.android.arguments.HEIGHT_UNIT" to heightUnit
                )
            }
        }
    }
}

/** Lets go of the chart's listeners, marker and data. */
private fun LineChart.releaseResources() {
    onChartGestureListener = null
    marker = null
    data = null
}
