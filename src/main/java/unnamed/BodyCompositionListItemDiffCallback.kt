/*
 * Drives DiffUtil's matching of body composition rows between two list updates.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * Items match only when fully equal; contents then compare just the type field.
 */
class BodyCompositionListItemDiffCallback: DiffUtil.ItemCallback<BodyCompositionListItem>() {

    override fun areItemsTheSame(oldItem: BodyCompositionListItem, newItem: BodyCompositionListItem): Boolean {
        // Any changed field, even the highlight flag, makes DiffUtil treat the row as removed and
        // a new one inserted.
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: BodyCompositionListItem, newItem: BodyCompositionListItem): Boolean {
        return oldItem.type == newItem.type
    }


}
