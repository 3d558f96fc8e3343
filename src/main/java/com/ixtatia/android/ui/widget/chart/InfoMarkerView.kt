/*
 * Shows a chart marker popup for the highlighted point, with up to three number fields.
 * `refreshContent` looks up the record for the point's x value through the view model. It then
 * shows or hides each label and value pair, depending on whether that field is null.
 * `getOffsetForDrawingAtPoint` then places the popup beside the point so it stays on screen.
 */
package com.ixtatia.android.ui.widget.chart

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.ixtatia.android.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import unnamed.BloodPressureHistoryViewModel

@SuppressLint("ViewConstructor")
class InfoMarkerView(context: Context, private val viewModel: BloodPressureHistoryViewModel) :
	MarkerView(context, R.layout.item_chart_marker) {

	private val screenWidth = resources.displayMetrics.widthPixels

	override fun refreshContent(e: Entry, highlight: Highlight) {
		// The record is found by the entry's x value, not read from `e.y`, so all three fields
		// come from one record.
		val value = viewModel.findEntryForValue(e.x)

		// Fields are shown when a value is present and hidden when it is null.
		value.sys?.toInt()?.let {
			// `toInt` truncates before display, so 120.7 shows as "120". The label and the value
			// are both set visible because an earlier refresh may have hidden them.
			findViewById<View>(R.id.chart_item_sys_label)!!.visibility = View.VISIBLE
			findViewById<TextView>(R.id.chart_item_sys)!!.apply {
				visibility = View.VISIBLE
				text = it.toString()
			}
		} ?: run {
			findViewById<View>(R.id.chart_item_sys_label)!!.visibility = View.GONE
			findViewById<View>(R.id.chart_item_sys)!!.visibility = View.GONE
		}
		value.dia?.toInt()?.let {
			findViewById<View>(R.id.chart_item_dia_label)!!.visibility = View.VISIBLE
			findViewById<TextView>(R.id.chart_item_dia)!!.apply {
				visibility = View.VISIBLE
				text = it.toString()
			}
		} ?: run {
			findViewById<View>(R.id.chart_item_dia_label)!!.visibility = View.GONE
			findViewById<View>(R.id.chart_item_dia)!!.visibility = View.GONE
		}
		value.pulse?.toInt()?.let {
			findViewById<View>(R.id.chart_item_pulse_label)!!.visibility = View.VISIBLE
			findViewById<TextView>(R.id.chart_item_pulse)!!.apply {
				visibility = View.VISIBLE
				text = it.toString()
			}
		} ?: run {
			findViewById<View>(R.id.chart_item_pulse_label)!!.visibility = View.GONE
			findViewById<View>(R.id.chart_item_pulse)!!.visibility = View.GONE
		}

		// This runs after the fields are set, so the base marker sizes itself to the new content
		// before it is drawn.
		super.refreshContent(e, highlight)
	}

	// Shifts the marker to the left / above the point when it would run past the screen edge
	override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
		// These are the sizes from the last layout, done in `refreshContent`.
		val width = this.width.toFloat()
		val height = this.height.toFloat()
		val position = posX + width

		return MPPointF().apply {
			x = when {
				// For example, with a 1080 px screen, a 300 px marker and `posX` 900, the sum is
				// 1200, so x becomes -300 and the marker draws to the left of the point.
				position > screenWidth -> -width
				else -> 0f
			}
			y = when {
				// The marker goes above the point whenever its full height fits above it. For
				// example, `posY` 500 with height 200 gives -200, but `posY` 150 keeps 0 and the
				// marker draws below.
				posY > height -> -height
				else -> 0f
			}
		}
	}
}
