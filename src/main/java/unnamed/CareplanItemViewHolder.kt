/*
 * Holds an ItemHeaderBinding so a RecyclerView adapter can reach its views.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

class CareplanItemViewHolder(val binding: ItemHeaderBinding) : RecyclerView.ViewHolder(binding.root)
