/*
 * Holds a ListItemBinding so that an adapter can reach its views.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView.ViewHolder as RecyclerViewHolder

class BindingViewHolder5(val binding: ListItemBinding) : RecyclerViewHolder(binding.root)
