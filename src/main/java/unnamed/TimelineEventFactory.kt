/*
 * Builds a timeline event that refers to one measurement. It nests entityId and typeId (as text)
 * in the event data and fills the remaining event fields with fixed values.
 */
package unnamed

internal class TimelineEventFactory {
    fun createEvent(
            id: Long,
            entityId: Long,
            typeId: Long,
            createdAt: Long,
            recordDate: Long,
            timezoneOffset: String,
            displayName: String
    ): TimelineEvent {
        val measurement = TimelineEventMeasurement(entityId, typeId.toString(), null, null)
        val eventAllInfo = TimelineEventData(measurement, null, null)
        return TimelineEvent(id, createdAt, recordDate, timezoneOffset, "activity", displayName, "", "app", "timeline", true, eventAllInfo, 0)
    }
}
