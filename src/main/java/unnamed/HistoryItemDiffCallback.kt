/*
 * Tells DiffUtil that items with the same photoUri are the same item, and that only fully equal
 * items have unchanged contents.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

internal class HistoryItemDiffCallback : DiffUtil.ItemCallback<JourneyGalleryItem>() {

    override fun areContentsTheSame(oldItem: JourneyGalleryItem, newItem: JourneyGalleryItem): Boolean = oldItem == newItem

    override fun areItemsTheSame(oldItem: JourneyGalleryItem, newItem: JourneyGalleryItem): Boolean =
        oldItem.photoUri == newItem.photoUri
}
