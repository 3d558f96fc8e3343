package unnamed

import com.google.gson.annotations.SerializedName

/**
 * A to-do as the cloud API sends it back.
 */
data class RemoteTodo(
    @SerializedName("id") val remoteId: Long,
    @SerializedName("carePlanItemId") val careplanItemRemoteId: Long?,
    val date: Long,
    val completionDate: Long,
    val createDate: Long,
    val timezoneOffset: Long
)
