/*
 * Sealed set of requests to show one measurement's details, keyed by user id and date.
 */
package unnamed

sealed interface MeasurementDetails {
    data class ShowWeightMeasurementDetails(
        val userId: Long,
        val date: Long
    ) : MeasurementDetails

    data class ShowBpMeasurementDetails(
        val userId: Long,
        val date: Long,
        val isEditable: Boolean
    ) : MeasurementDetails
}
