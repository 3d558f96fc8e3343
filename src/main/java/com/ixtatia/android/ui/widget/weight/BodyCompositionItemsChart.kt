/*
 * Draws a horizontal bar split into equal-width coloured segments, one per range of a
 * CompositionItem. A title sits above the bar, each segment's lower bound except the first is
 * shown above its left edge, each segment's label is shown below it, and a ringed circle marks
 * where the current value falls inside its range. setBodyCompositionStatusItem stores the item and
 * value, then forces a new measure and draw. onMeasure fills the text-bounds fields and
 * segmentWidth, which onDraw then reuses, so drawing depends on measuring having run first.
 */
package com.ixtatia.android.ui.widget.weight

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.ixtatia.android.R
import kotlin.math.max
import kotlin.math.min
import unnamed.CompositionItem
import unnamed.CompositionSegment
import unnamed.ValueFormatter

class BodyCompositionItemsChart @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : View(context, attributeSet, defStyleAttr, defStyleRes) {

    /**
     * While null, onDraw draws nothing and onMeasure reports a height of 0.
     */
    private var statusItem: CompositionItem? = null

    var formatter: ValueFormatter? = null

    private var barHeight: Int = 0

    /**
     * This is measuredWidth divided by the number of ranges using integer division, so 1000 px
     * over 3 ranges gives 333 each and leaves 1 px unused at the right.
     */
    private var segmentWidth: Int = 0

    private var markerRadius: Int = 0

    private var markerStroke: Int = 0

    private val titleBounds = Rect()

    private val labelBounds = Rect()

    private val valueBounds = Rect()

    private val barRect = RectF()

    private val barPaint = Paint().apply { isAntiAlias = true }

    private val markerPaint = Paint().apply { isAntiAlias = true }

    private val titlePaint = TextPaint().apply { isAntiAlias = true }

    private val labelPaint = TextPaint().apply { isAntiAlias = true }

    private val valuePaint = TextPaint().apply { isAntiAlias = true }

    private val leftPath = Path()

    private val rightPath = Path()

    /**
     * Eight values as (x, y) radius pairs for top-left, top-right, bottom-right and bottom-left,
     * so only the left corners get a 16 px radius.
     */
    private val leftRadii = floatArrayOf(16f, 16f, 0f, 0f, 0f, 0f, 16f, 16f)

    private val rightRadii = floatArrayOf(0f, 0f, 16f, 16f, 16f, 16f, 0f, 0f)

    private var currentValue = Double.MAX_VALUE

    init {
        readAttributes(context, attributeSet)
    }

    override fun onDraw(canvas: Canvas) {
        val item = statusItem ?: return
        canvas ?: return
        val top = drawTitle(canvas, item.titleRes)
        drawItems(canvas, top, item)
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val minW: Int = suggestedMinimumWidth + paddingLeft + paddingRight
        // In edit mode the height is fixed at 200 px. Otherwise the text heights come from the
        // last range, and an empty ranges list makes last() throw. With text smaller than the
        // minimum heights and default attributes the sum is 15+25+20+20+20+24+15+20+15 = 174 px,
        // where 24 comes from the marker diameter exceeding the 20 px bar.
        val minH = if (isInEditMode) 200f.toInt() else statusItem?.let { item ->
            val segment = item.ranges.last()
            var h = titleMarginTop
            h += measureTitle(item.titleRes)
            h += valueMarginTop
            h += measureValue(segment)
            h += valueMarginTop
            h += barHeight.coerceAtLeast(markerRadius * 2)
            h += labelMarginTop
            h += measureLabel(segment.labelRes)
            h += labelMarginTop
            h
        } ?: 0
        val w = resolveMeasuredSize(minW, widthMeasureSpec)
        // Only the width honours its spec. The height is always the computed value.
        setMeasuredDimension(w, minH)
        val items = statusItem?.ranges ?: emptyList()
        // For an empty list the division is skipped and the previous segmentWidth is kept.
        if (items.isNotEmpty()) {
            segmentWidth = measuredWidth / items.size
        }
    }

    fun setBodyCompositionStatusItem(item: CompositionItem?, value: Double) {
        statusItem = item
        currentValue = value
        // A relayout is requested because the height and segmentWidth both depend on the item.
        requestLayout()
        invalidate()
    }

    companion object {
        private const val titleMarginTop = 15
        private const val valueMarginTop = 20
        private const val labelMarginTop = 15
    }

    private fun drawTitle(canvas: Canvas, title: Int): Int {
        val text = context.getString(title)

        // titleBounds was filled by measureTitle during onMeasure, and this value centres the
        // title horizontally.
        val x = (width / 2) - (titleBounds.width() / 2)

        // y is the text baseline. It is returned so drawItems can place the value row below it.
        val y = titleMarginTop + getMinTitleTextHeight()

        canvas.drawText(text, x.toFloat(), y.toFloat(), titlePaint)
        return y
    }

    private fun drawValueLabel(canvas: Canvas, y: Float, item: CompositionSegment) {

        val text = formatValueText(item)

        valuePaint.getTextBounds(text, 0, text.length, valueBounds)

        // The value is centred on the segment's left edge, which is the boundary it shares with
        // the previous segment.
        val x = barRect.left - valueBounds.width() / 2
        canvas.drawText(text, x, y, valuePaint)
    }

    private fun drawItems(
        canvas: Canvas,
        top: Int,
        item: CompositionItem
    ) {
        val items = item.ranges

        val valueY = top + labelMarginTop + 5f + getMinValueTextHeight()
        val margin = valueY + labelMarginTop + 5f
        // left and right both start at 0, so each pass moves the rect one segmentWidth to the
        // right. With a width of 300, segment 0 spans 0..300 and segment 1 spans 300..600.
        barRect.set(0f, margin, 0f, margin + barHeight)
        items.forEachIndexed { index, segment ->
            barRect.apply {
                left = right
                right = left + segmentWidth
            }

            // The first segment's lower bound is never labelled.
            if (index != 0) {
                drawValueLabel(canvas, valueY, segment)
            }
            barPaint.color = ContextCompat.getColor(context, segment.colorRes)
            drawSegment(canvas, index, items.size)

            val text = context.getString(segment.labelRes)
            labelPaint.getTextBounds(text, 0, text.length, labelBounds)
            val bounds = barRect
            // The label is centred under the current segment.
            val x = bounds.left + bounds.width() / 2f - labelBounds.width() / 2
            val labelY = barRect.bottom + labelMarginTop + getMinLabelTextHeight()

            canvas.drawText(text, x, labelY.toFloat(), labelPaint)
        }

        // All segments share the same vertical extent, so the last rect's centre Y gives the
        // marker's vertical position.
        drawCurrentMarker(canvas, item, barRect.centerY())
    }

    private fun drawSegment(canvas: Canvas, index: Int, size: Int) {
        // With a single range, index 0 is also size - 1 and the first branch wins, so only the
        // left corners are rounded.
        when (index) {
            0 -> {
                rightPath.reset()
                rightPath.addRoundRect(barRect, leftRadii, Path.Direction.CW)
                canvas.drawPath(rightPath, barPaint)
            }
            size - 1 -> {
                leftPath.reset()
                leftPath.addRoundRect(barRect, rightRadii, Path.Direction.CW)
                canvas.drawPath(leftPath, barPaint)
            }
            else -> canvas.drawRect(barRect, barPaint)
        }
    }

    /**
     * The parameter x carries the bar's centre Y and is passed on as drawMarker's y.
     */
    private fun drawCurrentMarker(canvas: Canvas, item: CompositionItem, x: Float) {
        // When no range contains currentValue, no marker is drawn.
        val range = findCurrentRange(item.ranges) ?: return
        // indexOf relies on equals, so it finds the first segment that is equal to range.
        val index = indexOfRange(item.ranges, range)

        // The value is mapped linearly into its segment. With segmentWidth 100, index 1, a range
        // of 0..200 and a value of 50: endX is 100, valueWidth is 2 units per pixel, currentWidth
        // is 25, and the marker lands at 125.
        val endX = segmentWidth * index
        val valueWidth = (range.range.upper - range.range.lower) / segmentWidth
        val value = (currentValue - range.range.lower)
        val currentWidth = (value / valueWidth)
        val currentX = endX + currentWidth

        drawMarker(canvas, range.colorRes, x, currentX.toFloat())
    }

    private fun findCurrentRange(list: List<CompositionSegment>): CompositionSegment? {
        list.forEach { range ->
            if (range.range.contains(currentValue)) {
                return range
            }
        }
        return null
    }

    private fun indexOfRange(
        list: List<CompositionSegment>,
        item: CompositionSegment
    ): Int {
        return list.indexOf(item)
    }

    private fun drawMarker(
        canvas: Canvas,
        colorRes: Int,
        y: Float,
        centerX: Float
    ) {
        val x = when {
            // The centre is moved right when the ring would cross the left edge. With a radius of
            // 12 and a stroke of 2, a centre of 5 becomes 14.
            centerX - markerRadius - markerStroke < 0 -> markerRadius.toFloat() + markerStroke
            centerX > measuredWidth -> centerX + segmentWidth - markerRadius - markerStroke
            else -> centerX
        }
        // The white fill is drawn first so that the coloured ring stroked at the same radius sits
        // on top of it.
        markerPaint.style = Paint.Style.FILL
        markerPaint.color = ContextCompat.getColor(context, R.color.white)
        canvas.drawCircle(x, y, markerRadius.toFloat(), markerPaint)

        markerPaint.style = Paint.Style.STROKE
        markerPaint.color = ContextCompat.getColor(context, colorRes)
        markerPaint.strokeWidth = markerStroke.toFloat()
        canvas.drawCircle(x, y, markerRadius.toFloat(), markerPaint)
    }

    private fun formatValueText(item: CompositionSegment): String {
        return buildString {
            // The segment's lower bound is formatted with the external formatter.
            append(formatter?.format(item.range.lower))
            // The unit string is appended straight after the number with no separator.
            statusItem?.unitRes?.run {
                append(context.getString(this))
            }
        }
    }

    /**
     * Each measure method fills its bounds field as a side effect and returns that text's height,
     * never less than the floor set below.
     */
    private fun measureTitle(titleRes: Int): Int {
        val label = context.getString(titleRes)
        titlePaint.getTextBounds(label, 0, label.length, titleBounds)

        return getMinTitleTextHeight()
    }

    private fun measureLabel(labelRes: Int): Int {
        val label = context.getString(labelRes)
        labelPaint.getTextBounds(label, 0, label.length, labelBounds)

        return getMinLabelTextHeight()
    }

    private fun measureValue(item: CompositionSegment): Int {
        val label = formatValueText(item)
        valuePaint.getTextBounds(label, 0, label.length, valueBounds)
        return getMinValueTextHeight()
    }

    /**
     * These floors, 20, 20 and 25 px, keep space reserved even for short or empty text.
     */
    private fun getMinValueTextHeight(): Int {
        return max(valueBounds.height(), 20)
    }

    private fun getMinLabelTextHeight(): Int {
        return max(labelBounds.height(), 20)
    }

    private fun getMinTitleTextHeight(): Int {
        return max(titleBounds.height(), 25)
    }

    private fun readAttributes(context: Context, attributeSet: AttributeSet?) {
        // The variable is nullable so that finally recycles only an array that was actually
        // obtained.
        var array: TypedArray? = null
        try {
            array = context.obtainStyledAttributes(attributeSet, R.styleable.BodyCompositionItemsChart)
            array.applyAttributes()
        } finally {
            array?.recycle()
        }
    }

    private fun TypedArray.applyAttributes() {
        titlePaint.apply {
            color = getColor(R.styleable.BodyCompositionItemsChart_chartTitleTextColor, Color.BLACK)
            textSize = getDimensionPixelOffset(R.styleable.BodyCompositionItemsChart_chartTitleTextSize, 16).toFloat()
            // An unset font attribute yields null, and Typeface.create then falls back to the
            // default family.
            typeface = Typeface.create(getString(R.styleable.BodyCompositionItemsChart_chartTitleFont), Typeface.NORMAL)
            isAntiAlias = true
        }

        labelPaint.apply {
            color = getColor(R.styleable.BodyCompositionItemsChart_chartSegmentTextColor, Color.BLACK)
            textSize = getDimensionPixelOffset(R.styleable.BodyCompositionItemsChart_chartSegmentTextSize, 16).toFloat()
            typeface = Typeface.create(getString(R.styleable.BodyCompositionItemsChart_chartSegmentFont), Typeface.NORMAL)
            isAntiAlias = true
        }

        valuePaint.apply {
            // The value paint reuses the segment text colour, size and font attributes.
            color = getColor(R.styleable.BodyCompositionItemsChart_chartSegmentTextColor, Color.BLACK)
            textSize = getDimensionPixelOffset(R.styleable.BodyCompositionItemsChart_chartSegmentTextSize, 16).toFloat()
            typeface = Typeface.create(getString(R.styleable.BodyCompositionItemsChart_chartSegmentFont), Typeface.NORMAL)
            isAntiAlias = true
        }

        // These pixel defaults are used when the attributes are unset.
        barHeight = getDimensionPixelOffset(R.styleable.BodyCompositionItemsChart_chartBarHeight, 20)
        markerRadius = getDimensionPixelOffset(R.styleable.BodyCompositionItemsChart_chartMarkerRadius, 12)
        markerStroke = getDimensionPixelOffset(R.styleable.BodyCompositionItemsChart_chartMarkerStroke, 2)
    }

    /**
     * This returns the exact size, the smaller of desired and the limit, or desired, depending on
     * the spec mode.
     */
    private fun resolveMeasuredSize(desired: Int, measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        return when (mode) {
            MeasureSpec.EXACTLY -> size
            MeasureSpec.AT_MOST -> min(desired, size)
            MeasureSpec.UNSPECIFIED -> desired
            else -> desired
        }
    }
}
