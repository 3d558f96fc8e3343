/*
 * RecyclerView list adapter for a timeline made of header rows, event rows and a load-more row.
 * DiffUtil matches items by id and then compares them by equality. Each item's viewType picks the
 * holder class in onCreateViewHolder, and onBindViewHolder dispatches by holder class to a bind
 * method that ignores items of the wrong kind. Clicks are passed to the constructor callbacks for
 * opening, deleting, previewing a photo and loading a page.
 */
package unnamed

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.Glide
import com.ixtatia.android.R

class TimelineAdapter(
    private val onItemClick: (TimelineEvent) -> Unit,
    private val onItemDelete: (TimelineEvent) -> Unit,
    private val onLoadMore: (Long) -> Unit,
    private val onPhotoPreviewClick: (Uri) -> Unit
) : ListAdapter<ListItem, androidx.recyclerview.widget.RecyclerView.ViewHolder>(ItemDiffCallback()) {

    /**
     * The value must be one of the VIEW_TYPE constants, or onCreateViewHolder throws.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            VIEW_TYPE_HEADER -> CareplanItemViewHolder(ItemHeaderBinding.inflate(inflater, parent, false))
            VIEW_TYPE_DATA -> TimelineItemViewHolder(LayoutTimelineItemBinding.inflate(inflater, parent, false))
            VIEW_TYPE_LOAD_MORE -> LoadMoreViewHolder(TimelineLoadMoreBinding.inflate(inflater, parent, false))
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        with(getItem(position)) {
            // A holder of any other class is left unbound.
            when (holder) {
                is CareplanItemViewHolder -> bindTitle(holder, this)
                is TimelineItemViewHolder -> bindItem(holder, this)
                is LoadMoreViewHolder -> bindLoadMore(holder, this)
            }
        }
    }

    private fun bindTitle(itemViewHolder: CareplanItemViewHolder, item: ListItem) {
        if (item is ListItem.HeaderItem) {
            itemViewHolder.binding.title.setText(item.title)
        }
    }

    private fun bindItem(measurementHolder: TimelineItemViewHolder, item: ListItem) {
        if (item is ListItem.EventItem) {
            measurementHolder.binding.apply {
                loadIcon(item.event)
                firstRow.setText(item.title)
                firstRowValue.setText(item.value)
                secondRow.setText(item.subtitle)
                // Holders are recycled, so the else branch clears the click listener and image
                // that an earlier row may have left behind.
                if (item.annotation?.photoUri != null) {
                    annotationPreviewImage.setOnClickListener {
                        this@TimelineAdapter.onPhotoPreviewClick(item.annotation!!.photoUri!!)
                    }

                    // The preview shows the thumbnail, while a click hands over the full photo
                    // URI.
                    item.annotation?.thumbnailUri?.let {
                        ImageBinder.loadImage(annotationPreviewImage, it)
                    }
                } else {
                    annotationPreviewImage.setOnClickListener(null)
                    annotationPreviewImage.setImageBitmap(null)
                }

                // Only bp and weight events can be opened
                if (!(item.event.isBpOrWeight())) {
                    content.setOnClickListener(null)
                } else {
                    content.setOnClickListener {
                        onItemClick(item.event)
                    }
                }

                // Every event row can be deleted, whatever its type.
                delete.setOnClickListener {
                    onItemDelete(item.event)
                }
            }
        }
    }

    private fun bindLoadMore(loadMoreHolder: LoadMoreViewHolder, item: ListItem) {
        if (item is ListItem.LoadMoreItem) {
            // Each bind shows the button again and hides the progress indicator, undoing the
            // loading state a recycled holder may still show.
            setLoadMoreVisible(loadMoreHolder, true)

            loadMoreHolder.binding.timelineLoadMore.setOnClickListener {
                // The button is hidden before the callback runs, so the same page cannot be
                // requested twice from this row.
                setLoadMoreVisible(loadMoreHolder, false)
                onLoadMore(item.page)
            }
        }
    }

    /**
     * The button and the progress indicator are always shown opposite each other.
     */
    private fun setLoadMoreVisible(loadMoreHolder: LoadMoreViewHolder, visible: Boolean) {
        loadMoreHolder.binding.timelineLoadMore.isVisible = visible
        loadMoreHolder.binding.loadMoreProgress.isVisible = !visible
    }

    private fun TimelineEvent.isBpOrWeight(): Boolean {
        // The match ignores case, so "BP" or "Weight" also count.
        return type.equals("bp", true) || type.equals("weight", true)
    }

    private fun LayoutTimelineItemBinding.loadIcon(event: TimelineEvent) {
        // Only the exact, case-sensitive type "activity" uses the bundled drawable. Other types
        // load their icon string through Glide after every "get" is removed, so "/icons/getbp.png"
        // becomes "/icons/bp.png".
        if (event.type == "activity") {
            icon.setImageResource(R.drawable.ic_activity_circle)
        } else {
            Glide.with(root).load(event.icon.replace("get", "")).into(icon)
        }
    }

    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_DATA = 1
        const val VIEW_TYPE_LOAD_MORE = 2
    }

    private class ItemDiffCallback : DiffUtil.ItemCallback<ListItem>() {
        /**
         * The same id means the same row, so it is updated in place, and full equality then
         * decides whether it must be rebound.
         */
        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = oldItem == newItem
    }
}
