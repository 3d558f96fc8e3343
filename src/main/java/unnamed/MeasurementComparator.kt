/*
 * Delegates to Date.compareTo, so equal dates compare as 0 and their order is left to the sort.
 */
package unnamed

/** Orders measurements by their measure date, the oldest first. */
class MeasurementComparator : Comparator<Measurement> {
    override fun compare(first: Measurement, second: Measurement): Int =
        first.measureDate.compareTo(second.measureDate)
}
