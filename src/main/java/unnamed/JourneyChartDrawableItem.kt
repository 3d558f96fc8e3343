/*
 * Value holder pairing an optional thumbnail URI and drawables with a Long creation time.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.net.Uri

data class JourneyChartDrawableItem(
    val thumbnailUri: Uri?,
    val thumbnailDrawable: Drawable?,
    val monthlyThumbnailDrawable: Drawable?,
    val creationDate: Long
)
