/*
 * Shows journey gallery items in a RecyclerView list, diffed by HistoryItemDiffCallback. Tapping a
 * row passes that item's photoUri to the click callback.
 */
package unnamed

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

class UriAdapter(
    private val onItemClickListener: (Uri) -> Unit
) : ListAdapter<JourneyGalleryItem, JourneyGalleryViewHolder>(HistoryItemDiffCallback()) {

    override fun onBindViewHolder(holder: JourneyGalleryViewHolder, position: Int) {
        val filteredItem = getItem(position)
        holder.bind(filteredItem)
        // The listener captures the item bound now, so a recycled view reports the URI of its
        // latest item.
        holder.itemView.setOnClickListener { onItemClickListener(filteredItem.photoUri) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JourneyGalleryViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val binding = LayoutJourneyGalleryItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return JourneyGalleryViewHolder(binding)
    }
}
