/*
 * setBodyMassIndex and reset store a value and invalidate the view. onDraw draws the track over
 * the padded area and, for a value above 0, a marker at the value's clamped position.
 */
package com.ixtatia.android.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The result chart of a body mass index: a track over [MIN_BMI]..[MAX_BMI] with a marker at the
 * value given to [setBodyMassIndex]; [reset] clears it.
 */
class BmiResultChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0x1E, 0x88, 0xE5) }

    private var bodyMassIndex = 0f

    fun setBodyMassIndex(bmi: Float) {
        bodyMassIndex = bmi
        invalidate()
    }

    fun reset() {
        bodyMassIndex = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = (width - paddingLeft - paddingRight).toFloat()
        val top = paddingTop.toFloat()
        val bottom = (height - paddingBottom).toFloat()
        canvas.drawRect(paddingLeft.toFloat(), top, paddingLeft + w, bottom, trackPaint)
        if (bodyMassIndex <= 0f) return
        // For example, a width of 500 px with BMI 22.5 gives (22.5 − 15)/(40 − 15) = 0.3, so the
        // marker sits 150 px from the left padding. Values below 15 or above 40 sit at the ends.
        val x = paddingLeft + w * (bodyMassIndex.coerceIn(MIN_BMI, MAX_BMI) - MIN_BMI) / (MAX_BMI - MIN_BMI)
        // half is a quarter of the chart's height, so the marker is half as wide as the chart is
        // tall, centred on x.
        val half = (bottom - top) / 4
        canvas.drawRect(x - half, top, x + half, bottom, markerPaint)
    }

    companion object {
        private const val MIN_BMI = 15f
        private const val MAX_BMI = 40f
    }
}
