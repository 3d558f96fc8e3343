/*
 * Fills a saturation chart marker with the period, the date, and the maximum and minimum SpO2 and
 * heart rate of the highlighted entry, leaving placement to BaseChartMarkerView.
 */
package com.ixtatia.android.utils.ui.charts.marker

import android.content.Context
import android.widget.TextView
import com.ixtatia.android.R
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import unnamed.ChartMarkerData
import unnamed.formatInt

class SaturationChartMarkerView(
        context: Context,
        layoutResource: Int,
        divisor: Int
) : BaseChartMarkerView(context, layoutResource, divisor) {

    private val periodView: TextView = requireViewById(R.id.period_view)
    private val dateView: TextView = requireViewById(R.id.date_view)
    private val maxSpo2View : TextView = requireViewById(R.id.max_spo2)
    private val minSpo2View : TextView = requireViewById(R.id.min_spo2)
    private val maxHrView : TextView = requireViewById(R.id.max_hr)
    private val minHrView : TextView = requireViewById(R.id.min_hr)

    private val emptyText = context.getString(R.string.txt_empty_measurement)
    private val spo2Label = context.getString(R.string.txt_spo2)
    private val pulseUnit = context.getString(R.string.bp_measurement_unit_pulse)

    private fun formatSpo2(spo2: Float?): String {
        // The value is truncated, not rounded, so 97.8 shows as 97 followed by the SpO2 label;
        // null shows the empty-measurement text.
        return spo2?.let { String.format("%s %s", formatInt(spo2.toInt()), spo2Label) } ?: emptyText
    }

    private fun formatPulse(pulse: Int?): String {
        return pulse?.let { formatInt(it) } ?: emptyText
    }

    override fun refreshContent(entry: Entry?, highlight: Highlight?) {
        (entry?.data as? ChartMarkerData.Saturation)?.let {
            periodView.text = it.year
            dateView.text = it.date
            maxSpo2View.text = formatSpo2(it.max?.spo2)
            minSpo2View.text = formatSpo2(it.min?.spo2)
            // A missing pulse still gets the unit, so it reads as the empty text followed by the
            // pulse unit.
            maxHrView.text = String.format("%s %s", formatPulse(it.max?.hr), pulseUnit)
            minHrView.text = String.format("%s %s", formatPulse(it.min?.hr), pulseUnit)
        }
        super.refreshContent(entry, highlight)
    }
}
