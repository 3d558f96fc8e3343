/*
 * Builds a RemoteTimelineEvent from a JSON object with lenient org.json getters, so absent keys
 * yield defaults rather than errors; only displayName and data may end up null.
 */
package unnamed

import org.json.JSONException
import org.json.JSONObject

data class RemoteTimelineEvent(
    val id: Long,
    val date: Long,
    val timezone: String,
    val type: String,
    val displayName: String?,
    val icon: String,
    val source: String,
    val target: String,
    val visible: Boolean,
    val data: TimelineEventData?,
) {

    companion object {

        @Throws(JSONException::class)
        fun fromJson(jsonObject: JSONObject): RemoteTimelineEvent {
            // A missing id or date becomes 0, missing strings become empty, and a missing visible
            // becomes false.
            val id = jsonObject.optLong("id")
            val date = jsonObject.optLong("date")
            val timezone = jsonObject.optString("timezone")
            val type = jsonObject.optString("type")
            // Unlike optString, this keeps an absent or JSON null displayName as null instead of
            // an empty string.
            val displayName: String? = jsonObject.optNullableString("displayName")
            val icon = jsonObject.optString("icon")
            val source = jsonObject.optString("source")
            val target = jsonObject.optString("target")
            val visible = jsonObject.optBoolean("visible")
            // optJSONObject yields null when data is absent or not an object, and that null is
            // passed on to TimelineEventData.fromJson.
            val data = TimelineEventData.fromJson(jsonObject.optJSONObject("data"))

            return RemoteTimelineEvent(
                id,
                date,
                timezone,
                type,
                displayName,
                icon,
                source,
                target,
                visible,
                data,
            )
        }
    }
}

/** The string value of a field, or null where the field is missing or null. */
internal fun JSONObject.optNullableString(name: String): String? = if (isNull(name)) null else optString(name)
