/*
 * Holds a user annotation's content, date, category and sync status; remoteId and the photo URIs
 * default to null, and type and target default to fixed strings.
 */
package unnamed

import com.ixtatia.android.datamodel.BaseEntity

import android.net.Uri

@Suppress("LongParameterList")
data class UserAnnotation(
    val userId: Long,
    val content: String?,
    val date: Long,
    val timezone: String?,
    val category: String,
    val syncStatus: Int?,
    val remoteId: Long? = null,
    val photoUri: Uri? = null,
    val photoThumbUri: Uri? = null,
    val type: String? = "user_annotation",
    val target: String? = "timeline"
) : BaseEntity()
