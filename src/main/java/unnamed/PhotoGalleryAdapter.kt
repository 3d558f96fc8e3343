/*
 * ListAdapter over JourneyGalleryItem rows. submitItems passes a list to submitList, which diffs
 * it against the current list using DIFF and dispatches only the changes. Rows appear in the order
 * of the submitted list. Each bound row gets a click listener that passes that item's photoUri to
 * onPhotoClick.
 */
package unnamed

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/** The journey's photos, newest first; a tap on one hands its uri to onPhotoClick. */
class PhotoGalleryAdapter(private val onPhotoClick: (Uri) -> Unit) :
    ListAdapter<JourneyGalleryItem, JourneyGalleryViewHolder>(DIFF) {

    fun submitItems(items: List<JourneyGalleryItem>) = submitList(items)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JourneyGalleryViewHolder =
        JourneyGalleryViewHolder(LayoutJourneyGalleryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: JourneyGalleryViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // The listener captures the item bound at this moment; rebinding the holder replaces it.
        holder.itemView.setOnClickListener { onPhotoClick(item.photoUri) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<JourneyGalleryItem>() {
            // Rows are identified by photoUri, so two items with the same uri count as the same
            // row, and content changes are detected by equals.
            override fun areItemsTheSame(oldItem: JourneyGalleryItem, newItem: JourneyGalleryItem) = oldItem.photoUri == newItem.photoUri
            override fun areContentsTheSame(oldItem: JourneyGalleryItem, newItem: JourneyGalleryItem) = oldItem == newItem
        }
    }
}
