/*
 * Turns a JSON object into an immutable user-annotation record and tolerates missing keys. Missing
 * numbers become 0, missing required strings become empty, and missing optional strings become
 * null.
 */
package unnamed

import org.json.JSONObject

data class RemoteUserAnnotation(
    val id: Long,
    val date: Long,
    val timezone: String,
    val type: String,
    val displayName: String?,
    val target: String,
    val category: String,
    val imageFileName: String?,
    val imageUrl: String?
) {
    companion object {
        /**
         * Reads only through opt getters, so a missing key gives a default value instead of an
         * exception.
         */
        fun fromJson(jsonObject: JSONObject): RemoteUserAnnotation {
            return RemoteUserAnnotation(
                id = jsonObject.optLong("id"),
                date = jsonObject.optLong("date"),
                timezone = jsonObject.optString("timezone"),
                type = jsonObject.optString("type"),
                displayName = jsonObject.optStringOrNull("displayName"),
                target = jsonObject.optString("target"),
                category = jsonObject.optJSONObject("data")?.optString("category").orEmpty(),
                imageFileName = jsonObject.optStringOrNull("imageFileName"),
                imageUrl = jsonObject.optStringOrNull("imageUrl")
            )
        }
    }
}

/**
 * The string under name, or null when it is missing or JSON null.
 */
internal fun JSONObject.optStringOrNull(name: String): String? = if (isNull(name)) null else optString(name)
