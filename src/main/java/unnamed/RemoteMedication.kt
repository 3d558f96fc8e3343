/*
 * Holds a medication record read from JSON: the PARSER companion pulls each field from a
 * JSONObject and builds the data class, and toString lists every field by name.
 */
package unnamed

import org.json.JSONObject

data class RemoteMedication(
    val id: Long,
    val name: String,
    val type: String,
    val dosage: String,
    val endDate: Long?,
    val timezoneOffset: Long?,
    val deleted: Boolean
) {
    override fun toString(): String {
        return "RemoteUserMedication(" +
                    "id=$id, " +
                    "name=$name, " +
                    "type=$type, " +
                    "dosage=$dosage, " +
                    "endDate=$endDate, " +
                    "timezoneOffset=$timezoneOffset, " +
                    "deleted=$deleted" +
                ")"
    }

    companion object PARSER {

        @JvmStatic
        fun parse(jsonObject: JSONObject): RemoteMedication {
            // The org.json opt getters never throw on missing keys: an absent id gives 0, absent
            // strings give an empty string and an absent deleted gives false.
            val id = jsonObject.optLong("id")
            val name = jsonObject.optString("name")
            val type = jsonObject.optString("type")
            val dosage = jsonObject.optString("dosage")
            // endDate and timezoneOffset are the only nullable fields, read through JsonUtils
            // rather than the JSONObject getters.
            val endDate = JsonUtils.optLong(jsonObject, "endDate")
            val timezoneOffset = JsonUtils.optLong(jsonObject, "timezoneOffset")
            val deleted = jsonObject.optBoolean("deleted")

            return RemoteMedication(
                id,
                name,
                type,
                dosage,
                endDate,
                timezoneOffset,
                deleted
            )
        }
    }
}
