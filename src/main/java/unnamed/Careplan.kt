/*
 * Holds one user's care plan and its items; the remote id, end date and sync status may be null.
 */
package unnamed

import com.ixtatia.android.datamodel.BaseEntity

data class Careplan(
        val userId: Long,
        val remoteId: Long?,
        val endDate: Long?,
        val createDate: Long,
        val timezoneOffset: Long,
        val syncStatus: Int?,
        val careplanItems: List<CareplanItem>,
) : BaseEntity()
