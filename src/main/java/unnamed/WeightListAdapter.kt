/*
 * Adapter for the body composition cells of one weight row. Each cell is bound with the row's
 * holder, the row item, its own item, the listener, and whether it ends a line, which comes from
 * its position and the column count.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/**
 * The body composition cells of one weight row, in a grid of columns cells a line; a picked cell
 * is handed to the listener with the row's holder.
 */
class WeightListAdapter(
    private val weightHolder: WeightHistoryViewHolder,
    private val listItem: WeightListItem,
    private val listener: BmcItemSelectedListener,
    private val columns: Int
) : ListAdapter<BodyCompositionListItem, BodyCompositionViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BodyCompositionViewHolder =
        BodyCompositionViewHolder(BodyCompositionListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /** The last cell of each line carries no divider after it. */
    override fun onBindViewHolder(holder: BodyCompositionViewHolder, position: Int) {
        // With 3 columns, positions 2, 5 and 8 end a line. columns must be positive, since 0 makes
        // the modulo throw ArithmeticException.
        holder.bind(weightHolder, listItem, getItem(position), listener, (position + 1) % columns == 0)
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<BodyCompositionListItem>() {
            // Cells count as the same item when their type matches, and they are rebound when
            // equals reports a change.
            override fun areItemsTheSame(oldItem: BodyCompositionListItem, newItem: BodyCompositionListItem) = oldItem.type == newItem.type
            override fun areContentsTheSame(oldItem: BodyCompositionListItem, newItem: BodyCompositionListItem) = oldItem == newItem
        }
    }
}
