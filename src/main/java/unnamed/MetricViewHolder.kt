/*
 * Binds one metric row: its title, period and change text, plus a small line chart of the metric's
 * entries with no axes, grid, legend or touch. When the recycled chart already holds a data set,
 * its values are swapped in place; otherwise a new styled LineDataSet is built. A click reports
 * the item and its position unless the item shows placeholder data.
 */
package unnamed

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.R
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

class MetricViewHolder(private val binding: ItemWeightChartMetricBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Resolved on first use, since the color is read only when a new data set is built.
     */
    private val chartColor by lazy {
        ContextCompat.getColor(binding.root.context, R.color.cornflower_blue)
    }

    fun bindMetric(
        metricListItem: MetricListItem,
        onMetricSelected: (metricListItem: MetricListItem, position: Int) -> Unit
    ) {
        val title = binding.root.context.getString(metricListItem.title)
        // Titles may contain line breaks; they are flattened to one line here.
        binding.title.text = title.replace("\n", " ")
        binding.period.text = metricListItem.period
        binding.change.text = metricListItem.change

        val metricChart = binding.metricChart
        // Style is reapplied on every bind, so a recycled chart always ends up with the same
        // settings.
        setupChart(metricChart)

        // Reusing the first data set keeps its color and line mode. After the values change, the
        // set, the chart data and the chart are each notified so that min and max are recomputed
        // before invalidate redraws.
        if (metricChart.data != null && metricChart.data.dataSetCount > 0) {
            val oldSet = metricChart.data.getDataSetByIndex(0) as LineDataSet
            oldSet.values = metricListItem.data.entries
            oldSet.setDrawCircles(false)
            oldSet.notifyDataSetChanged()
            metricChart.data.notifyDataChanged()
            metricChart.notifyDataSetChanged()
            metricChart.invalidate()
        } else {
            val set = LineDataSet(metricListItem.data.entries, null)
            set.setDrawIcons(false)
            set.setDrawFilled(false)
            set.setDrawCircles(false)
            set.setDrawValues(false)
            set.setDrawHorizontalHighlightIndicator(false)
            set.setDrawVerticalHighlightIndicator(false)
            set.setCircleColor(chartColor)
            set.color = chartColor
            set.setDrawCircleHole(false)
            set.mode = LineDataSet.Mode.HORIZONTAL_BEZIER

            metricChart.setData(LineData(listOf(set)))
            metricChart.invalidate()
        }

        binding.root.setOnClickListener {
            // The callback fires only when the item shows real data, not the placeholder line.
            if (!metricListItem.data.dummyData) {
                // absoluteAdapterPosition is read when the click happens, so it gives the row's
                // current position rather than its position at bind time.
                onMetricSelected(metricListItem, absoluteAdapterPosition)
            }
        }
    }

    private fun setupChart(chart: LineChart) {
        ChartUtils.applyStyle(
            chart, ChartSettings.Builder()
                .setDrawGridBackground(false)
                .setDescriptionEnabled(false)
                .setLegendEnabled(false)
                .setRightAxisEnabled(false)
                .setDrawLeftAxisGridLines(false)
                .setDrawLeftAxisLine(false)
                .setDrawXAxisGridLines(false)
                .setDrawXAxisLine(false)
                .setDrawXAxisLabels(false)
                .setDrawLeftAxisLabels(false)
                .setTouchEnabled(false)
                .setHighLightEnabled(false)
                .setXAxisPosition(XAxis.XAxisPosition.BOTTOM)
                .setDrawBorders(false)
                .setScaleXEnabled(false)
                .setScaleYEnabled(false)
                .build()
        )
    }
}
