package unnamed

import androidx.recyclerview.widget.h

class ItemDiffCallback2 : h.f<NotesListItem>() {
    /**
     * Items with the same name count as the same item.
     */
    override fun b(oldItem: NotesListItem, newItem: NotesListItem): Boolean {
        return oldItem.name == newItem.name
    }

    /**
     * Contents match only when the items are fully equal.
     */
    override fun a(oldItem: NotesListItem, newItem: NotesListItem): Boolean {
        return oldItem == newItem
    }
}
