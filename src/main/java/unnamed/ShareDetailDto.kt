/*
 * Holds one share entry for a report: recipient email, name, doctor flag and note. It compares by
 * value across all seven fields and can be built from a JSONObject.
 */
package unnamed

import org.json.JSONObject

class ShareDetailDto(
    val id: Long,
    val reportId: Long,
    val createDate: Long,
    val email: String,
    val name: String,
    val isDoctor: Boolean,
    val note: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareDetailDto) return false

        if (id != other.id) return false
        if (reportId != other.reportId) return false
        if (createDate != other.createDate) return false
        if (email != other.email) return false
        if (name != other.name) return false
        if (isDoctor != other.isDoctor) return false
        if (note != other.note) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field folds in as 31 * result plus its hash, starting from id, so two instances
        // that are equal under equals always hash the same.
        var result = id.hashCode()
        result = 31 * result + reportId.hashCode()
        result = 31 * result + createDate.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + name.hashCode()
        // The Boolean contributes 1 for true and 0 for false rather than its own hashCode.
        result = 31 * result + (if (isDoctor) 1 else 0)
        result = 31 * result + note.hashCode()
        return result
    }

    override fun toString(): String {
        return "ShareDetailDto(id=$id, reportId=$reportId, createDate=$createDate, email=$email, name=$name, isDoctor=$isDoctor, note=$note)"
    }

    companion object {
        /**
         * The opt getters never throw on a missing or mistyped key. optLong yields 0, optBoolean
         * yields false, and optString yields its default, so an empty JSONObject still produces a
         * DTO. optLong also coerces numeric strings, for example {"id":"12"} gives id 12.
         */
        fun fromJson(jsonObject: JSONObject): ShareDetailDto {
            val id = jsonObject.optLong("id")
            val reportId = jsonObject.optLong("reportId")
            val createDate = jsonObject.optLong("createDate")
            val email = jsonObject.optString("email")
            val name = jsonObject.optString("name")
            val isDoctor = jsonObject.optBoolean("isDoctor")
            val note = jsonObject.optString("note")
            return ShareDetailDto(id, reportId, createDate, email, name, isDoctor, note)
        }
    }
}
