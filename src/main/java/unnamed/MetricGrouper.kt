package unnamed

internal class MetricGrouper(private val metricFilterHelper: WeightMeasurementValidator) {
    fun filterAndGroupByDay(measurements: List<Measurement>, metricType: MetricType?): List<Measurement> {
        // Keeps only the latest measurement of each day that has data for metricType. Days come
        // out in the order their first measurement appears in the input.
        return measurements.filter { item ->
            metricFilterHelper.hasDataFor(metricType, item)
        }
            .groupBy {
                DateUtils.startOfDay(it.measureDate)
            }
            .mapNotNull { (_, value) ->
                value.sortedWith(DateDescendingComparator()).firstOrNull()
            }
    }

    private class DateDescendingComparator : Comparator<Measurement> {
        override fun compare(lhs: Measurement, rhs: Measurement) =
            compareValues(rhs.measureDate.time, lhs.measureDate.time)
    }
}
