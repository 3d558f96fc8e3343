/*
 * Room entity for table careplan_item_todo; each row links a user and a careplan item, by local id
 * and optional remote id, to a date, completion and creation times, a timezone offset and an
 * optional sync status.
 */
package unnamed

import com.ixtatia.android.datamodel.BaseEntity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

@Entity(tableName = "careplan_item_todo",
        foreignKeys = [
            ForeignKey(
                    entity = ActivityRecord::class,
                    parentColumns = arrayOf("remote_id"),
                    childColumns = arrayOf("careplan_item_remote_id"),
                    onDelete = ForeignKey.CASCADE)],
        indices = [
            Index("careplan_item_remote_id")])
data class Todo (

    @ColumnInfo(name = "user_id")
    val userId: Long,

    @ColumnInfo(name = "remote_id")
    val remoteId: Long?,

    @ColumnInfo(name = "careplan_item_id")
    val careplanItemLocalId: Long,

    @ColumnInfo(name = "careplan_item_remote_id")
    val careplanItemRemoteId: Long?,

    val date: Long,

    @ColumnInfo(name = "completion_date")
    val completionDate: Long,

    @ColumnInfo(name = "create_date")
    val createDate: Long,

    @ColumnInfo(name = "timezone_offset")
    val timezoneOffset: Long,

    @ColumnInfo(name = "sync_status")
    val syncStatus: Int?
) : BaseEntity()
