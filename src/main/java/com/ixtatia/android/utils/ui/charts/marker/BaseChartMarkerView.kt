/*
 * Positions a chart marker so it stays on screen: draw shifts the point near the right edge, in
 * the lower half of the chart or near the left edge, and getOffset centres the marker horizontally
 * on it.
 */
package com.ixtatia.android.utils.ui.charts.marker

import android.content.Context
import android.graphics.Canvas
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.utils.MPPointF

abstract class BaseChartMarkerView(
        context: Context,
        layoutResource: Int,
        private val divisor: Int
) : MarkerView(context, layoutResource) {

    private val screenWidth = resources.displayMetrics.widthPixels

    private val chart : Chart<*>
        get() = chartView ?: throw IllegalStateException("The chart is not attached")

    override fun draw(canvas: Canvas?, posX: Float, posY: Float) {
        var x = posX
        var y = posY
        // Only the first matching case applies; reading chart here throws if the marker has no
        // chart attached.
        if (screenWidth - x < width) {
            val diff = width / 2 - chart.width / divisor
            x -= diff
        } else if (y > chart.center.y) {
            y = chart.center.y.toFloat()
        } else if (x - width < 0) {
            x += width / 2
        }
        super.draw(canvas, x, y)
    }

    override fun getOffset(): MPPointF? {
        return MPPointF((-(width / 2)).toFloat(), 0F)
    }
}
