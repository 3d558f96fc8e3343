package unnamed

import android.net.Uri

/** The note of a measurement in a list: its text and photo, and when it was written. */
data class UserAnnotationItem(
    val id: Long,
    val userId: Long?,
    val text: String?,
    val photoUri: Uri?,
    val timestamp: Long? = null,
)
