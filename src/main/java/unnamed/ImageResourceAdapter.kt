/*
 * Shows a list of drawable resource ids as square image views of imageSize pixels each, built in
 * code with no layout file.
 */
package unnamed

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

class ImageResourceAdapter(private val imageSize: Int)
    : ListAdapter<Int, ImageViewHolder>(ImageIdDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return ImageViewHolder(ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(imageSize, imageSize)

        })
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // The item is the resource id itself.
        getItem(position).let {
            holder.imageView.setImageResource(it)
        }
    }

    /**
     * Ids are compared by value for identity and content alike, so an equal id is treated as the
     * same item.
     */
    private class ImageIdDiffCallback : DiffUtil.ItemCallback<Int>() {
        override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean = oldItem == newItem
    }
}
