package unnamed

import com.ixtatia.android.datamodel.BaseEntity
import java.io.Serializable

/**
 * One medication of a user as the medications table keeps it; the local id is the entity's _id.
 */
data class MedicationRecord(
    val userId: Long,
    val remoteId: Long?,
    val syncStatus: Int?,
    val name: String,
    val type: String,
    val dosage: String,
    val endDate: Long?,
    val timezoneOffset: Long?,
    val isDeleted: Boolean
) : BaseEntity(), Serializable
