/*
 * RecyclerView view holder whose item view is the root of a TimelineLoadMoreBinding, which it
 * keeps.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

class LoadMoreViewHolder(val binding: TimelineLoadMoreBinding) : RecyclerView.ViewHolder(binding.root)
