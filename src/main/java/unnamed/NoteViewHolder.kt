/*
 * Shows a note's text. A picked row is activated and fully opaque; any other row is dimmed to 0.6
 * alpha.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

/** One note of a group; the picked one is highlighted. */
class NoteViewHolder(val binding: AnnotationItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: NoteItem) {
        binding.text.text = item.text
        // A full bind clears any highlight, so only a payload can mark the row as picked.
        deselect()
    }

    fun select() {
        itemView.isActivated = true
        itemView.alpha = 1f
    }

    fun deselect() {
        itemView.isActivated = false
        itemView.alpha = 0.6f
    }
}
