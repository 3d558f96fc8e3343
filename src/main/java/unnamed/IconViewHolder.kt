/*
 * A RecyclerView holder whose whole item view is one ImageView, exposed as iconView.
 */
package unnamed

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView.ViewHolder as RecyclerViewHolder

class IconViewHolder(val iconView: ImageView) : RecyclerViewHolder(iconView)
