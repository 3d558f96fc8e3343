/*
 * Payload values for partial row updates, plus the identity rule for single notes.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

/** Opens (Empty) or folds (Found) a group of notes without binding it again. */
enum class ExpandPayload { Found, Empty }

/** Highlights the picked note of a group, or takes the highlight off. */
enum class NoteChange { Selected, Deselected }

class NoteDiffCallback : DiffUtil.ItemCallback<NoteItem>() {
    /**
     * Example: a template value and a recent note that both read "x" count as one item but differ
     * in contents, so the row is rebound.
     */
    override fun areItemsTheSame(oldItem: NoteItem, newItem: NoteItem) = oldItem.text == newItem.text
    override fun areContentsTheSame(oldItem: NoteItem, newItem: NoteItem) = oldItem == newItem
}
