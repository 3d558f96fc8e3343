/*
 * Reads a timeline event's JSON data into its current measurement, category and previous
 * measurement, where either measurement is built only when its nested object is present.
 */
package unnamed

import org.json.JSONObject

data class TimelineEventData(
    val measurement: TimelineEventMeasurement?,
    val category: String?,
    val previousMeasurement: TimelineEventMeasurement?
) {
    companion object {
        /** An event's data object as the server sends it; none gives null. */
        @JvmStatic
        fun fromJson(json: JSONObject?): TimelineEventData? = json?.let {
            // optJSONObject gives null for a missing or non-object value, so an absent measurement
            // becomes a null field instead of an error.
            TimelineEventData(
                measurement(it.optJSONObject("measurement")),
                it.optNullableString("category"),
                measurement(it.optJSONObject("previousMeasurement"))
            )
        }

        private fun measurement(json: JSONObject?): TimelineEventMeasurement? = json?.let {
            // Each measurement carries an id plus three nullable string fields.
            TimelineEventMeasurement(JsonUtils.optLong(it, "id"), it.optNullableString("data1"),
                it.optNullableString("data2"), it.optNullableString("data3"))
        }
    }
}
