/*
 * Immutable record of a report: its owner, creation time and covered range, name, download
 * location, status and optional last share details.
 */
package unnamed

import com.ixtatia.android.datamodel.BaseEntity

data class Report(
    val id: Long,

    val userId: Long,

    val createDate: Long,

    val startDate: Long,

    val endDate: Long,

    val name: String,

    val downloadUrl: String,

    val status: String,

    val manual: Boolean,

    val timezoneOffset: Long?,

    val lastShareDetails: ShareDetail? = null

) : BaseEntity()
