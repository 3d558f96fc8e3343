/*
 * A gallery photo URI with its creation time, both raw and preformatted.
 */
package unnamed

import android.net.Uri

data class JourneyGalleryItem(
    val photoUri: Uri,
    val creationDate: Long,
    val formattedCreationDate: String)
