/*
 * Plain record of an optional id and three optional string data fields.
 */
package unnamed

data class TimelineEventMeasurement(
    val id: Long?,
    val data1: String?,
    val data2: String?,
    val data3: String?
)
