/*
 * Recycler view holder that keeps the item's binding and uses its root as the row view.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

class CompleteAllViewHolder(val binding: ItemCompleteAllBinding) : RecyclerView.ViewHolder(binding.root)
