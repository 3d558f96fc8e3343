/*
 * Holds a report share to an email recipient; remoteId defaults to -1 and createDate to the time
 * of construction.
 */
package unnamed

import com.ixtatia.android.datamodel.BaseEntity

data class ShareDetail(
    val remoteId: Long = -1L,
    val userId: Long,
    val reportId: Long,
    val createDate: Long = System.currentTimeMillis(),
    var syncStatus: Int = 0,
    val email: String,
    val name: String,
    val isDoctor: Boolean,
    val note: String? = null,
    val doctorPhoneNumber: String = "",
    val clinicName: String = ""
) : BaseEntity()
