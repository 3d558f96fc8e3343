/*
 * The item view is the ImageView itself, kept typed so it can be bound directly.
 */
package unnamed

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

class ImageViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
