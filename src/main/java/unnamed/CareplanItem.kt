/*
 * Holds one care plan item's values as an immutable data class extending BaseEntity. Equality,
 * hashCode and copy come from these constructor properties, and every Long? identifier may be
 * null.
 */
package unnamed

import com.ixtatia.android.datamodel.BaseEntity

data class CareplanItem(
        val userId: Long,
        val remoteId: Long?,
        val carePlanLocalId: Long?,
        val carePlanId: Long,
        val createDate: Long,
        val time: Long,
        val frequency: Int,
        val type: String,
        val subType: String?,
        val entityId: Long?,
        val localEntityId: Long?,
        val reminderEnabled: Boolean,
        val message: String,
        val source: String,
        val updatedBy: Long?
) : BaseEntity()
