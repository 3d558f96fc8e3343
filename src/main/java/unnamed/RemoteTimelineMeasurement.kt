/*
 * Holds a timeline measurement parsed from a JSON object string.
 */
package unnamed

import org.json.JSONException
import org.json.JSONObject

data class RemoteTimelineMeasurement(val id: Long?, val data1: String?, val data2: String?, val data3: String?) {
    companion object Parser {
        @Throws(JSONException::class)
        fun parse(json: String?): RemoteTimelineMeasurement {
            // Null or empty input gives all-null fields. Malformed JSON throws JSONException, and
            // absent keys give 0 or an empty string through optLong and optString.
            val jsonObject = if (json.isNullOrEmpty()) null else JSONObject(json)
            val id = jsonObject?.optLong("id")
            val data1 = jsonObject?.optString("data1")
            val data2 = jsonObject?.optString("data2")
            val data3 = jsonObject?.optString("data3")
            return RemoteTimelineMeasurement(id, data1, data2, data3)
        }
    }
}
