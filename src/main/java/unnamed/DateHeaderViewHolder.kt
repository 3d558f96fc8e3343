/*
 * Wraps the date header row's binding so a RecyclerView adapter can fill it.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

class DateHeaderViewHolder(val binding: LayoutDailyActivityTimeBinding) : RecyclerView.ViewHolder(binding.root)
