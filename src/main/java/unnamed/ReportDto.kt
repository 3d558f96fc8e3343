/*
 * Gson model of a report and its shares as the API returns them. Field names match the JSON keys,
 * except where @SerializedName renames a field.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * A report as the cloud API sends it, with the shares made of it.
 */
data class ReportDto(
    val id: Long,
    val createDate: Long,
    val startDate: Long,
    val endDate: Long,
    val reportName: String,
    val url: String,
    val status: String,
    val manual: Boolean,
    val timezoneOffset: Long?,
    val shares: List<ShareDto> = emptyList()
) {
    /**
     * The JSON key "doctor" fills isDoctor; note may be absent or null.
     */
    data class ShareDto(
        val id: Long,
        val reportId: Long,
        val createDate: Long,
        val email: String,
        val name: String,
        @SerializedName("doctor") val isDoctor: Boolean,
        val note: String?
    )
}
