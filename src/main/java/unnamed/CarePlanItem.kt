/*
 * Server care plan item with two ways in: Gson maps the JSON key enabled onto isEnabled through
 * the annotation, and parse builds one from an org.json object.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * One item of a care plan as the server sends it; the frequency is a list of days (Monday is 0).
 */
data class CarePlanItem(
    val id: Long,
    val type: String,
    val startDate: Long,
    val endDate: Long,
    val frequency: List<Int>?,
    val title: String?,
    val reminderTime: Long,
    @SerializedName("enabled") val isEnabled: Boolean,
    val description: String,
    val subtitle: String,
    val updatedAt: Long?
) {
    companion object {
        /**
         * The JvmStatic annotation lets Java call CarePlanItem.parse without Companion. In parse,
         * a missing number reads 0 and a missing string reads empty. A missing frequency array
         * gives null, and a non-numeric element in it makes getInt throw. Title is null when the
         * key is absent or JSON null.
         */
        @JvmStatic
        fun parse(json: JSONObject): CarePlanItem = CarePlanItem(
            id = json.optLong("id"),
            type = json.optString("type"),
            startDate = json.optLong("startDate"),
            endDate = json.optLong("endDate"),
            frequency = json.optJSONArray("frequency")?.let { days -> (0 until days.length()).map { days.getInt(it) } },
            title = if (json.isNull("title")) null else json.optString("title"),
            reminderTime = json.optLong("reminderTime"),
            isEnabled = json.optBoolean("enabled"),
            description = json.optString("description"),
            subtitle = json.optString("subtitle"),
            updatedAt = json.optLongOrNull("updatedAt")
        )
    }
}
