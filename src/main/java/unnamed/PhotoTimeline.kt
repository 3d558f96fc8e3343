/*
 * Maps a chart day offset to a photo thumbnail. setStartDate and setPhotos need to be called
 * first. getDrawable adds whole days to the start date. findDrawable then matches photos by month
 * when scale is at or above the threshold, and otherwise by day.
 */
package unnamed

import android.graphics.drawable.Drawable
import java.util.Date
import java.util.concurrent.TimeUnit

class PhotoTimeline(private val threshold: Float) {
    private var scale: Float = 0.0f
    private var startDate: Long? = null
    private val photos: MutableList<JourneyChartDrawableItem> = mutableListOf()

    fun getDrawable(dayOffset: Int): Drawable? {
        // Without a start date no day can be computed, so nothing is shown.
        val startDate = startDate ?: return null
        // For example, offset 2 from a start of 0 ms gives 172800000 ms.
        val day = startDate + dayOffset * TimeUnit.DAYS.toMillis(1)
        return findDrawable(day)
    }

    fun setScale(scale: Float) {
        this.scale = scale
    }

    fun setStartDate(startDate: Long?) {
        this.startDate = startDate
    }

    fun setPhotos(photosRegistry: List<JourneyChartDrawableItem>) {
        photos.clear()
        photos.addAll(photosRegistry)
    }

    private fun findDrawable(timestamp: Long): Drawable? {
        if (scale >= threshold) {
            // The first matching photo in list order wins, so the order given to setPhotos decides
            // between photos in the same month.
            val photo = photos.firstOrNull { photo ->
                DateUtils.isSameMonth(Date(photo.creationDate), Date(timestamp))
            } ?: return null
            return photo.monthlyThumbnailDrawable
        }
        val photo = photos.firstOrNull { photo ->
            DateUtils.isSameDay(Date(photo.creationDate), Date(timestamp))
        }
        return photo?.thumbnailDrawable
    }
}
