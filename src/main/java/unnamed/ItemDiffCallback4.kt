package unnamed

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback4 : DiffUtil.ItemCallback<Measurement2>() {
    /**
     * Same id means the same row; full equality then decides whether it changed.
     */
    override fun areItemsTheSame(oldItem: Measurement2, newItem: Measurement2): Boolean {
        return oldItem.id() == newItem.id()
    }

    override fun areContentsTheSame(oldItem: Measurement2, newItem: Measurement2): Boolean {
        return oldItem == newItem
    }
}
