/*
 * setBP stores the two values and invalidates the view. onDraw maps each value, clamped to the
 * scale, linearly onto the padded width, and fills the space between them.
 */
package com.ixtatia.android.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The result chart of a blood pressure reading: a track over 0..[MAX_PRESSURE] mmHg with a bar
 * from the diastolic to the systolic value given to [setBP].
 */
class BPResultChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0xE5, 0x39, 0x35) }

    private var diastolic = 0
    private var systolic = 0

    // Diastolic first, then systolic, as the callers pass them.
    fun setBP(diastolic: Int, systolic: Int) {
        this.diastolic = diastolic
        this.systolic = systolic
        invalidate()
    }

    /** Clears the bar until the next [setBP]. */
    fun reset() = setBP(0, 0)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = (width - paddingLeft - paddingRight).toFloat()
        val top = paddingTop.toFloat()
        val bottom = (height - paddingBottom).toFloat()
        canvas.drawRect(paddingLeft.toFloat(), top, paddingLeft + w, bottom, trackPaint)
        // A systolic value of 0 or less draws only the track, which is how reset clears the bar.
        if (systolic <= 0) return
        // For example, a content width of 500 px with diastolic 80 gives 500·80/250 = 160 px, and
        // systolic 120 gives 240 px, both measured from the left padding.
        val from = paddingLeft + w * diastolic.coerceIn(0, MAX_PRESSURE) / MAX_PRESSURE
        val to = paddingLeft + w * systolic.coerceIn(0, MAX_PRESSURE) / MAX_PRESSURE
        // minOf and maxOf make the order of the two values irrelevant. The +1 keeps the bar at
        // least 1 px wide when both values map to the same x.
        canvas.drawRect(minOf(from, to), top, maxOf(from, to, minOf(from, to) + 1f), bottom, barPaint)
    }

    companion object {
        private const val MAX_PRESSURE = 250
    }
}
