/*
 * Draws a marker showing the label text of a weight chart entry, placed beside the touched point
 * rather than centred on it.
 */
package com.ixtatia.android.utils.ui.charts.marker

import android.content.Context
import android.graphics.Canvas
import android.widget.TextView
import com.ixtatia.android.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import unnamed.ChartLabel
import unnamed.DensityUtils

class WeightChartMarkerView(context: Context, layoutResource: Int) : MarkerView(context, layoutResource) {

    private val margin = DensityUtils.dpToPx(8f)

    /**
     * If this stays at 0, every marker drawn at a non-negative x is placed to the left of its
     * point.
     */
    var parentWidthPx: Int = 0

    override fun refreshContent(entry: Entry?, highlight: Highlight?) {
        entry ?: return

        val valueView = findViewById<TextView>(R.id.value_view)

        val data = entry.data
        if (data is ChartLabel) {
            valueView?.text = data.text
        }

        super.refreshContent(entry, highlight)
    }

    override fun draw(canvas: Canvas?, posX: Float, posY: Float) {
        // With margin 20, width 200 and parentWidthPx 1080, posX 900 gives 1120 > 1080, so the
        // marker goes to 680; posX 100 places it at 140.
        val xAlignedWithMinMargin = posX + width + margin > parentWidthPx
        val markerX = if (xAlignedWithMinMargin) posX - width - margin else posX + margin * 2
        super.draw(canvas, markerX, posY)
    }

    override fun getOffset(): MPPointF {
        return MPPointF(-(margin / 2), -height / 2f)
    }
}
