package com.ixtatia.android.utils.ui.charts.mapper

import com.github.mikephil.charting.data.Entry
import android.content.Context
import com.ixtatia.android.R
import unnamed.ChartOptions
import unnamed.Convert
import unnamed.DateUtils
import unnamed.MetricChartData
import unnamed.MetricListItem
import unnamed.Measurement
import unnamed.MeasurementComparator
import unnamed.NumberFormatUtils
import unnamed.MetricType
import unnamed.WeightFormatter
import unnamed.WeightUnitConverter
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date

/**
 * Builds metric tile models (weight/BMI/BF/BW) with formatted header values and mini-chart payloads.
 *
 * Responsibilities:
 *  - Compute per-day aggregates (latest value of the day) per metric.
 *  - Package them into MetricChartData for the tile charts.
 *  - Format header values using WeightFormatter/units and NumberFormatUtils.
 */
class WeightMetricsMapper(private val context: Context) {

    // Resolve once
    private val percentUnit by lazy {
        context.getString(R.string.percent_unit)
    }
    private val emptyText by lazy {
        context.getString(R.string.txt_empty_measurement)
    }

    /**
     * Build metric tiles for the metrics in the registry (Weight, BMI, Body Fat, Body Water).
     *
     * @param avgMeasurements The source measurements (grouped by day; the last value of each day is used).
     * @param chartPeriod The chart period used to pick the tile subtitle.
     * @param displayedMetricsRegistry The list of metrics to display in the tile.
     * @param weightUnits The weight units used to format the weight header.
     * @param isDataDownsampled When true, the body fat and body water charts show placeholder data.
     * @return Ordered list of [MetricListItem] ready for UI.
     */
    fun buildMetricTiles(
        avgMeasurements: List<Measurement>,
        chartPeriod: ChartOptions?,
        displayedMetricsRegistry: List<MetricType>,
        weightUnits: Int,
        isDataDownsampled: Boolean = false
    ): List<MetricListItem> {
        // Group measurements by day
        val dailyMeasurements = avgMeasurements
            .groupBy { DateUtils.startOfDay(it.measureDate) }

        // Each day keeps the value of its last measurement by MeasurementComparator that has this
        // metric set; days without it are skipped.
        val weightValues = dailyMeasurements.values.mapNotNull {
            it.filter { item -> item.weight != null }
                .sortedWith(MeasurementComparator())
                .lastOrNull()?.weight
        }
        val bmiValues = dailyMeasurements.values.mapNotNull {
            it.filter { item -> item.bmi != null }
                .sortedWith(MeasurementComparator())
                .lastOrNull()?.bmi
        }
        val bodyFatValues = dailyMeasurements.values.mapNotNull {
            it.filter { item -> item.bodyFat != null }
                .sortedWith(MeasurementComparator())
                .lastOrNull()?.bodyFat?.toFloat()
        }
        val bodyWaterValues = dailyMeasurements.values.mapNotNull {
            it.filter { item -> item.water != null }
                .sortedWith(MeasurementComparator())
                .lastOrNull()?.water?.toFloat()
        }

        val periodTitle = context.getString(getChartPeriod(chartPeriod))

        // Sized to the registry so every registry index has a slot; unfilled slots are dropped
        // below.
        val result = MutableList<MetricListItem?>(displayedMetricsRegistry.size) { null }
        // The registry position decides the order of tiles in the returned list.
        displayedMetricsRegistry.indexOf(MetricType.Weight).let { idx ->
            if (idx > -1) {
                val uiListItem = MetricListItem(
                    type = MetricType.Weight,
                    title = R.string.weight_tile_title,
                    period = periodTitle,
                    change = weightValues.formatLatestValue(weightUnits),
                    data = weightValues.toChartData(isDataIncomplete = false)
                )
                result[idx] = uiListItem // weight
            }
        }
        displayedMetricsRegistry.indexOf(MetricType.Bmi).let { idx ->
            if (idx > -1) {
                val uiListItem = MetricListItem(
                    type = MetricType.Bmi,
                    title = R.string.txt_dashboard_bmi,
                    period = periodTitle,
                    change = bmiValues.formatDelta(null),
                    data = bmiValues.toChartData(isDataIncomplete = false)
                )
                result[idx] = uiListItem // bmi
            }
        }
        displayedMetricsRegistry.indexOf(MetricType.BodyFat).let { idx ->
            if (idx > -1) {
                val uiListItem = MetricListItem(
                    type = MetricType.BodyFat,
                    title = R.string.body_fat_list_item_cell_text,
                    period = periodTitle,
                    change = bodyFatValues.formatDelta(percentUnit),
                    data = bodyFatValues.toChartData(isDataIncomplete = isDataDownsampled)
                )
                result[idx] = uiListItem // body fat
            }
        }
        displayedMetricsRegistry.indexOf(MetricType.BodyWater).let { idx ->
            if (idx > -1) {
                val uiListItem = MetricListItem(
                    type = MetricType.BodyWater,
                    title = R.string.body_water_list_item_cell_text,
                    period = periodTitle,
                    change = bodyWaterValues.formatDelta(percentUnit),
                    data = bodyWaterValues.toChartData(isDataIncomplete = isDataDownsampled)
                )
                result[idx] = uiListItem // body water
            }
        }
        return result.filterNotNull()
    }

    /**
     * Build tiles from the first measurement dated after the day of [since].
     * Returns tiles for no data when there is no such measurement or it is the first one.
     */
    fun buildMetricTilesSince(
        avgMeasurements: List<Measurement>,
        chartPeriod: ChartOptions?,
        displayedMetricsRegistry: List<MetricType>,
        weightUnits: Int,
        since: Long,
        isDataDownsampled: Boolean,
    ): List<MetricListItem> {
        val startOfDayEpoch = DateUtils.startOfDay(Date(since)).time
        // Strictly after the start of the day of since, so measurements earlier on that same day
        // are excluded.
        val startIndex = avgMeasurements.indexOfFirst { it.measureDate.time > startOfDayEpoch }
        // A match at index 0 also yields no data, so tiles show empty text rather than values from
        // the start of the list.
        val slice = if (startIndex < 1) emptyList() else avgMeasurements.subList(startIndex, avgMeasurements.size)
        return buildMetricTiles(slice, chartPeriod, displayedMetricsRegistry, weightUnits, isDataDownsampled)
    }

    // -------------------------------------------------------------------------------------------
    // Formatting helpers
    // -------------------------------------------------------------------------------------------

    private fun List<Float>.formatLatestValue(weightUnits: Int): String {
       // Passes weightUnits as the scale, so units 0 get two decimals and other units one.
       return diff(weightUnits)?.formatChange(weightUnits) ?: emptyText
    }

    private fun List<Float>.formatDelta(units: String?): String {
        val difference = diff(null)
        // A single day gives a zero difference, so it is shown as empty text rather than as no
        // change.
        return if (size < 2 || difference == null)
            emptyText
        else
            difference.formatTrendDelta(units)
    }

    private fun Float.formatChange(weightUnits: Int): String {
        val numberFormat = WeightFormatter().getNumberFormat(weightUnits)
        // Converts from units 0, so the list values are taken to be kilograms.
        val value = WeightUnitConverter.convert(0, weightUnits, this)
        val result = StringBuilder()

        // Zero check uses the rounded delta, so changes that round away display as no change.
        if (this == 0.0f) {
            result.append(context.getString(R.string.metric_trend_no_change))
        } else {
            if (this > 0.0)
                result.append("+")

            // Units 2 are shown as stones and pounds
            if (weightUnits == 2) {
                val stlb = WeightFormatter.toStonesAndPounds(
                    weight = value,
                    numberFormat = numberFormat
                )
                // A zero stones part is left out, e.g. "+3lbs" instead of "+0st 3lbs".
                if (!stlb.first.equals("0")) {
                    result.append("${stlb.first}${context.getString(R.string.st)}")
                    result.append(" ")
                } else if (this < 0.0) {
                    result.append("-")
                }
                result.append(
                    "${stlb.second.replace("-", "")}${context.getString(R.string.lbs)}"
                )
            } else {
                result.append(
                    Convert.weightToString(value, 0, weightUnits, numberFormat)
                ).append(context.getString(WeightUnitConverter.getWeightUnitNameRes(weightUnits)))
            }
        }
        return result.toString()
    }

    private fun Float.formatTrendDelta(units: String?): String {
        val result = StringBuilder()
        if (this == 0.0f) {
            result.append(context.getString(R.string.metric_trend_no_change))
        } else {
            if (this > 0.0)
                result.append("+")
            result.append(NumberFormatUtils.formatValue(this))
            units?.let { result.append(it) }
        }
        return result.toString()
    }

    /**
     * Any other period, including null, falls back to the all-time subtitle.
     */
    private fun getChartPeriod(chartPeriod: ChartOptions?): Int = when (chartPeriod) {
        ChartOptions.ThirtyDays -> R.string.metric_period_last_30_days
        ChartOptions.ThreeMonths -> R.string.metric_period_last_3_months
        ChartOptions.Journey -> R.string.chart_period_journey
        else -> R.string.metric_period_all_time
    }

    /**
     * Calculates the difference between the last and first element of the list
     * @return a difference between the last and first element scaled to 1 decimal place if scale is null or not 0
     * and 2 decimal places if scale is 0
     */
    private fun List<Float>.diff(scale: Int?): Float? {
        val firstValueOfTheList = firstOrNull()
        val lastValueOfTheList = lastOrNull()
        return if (firstValueOfTheList != null && lastValueOfTheList != null) {
            val difference = lastValueOfTheList - firstValueOfTheList
            // Goes through the Float's string form so rounding applies to the printed digits, e.g.
            // 0.35f rounds to 0.4 instead of being skewed by binary error.
            BigDecimal(difference.toString()).setScale (
                if (scale == null || scale != 0) 1 else 2,
                RoundingMode.HALF_UP
            ).toFloat()
        } else {
            null
        }
    }

    private fun List<Float>.toChartData(isDataIncomplete: Boolean): MetricChartData {
        val hasTooFewValues = size < 2
        // Fewer than two points or incomplete data draw a flat placeholder of ten entries at value
        // 10.
        val data = if (hasTooFewValues || isDataIncomplete)
            IntRange(0, 9).map { index -> Entry(index.toFloat(), 10f) }
        else
            mapIndexed { index, value -> Entry(index.toFloat(), value) }
        // The flag is reported only for too few values; incomplete data still reports false.
        return MetricChartData(hasTooFewValues, data)
    }

    companion object
}
