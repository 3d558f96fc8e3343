package unnamed

import com.ixtatia.android.datamodel.BaseEntity

/**
 * One entry of the user's timeline (a timeline_events row); _id is the local row id.
 */
data class TimelineEvent(
    val userId: Long,
    val remoteId: Long?,
    val date: Long,
    val timezone: String,
    val type: String,
    val displayName: String?,
    val icon: String,
    val source: String,
    val target: String,
    val visible: Boolean,
    val data: TimelineEventData?,
    val syncStatus: Int?
) : BaseEntity()
