/*
 * Draws a horizontal stacked bar in which each entry of levels is a count of measurements at one
 * level, matched by position to six colors. Setting levels or a size change rebuilds segments as
 * pairs of color and right edge. onDraw paints the pairs in order from the left edge; their widths
 * never grow, so each later band covers the left part of the earlier ones.
 */
package com.ixtatia.android.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.ixtatia.android.R

class MeasurementsLevelChart : View {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    private val paint = Paint().also {
        it.isAntiAlias = true
    }
    var levels: List<Int> = listOf(0, 0, 0, 0, 0, 1)
        set(value) {
            field = value
            updateSegments()
            invalidate()
        }

    private val segments = mutableListOf<Pair<Int, Float>>()

    private val levelColors = intArrayOf(
        R.color.bp_level_hypertension_stage_3,
        R.color.bp_level_hypertension_stage_2,
        R.color.bp_level_hypertension_stage_1,
        R.color.bp_level_high_normal,
        R.color.bp_level_normal,
        R.color.bp_level_optimal
    )

    private fun updateSegments() {
        segments.clear()
        // coerceAtLeast(1) prevents division by zero when every level is 0; every segment then
        // gets width 0 and nothing visible is drawn.
        val totalMeasurements = levels.sum().coerceAtLeast(1)
        var currentProgressValue = 100

        // Example with width 200 and levels [0,0,1,0,1,2] (total 4): index 2 gets 200 and drops
        // the progress to 75, index 4 gets 150 and drops it to 50, and index 5 gets 100. Zero
        // entries get width 0. levels must have at most six entries, since the index also selects
        // from levelColors.
        levels.forEachIndexed { index, value ->
            val colorInt = ContextCompat.getColor(this.context, levelColors[index])
            // Uses the view's current width; segments are recomputed whenever the size changes.
            val width = if(value != 0) (this.width * currentProgressValue) / 100f else 0f
            // Integer division truncates, so one measurement out of three subtracts 33, not 33.3.
            currentProgressValue -= value * 100 / totalMeasurements
            segments.add(colorInt to width)
        }
    }

    /**
     * Captures width and height on first use; bottom is refreshed on size change and right is
     * overwritten per segment.
     */
    private val rectangle: RectF by lazy {
        RectF(0f, 0f, this.width.toFloat(), this.height.toFloat())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rectangle.bottom = h.toFloat()
        // Recomputes the segments because updateSegments reads this.width, which is still 0 if
        // levels was set before layout.
        updateSegments()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for((color, width) in segments) {
            paint.color = color
            // left stays 0, so every band starts at the left edge and only its right end differs.
            rectangle.right = width
            canvas.drawRect(rectangle, paint)
        }
    }
}
