/*
 * Diff rules for note groups: a group keeps its identity by name, so a renamed group is removed
 * and inserted, while an edited group with the same name is rebound in place.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

class NotesListItemDiffCallback : DiffUtil.ItemCallback<NotesListItem>() {
    /**
     * Items with the same name count as the same item.
     */
    override fun areItemsTheSame(oldItem: NotesListItem, newItem: NotesListItem): Boolean {
        return oldItem.name == newItem.name
    }

    /**
     * Contents match only when the items are fully equal.
     */
    override fun areContentsTheSame(oldItem: NotesListItem, newItem: NotesListItem): Boolean {
        return oldItem == newItem
    }
}
