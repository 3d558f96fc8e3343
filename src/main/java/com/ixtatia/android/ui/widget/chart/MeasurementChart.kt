/*
 * Draws measurement series on a line chart whose x axis holds epoch millis as floats. `setData`
 * turns each `MeasurementChartData` variant into a sorted line data set and then applies a
 * granularity. `setGranularity` zooms to a window ending at the current time. Scale and translate
 * callbacks recompute a text label of the visible date range and publish it into a
 * `MutableStateFlow`, which `setupRangeProducer` can swap. `onTouch` passes events to
 * `touchDelegate` and stops pinch zoom-in once the viewport scale reaches `zoomLimit`.
 */
package com.ixtatia.android.ui.widget.chart

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.ixtatia.android.ui.bp.chart.ChartGranularity
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.BpLineChartRenderer
import unnamed.MeasurementChartData
import unnamed.ChartDateFormatter
import unnamed.DateUtils
import unnamed.UnexpectedStateException

class MeasurementChart : LineChart,
	OnChartGestureListener,
	View.OnTouchListener {

	private val dateFormatter = ChartDateFormatter(this)
	/**
	 * Starts as a private flow so labels made before `setupRangeProducer` is called are kept and
	 * carried over.
	 */
	private var rangeLabel = MutableStateFlow("")
	/**
	 * Stays -1 until a posted block in `setGranularity` sets it. While it is -1, the scale test in
	 * `onTouch` always passes.
	 */
	private var zoomLimit = -1f
	/**
	 * A value of -1 means no pinch has been recorded yet. It is set on the first two-finger move
	 * and reset when the gesture ends.
	 */
	private var initialPinchDistance = -1f
	private var ignoreNextTouch = false
	private var touchListenerCallback: ((MotionEvent) -> Unit)? = null


	/**
	 * Receives each event that reaches `onTouch`, except those injected through
	 * `forwardTouchEvent`.
	 */
	var touchDelegate: ((MotionEvent) -> Unit)?
		get() = touchListenerCallback
		set(value) {
			touchListenerCallback = value
		}

	constructor(context: Context) : super(context)

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

	constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

	init {
		with(legend) {
			isEnabled = false
		}
		with(description) {
			isEnabled = false
		}
		with(xAxis) {
			// The x values are epoch millis, so the axis ends at the moment the chart was built.
			axisMaximum = System.currentTimeMillis().toFloat()
			valueFormatter = dateFormatter
			position = XAxis.XAxisPosition.BOTTOM
			setDrawGridLines(false)
			// Labels step by at least one day of millis.
			granularity = TimeUnit.DAYS.toMillis(1).toFloat()
		}
		with(axisLeft) {
			setDrawAxisLine(false)
			setDrawGridLines(false)
			setLabelCount(3)
		}
		setDragEnabled(true)

		axisRight.isEnabled = false

		setExtraOffsets(5f, 0f, 0f, 0f)
		setOnChartGestureListener(this)
		setOnTouchListener(this)

		updateDateRange(lowestVisibleX.toLong(), System.currentTimeMillis())

		setRenderer(BpLineChartRenderer(context, this))
	}

	override fun onChartGestureStart(event: MotionEvent?, gesture: ChartTouchListener.ChartGesture?) {

	}

	override fun onChartGestureEnd(event: MotionEvent?, gesture: ChartTouchListener.ChartGesture?) {
		// Resetting it makes the next pinch measure its own starting finger spread.
		initialPinchDistance = -1f
	}

	override fun onChartLongPressed(event: MotionEvent?) {

	}

	override fun onChartDoubleTapped(event: MotionEvent?) {

	}

	override fun onChartSingleTapped(event: MotionEvent?) {

	}

	override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {
	}

	override fun onChartScale(event: MotionEvent?, scaleX: Float, scaleY: Float) {
		updateDateRange(lowestVisibleX.toLong(), highestVisibleX.toLong())
	}

	override fun onChartTranslate(event: MotionEvent?, dX: Float, dY: Float) {
		updateDateRange(lowestVisibleX.toLong(), highestVisibleX.toLong())
	}

	/**
	 * Each argument becomes one data set. Points are sorted by x because a line chart expects
	 * ascending x values. Any other `MeasurementChartData` subtype throws
	 * `UnexpectedStateException`.
	 */
	fun setData(granularity: ChartGranularity, vararg data: MeasurementChartData) {
		val dataSets = ArrayList<LineDataSet>(data.size)
		data.forEach { chartData ->
			val dataSet: LineDataSet = when (chartData) {
				is MeasurementChartData.ColoredChartData -> {
					LineDataSet(chartData.points
						.sortedWith(PairFirstValueComparator())
						.map { pair -> Entry(pair.first, pair.second) }, chartData.tag)
						.apply {
							setColors(chartData.circleColors, context)
							circleRadius = 4f
							setCircleColors(chartData.circleColors, context)
						}
				}

				is MeasurementChartData.HeartRateChartData -> {
					LineDataSet(chartData.points
						.sortedWith(PairFirstComparator())
						.map { pair -> Entry(pair.first, pair.second) }, chartData.tag)
						.apply {
							circleRadius = 3f
							setCircleColors(chartData.circleColors, context)
						}
				}

				is MeasurementChartData.MedicationsChartData -> {
					LineDataSet(chartData.timestamps
						.sortedWith(FloatValueComparator())
						.map { value -> Entry(value.toFloat(), axisLeft.mAxisMaximum) }, chartData.tag)
						.apply {
							color = Color.TRANSPARENT
						}
				}
				else -> throw UnexpectedStateException()
			}

			dataSet.apply {
				setDrawCircleHole(false)
				setDrawValues(false)
				setDrawHighlightIndicators(false)
				setDrawHorizontalHighlightIndicator(false)
				setDrawVerticalHighlightIndicator(false)
			}


			dataSets.add(dataSet)
		}

		// Data sets with no entries are dropped before the data is built.
		val sortedList = dataSets.filter { it.values.isNotEmpty() }
		setData(LineData(sortedList))
		// This runs after `setData` because `setGranularity` does nothing while the x axis has no
		// label entries.
		setGranularity(granularity)
		invalidate()
	}

	fun setGranularity(granularity: ChartGranularity) {
		if (xAxis.mEntries.size == 0) return

		val currentTime = System.currentTimeMillis()
		// This is the centre of the zoom. A 7-day duration of 604,800,000 ms gives now minus
		// 302,400,000, the middle of the last week. A null duration gives now.
		val offsetX = currentTime - (granularity.durationMillis ?: 0) / 2f
		// Resets any earlier zoom so the scale below is measured against the whole axis.
		fitScreen()

		if (granularity == ChartGranularity.ALL) {
			// `ALL` keeps the full range. The work is posted so it runs after `fitScreen` has
			// taken effect.
			post {
				zoomLimit = xAxis.mAxisRange / TimeUnit.DAYS.toMillis(2)
				updateDateRange(lowestVisibleX.toLong(), currentTime)
			}
			return
		}
		else {
			val duration = granularity.durationMillis ?: 0
			val start = currentTime - duration

			xAxis.let {
				// Moves the axis start back when the data begins later than the window, so the
				// whole duration fits.
				if (it.mAxisMinimum > start.toFloat()) {
					it.axisMinimum = start.toFloat()
				}
			}
			// This is the share of the axis the window covers. A 30-day axis with a 7-day duration
			// gives about 0.233, so the zoom is about 4.29 times.
			val scaleX = duration / (xAxis.mAxisMaximum - xAxis.mAxisMinimum)
			post { zoom(1 / scaleX, 1f, offsetX, 1f) }
		}

		post {
			// Limits zooming to about two days visible. For example, a 30-day axis range gives a
			// limit of 15. This post is queued after the zoom post, so the label reflects the
			// zoomed view.
			zoomLimit = xAxis.mAxisRange / TimeUnit.DAYS.toMillis(2)
			updateDateRange(lowestVisibleX.toLong(), currentTime)
		}
	}

	fun setMinMax(min: Float, max: Float) {
		axisLeft.axisMaximum = max
		axisLeft.axisMinimum = min
	}

	fun setupRangeProducer(rangeFlow: MutableStateFlow<String>) {
		// The current label is copied into the new flow, and later updates go only to the new
		// flow.
		val oldValue = rangeLabel.value
		rangeLabel = rangeFlow
		rangeFlow.value = oldValue
	}

	private fun updateDateRange(from: Long, to: Long) {
		val fromCalendar = Calendar.getInstance().apply { time = Date(from) }
		val toCalendar = Calendar.getInstance().apply { time = Date(to) }

		// One month of one year gives "dd - dd MMM yyyy". Different months give "dd MMM - dd MMM
		// yyyy". A year change gives "dd MMM yyyy - dd MMM yyyy". The end date always shows in
		// full.
		val isSameMonthOfYear = fromCalendar.get(Calendar.MONTH) == toCalendar.get(Calendar.MONTH) &&
				fromCalendar.get(Calendar.YEAR) == toCalendar.get(Calendar.YEAR)

		val pattern = if (isSameMonthOfYear) "dd"
		else "dd MMM"

		val isSameYear = fromCalendar.get(Calendar.YEAR) == toCalendar.get(Calendar.YEAR)
		val finalFormat = if (isSameYear) pattern
		else "$pattern yyyy"

		val fromString = DateUtils.format(from, finalFormat)
		val toString = DateUtils.format(to, "dd MMM yyyy")

		rangeLabel.value = when (from) {
			// A start of 0 publishes only the end date.
			0L -> toString
			else -> "$fromString - $toString"
		}
	}

	//We have to ignore next touch event because onTouch fires after we call dispatchTouchEvent(event)
	fun forwardTouchEvent(event: MotionEvent) {
		ignoreNextTouch = true
		dispatchTouchEvent(event)
	}

	override fun onTouch(v: View, event: MotionEvent): Boolean {
		// The flag is cleared on every event, so it suppresses at most one callback.
		if (!ignoreNextTouch) touchListenerCallback?.invoke(event)
		ignoreNextTouch = false

		return when {
			// Returning false lets the chart's own touch handling run, so single-finger gestures
			// and non-move events are never blocked here.
			event.pointerCount < 2 -> false
			event.action != MotionEvent.ACTION_MOVE -> false
			else -> {
				// Only the horizontal distance between the first two pointers is measured. For
				// example, with `zoomLimit` 15, scale 15, a start of 200 px and now 260 px, 200 -
				// 260 is -60, so the move is consumed.
				if (initialPinchDistance < 0) initialPinchDistance = abs(event.getX(0) - event.getX(1))
				val delta = abs(event.getX(0) - event.getX(1))

				//consume the move once the zoom has reached zoomLimit and the fingers are not moving closer
				return viewPortHandler.scaleX >= zoomLimit && initialPinchDistance - delta <= 0f
			}
		}
	}

	/**
	 * Orders numbers by their float value. It is used to sort medication timestamps.
	 */
	private class FloatValueComparator : Comparator<Number> {
		override fun compare(a: Number, b: Number): Int {
			return a.toFloat().compareTo(b.toFloat())
		}
	}

	/**
	 * Orders pairs by `first`, the x value, in the same way as `PairFirstValueComparator`.
	 */
	private class PairFirstComparator : Comparator<Pair<Float, Float>> {
		override fun compare(a: Pair<Float, Float>, b: Pair<Float, Float>): Int {
			return a.first.compareTo(b.first)
		}
	}

	private class PairFirstValueComparator : Comparator<Pair<Float, Float>> {
		override fun compare(a: Pair<Float, Float>, b: Pair<Float, Float>): Int {
			return a.first.compareTo(b.first)
		}
	}
}
