/*
 * Turns a list of measurements into chart entries for one selected metric, placing each grouped
 * value by its day distance from a start time and attaching a formatted label. buildChartData
 * starts from the first measurement's time. buildChartDataFromDate starts from the first
 * measurement after the start of a given day, and shifts every value by a baseline that is either
 * derived from supplied figures or looked up among all measurements. Both paths end in
 * createEntries, which uses grouper and formatter, plus calendar and toDayNumber from DateGrouper.
 * List order matters throughout, because the first element is taken as the start point.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.ui.dashboard.home.DashboardDateFormatter
import com.ixtatia.android.utils.ui.charts.mapper.internal.WeightChartStringsFormatter
import java.util.Date

class WeightChartMapper(context: Context, dateFormatter: DashboardDateFormatter) :
    DateGrouper(dateFormatter) {

    /**
     * The same validator instance is handed to grouper and also used directly in
     * findBaselineValue.
     */
    private val filter = WeightMeasurementValidator()

    private val grouper = MetricGrouper(filter)

    private val formatter = WeightChartStringsFormatter(context)

    /**
     * A null selectedTime, which happens when the input list is empty, builds nothing and returns
     * an empty list.
     */
    private fun buildEntries(
        list: List<Measurement>,
        unit: Int,
        selectedTime: Long?,
        metricType: MetricType
    ): List<CustomChartEntry> =
        selectedTime?.let { buildEntriesFromValues(list, unit, it, metricType) }.orEmpty()

    private fun buildEntriesWithBaseline(
        list: List<Measurement>,
        allMeasurements: List<Measurement>,
        selectedTime: Long?,
        baseline: Float?,
        current: Float?,
        unit: Int,
        time: Long,
        metricType: MetricType
    ): List<CustomChartEntry> =
        selectedTime?.let {
            // A supplied baseline takes precedence, and allMeasurements is searched only when it
            // is null. If neither yields a value, the entries keep their plain values.
            val value = if (baseline != null) {
                adjustBaseline(metricType, baseline, current, unit)
            } else {
                findBaselineValue(allMeasurements, metricType, unit, time)
            }

            buildEntriesFromValues(list, unit, it, metricType, value)
        }.orEmpty()

    private fun buildEntriesFromValues(
        list: List<Measurement>,
        unit: Int,
        time: Long,
        metricType: MetricType,
        baseline: Float? = null
    ) = createEntries(list, metricType, unit, time, baseline)

    // Prefers the last measurement on the given day, then the last one before it, then the first one after it.
    private fun findBaselineValue(
        list: List<Measurement>,
        metricType: MetricType,
        unit: Int,
        time: Long
    ): Float? {
        // Only measurements holding data for metricType are candidates, so a nearby one without it
        // is skipped. findLast and find choose by list position, not by nearest time.
        val filtered = list.filter { measurement -> filter.hasDataFor(metricType, measurement) }
        return (filtered.findLast { measurement ->
            DateUtils.isSameDay(
                Date(time),
                measurement.measureDate
            )
        }
            ?: filtered.findLast { measurement -> measurement.measureDate.time < time }
            ?: filtered.find { measurement -> measurement.measureDate.time > time }
            ).extractValue(metricType, unit)
    }

    private fun adjustBaseline(
        metricType: MetricType,
        baseline: Float?,
        current: Float?,
        unit: Int
    ): Float? = when {
        // The weight chart (Weight) takes the supplied weight in kilograms into the chart's unit.
        // The BMI chart (Bmi) needs both the weight and the height (current) for its BMI. Any
        // other case yields null, and the entries are then left unshifted.
        metricType == MetricType.Weight && baseline != null -> WeightUnitConverter.convert(0, unit, baseline)
        metricType == MetricType.Bmi && baseline != null && current != null ->
            BmiCalculator.calculateBmi(baseline, current)
        else -> null
    }

    private fun Measurement?.extractValue(
        metricType: MetricType,
        unit: Int
    ): Float? {
        if (this == null) return null

        // Bmi, BodyWater and BodyFat read stored fields without conversion. Every other metric
        // type falls through to the converted weight, so unit affects only that branch.
        return when (metricType) {
            MetricType.Bmi -> bmi
            MetricType.BodyWater -> water?.toFloat()
            MetricType.BodyFat -> bodyFat?.toFloat()
            else -> WeightUnitConverter.convert(
                0,
                unit,
                weight.toFloat()
            )
        }
    }

    private fun createEntries(
        list: List<Measurement>,
        metricType: MetricType,
        unit: Int,
        time: Long,
        baseline: Float?
    ): List<CustomChartEntry> {
        // Day numbers make x positions relative to the start: a measurement on the start day gives
        // 0, one two days later gives 2, and earlier ones go negative.
        val startDay = toDayNumber(calendar, time)
        val grouped = grouper.filterAndGroupByDay(list, metricType)
        // The index is unused. Entries whose value cannot be extracted are dropped rather than
        // plotted as zero.
        return grouped.mapIndexedNotNull { _, measurement ->
            val dayOffset = toDayNumber(calendar, measurement.measureDate.time) - startDay
            val value = measurement
                .extractValue(metricType, unit)
                ?: return@mapIndexedNotNull null

            // With a baseline, both the y value and the label show the difference: a value of 72.5
            // with a baseline of 70 gives 2.5. A null label falls back to an empty string.
            CustomChartEntry(
                dayOffset.toFloat(),
                baseline?.let { value - it } ?: value,
                ChartLabel(
                    formatter.formatValue(
                        metricType,
                        baseline?.let { value - it } ?: value,
                        unit
                    ) ?: ""
                )
            )
        }
    }

    fun buildChartData(
        dataSet: List<Measurement>,
        unit: Int,
        currentSelectedChart: MetricType,
        chartOptions: ChartOptions?
    ): WeightChartData {
        val metricType = currentSelectedChart
        // This is the first element's time, not necessarily the newest. It is null for an empty
        // dataSet, which yields no entries but still builds a titled chart.
        val latest = dataSet.firstOrNull()?.measureDate?.time

        val entries = buildEntries(
            dataSet,
            unit,
            latest,
            metricType
        )

        return WeightChartData(
            currentSelectedChart,
            chartOptions,
            latest,
            formatter.formatChartTitle(metricType, unit),
            unit,
            entries
        )
    }

    fun buildChartDataFromDate(
        dataSet: List<Measurement>,
        unit: Int,
        currentSelectedChart: MetricType,
        chartOptions: ChartOptions,
        timestamp: Long,
        baseline: Float?,
        current: Float?
    ): WeightChartData {
        val metricType = currentSelectedChart
        // The comparison is strictly greater, so a measurement stamped exactly at the day's start
        // is left out. subList then keeps every later element by position, whatever its time.
        val threshold = DateUtils.startOfDay(Date(timestamp)).time

        val filtered = dataSet.indexOfFirst { measurement ->
            measurement.measureDate.time > threshold
        }.let { index ->
            if (index < 0) emptyList()
            else dataSet.subList(index, dataSet.size)
        }

        // latest becomes the start point for x offsets, while timestamp is used only in the
        // baseline search.
        val latest = filtered.firstOrNull()?.measureDate?.time

        // Passes currentSelectedChart rather than the mapped metricType, so the baseline and entries
        // are keyed on the raw chart choice while the title uses the mapped one.
        val entries = buildEntriesWithBaseline(
            filtered,
            dataSet,
            latest,
            baseline,
            current,
            unit,
            timestamp,
            currentSelectedChart
        )

        return WeightChartData(
            currentSelectedChart,
            chartOptions,
            latest,
            formatter.formatChartTitle(metricType, unit),
            unit,
            entries
        )
    }
}
