/*
 * The data class's equals, hashCode and copy cover only its nine constructor values. id reads and
 * writes the inherited _id, so two rows with different ids but equal values still compare equal.
 */
package unnamed

import com.ixtatia.android.datamodel.BaseEntity

/**
 * One taken or planned activity of a care plan item (a todos row); id is the local row id.
 */
data class ActivityTakenTime(
    val userId: Long,
    val remoteId: Long?,
    val careplanItemLocalId: Long,
    val careplanItemRemoteId: Long?,
    val date: Long,
    val completionDate: Long?,
    val createDate: Long?,
    val timezoneOffset: Long,
    val syncStatus: Int?
) : BaseEntity() {
    var id: Long?
        get() = _id
        set(value) {
            _id = value
        }
}
