/*
 * Holds one daily-activity item binding and uses its root as the item view.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

class ActivityViewHolder(val binding: ItemDailyActivityBinding) : RecyclerView.ViewHolder(binding.root)
