/*
 * Recycler view holder that shows a gallery item's photo by passing its URI to ImageBinder.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

class JourneyGalleryViewHolder(private val binding: LayoutJourneyGalleryItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: JourneyGalleryItem) {
        ImageBinder.loadImage(binding.journeyGalleryPhoto, item.photoUri)
    }
}
