/*
 * Turns gallery items into chart items, each holding the item's own photo drawable and, when its
 * day has a photo, the drawable of that day's latest photo. mapGalleryItems clears the lazily
 * created drawables cache and groups the items by start of day. It then loads both drawables for
 * each item through the cache, using the creation date or the day start, converted with toInt, as
 * the id.
 */
package com.ixtatia.android.utils.ui.charts.mapper

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import com.ixtatia.android.utils.ui.charts.mapper.internal.JourneyDrawablesCache
import unnamed.JourneyChartDrawableItem
import unnamed.JourneyGalleryItem
import unnamed.Logger
import unnamed.PhotoRepository
import unnamed.DateUtils
import java.util.Date

/**
 * Maps JourneyGalleryItem list to JourneyChartDrawableItem list
 */
class JourneyPhotosMapper(
    context: Context,
    photoManager: PhotoRepository,
) {
    private val cache by lazy { JourneyDrawablesCache(context, photoManager) }

    /**
     * Any exception from the cache is logged and becomes null, so one failing image does not stop
     * the whole mapping.
     */
    private fun loadDrawable(id: Int, uri: Uri?) = try {
        cache.getDrawable(id, uri)
    } catch (ex: Exception) {
        Logger.e(ex, "Failed to get drawable from cache")
        null
    }

    private fun resolveDrawables(item: JourneyGalleryItem, byDay: Map<Long, Uri?>?): Triple<Uri?, Drawable?, Drawable?> {
        val dayStart = DateUtils.startOfDay(Date(item.creationDate)).time
        val workoutUri = item.photoUri
        val journeyUri = byDay?.get(dayStart)

        val workoutDrawable = loadDrawable(item.creationDate.toInt(), workoutUri)
        val journeyDrawable = if (journeyUri != null) {
            // Every item from the same day asks for this same id and uri.
            loadDrawable(dayStart.toInt(), journeyUri)
        } else {
            null
        }

        return Triple(workoutUri, workoutDrawable, journeyDrawable)
    }

    private fun groupLatestUriByDay(list: List<JourneyGalleryItem>): Map<Long, Uri?> {
        // Example: items at 09:00 and 18:00 on one day share that day's midnight key, and the
        // 18:00 item's uri is kept even when it is null.
        return list.groupBy { DateUtils.startOfDay(Date(it.creationDate)).time }
            .mapValues { (_, items) -> items.maxByOrNull { it.creationDate }?.photoUri }
    }

    fun mapGalleryItems(galleryItems: List<JourneyGalleryItem>): List<JourneyChartDrawableItem> {
        cache.clear()
        val groupedByDay = groupLatestUriByDay(galleryItems)
        return galleryItems.map { item ->
            val (uri, drawable1, drawable2) = resolveDrawables(item, groupedByDay)
            JourneyChartDrawableItem(
                thumbnailUri = uri,
                thumbnailDrawable = drawable1,
                monthlyThumbnailDrawable = drawable2,
                creationDate = item.creationDate
            )
        }
    }
}
