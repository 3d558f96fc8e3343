/*
 * Holds an ItemBinding so a RecyclerView adapter can reach its views directly.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder9(
  val binding: ItemBinding
) : RecyclerView.ViewHolder(binding.root)
