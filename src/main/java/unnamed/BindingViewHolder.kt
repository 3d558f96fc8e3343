/*
 * Wraps a Binding so each RecyclerView row keeps both the binding and its root view.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder(val binding: Binding) : RecyclerView.ViewHolder(binding.root)
