/*
 * Binds a named group of notes to a nested list and shows or hides that list together with its
 * collapse icon.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.R

class NotesViewHolder(
        val binding: NotesItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Replaced on every bind; selectNote and clearSelection do nothing until the first bind.
     */
    private var adapter: NoteItemAdapter? = null

    private fun setNotesVisible(visible: Boolean) {
        binding.rvAnnotations.visibility = if (visible) View.VISIBLE else View.GONE
        RecyclerViewUtils.setVisible(binding.notesCollapseIcon, visible)
    }

    fun bind(notesListItem: NotesListItem, noteSelectionListener: NoteSelectionListener) {
        binding.name.text = notesListItem.name
        // The new adapter gets the holder's absolute position at bind time alongside the selection
        // listener.
        adapter = NoteItemAdapter(noteSelectionListener, absoluteAdapterPosition)
        // The items are copied into a new mutable list before they are submitted.
        adapter?.submitList(notesListItem.items.toMutableList())
        binding.rvAnnotations.run {
            // A fresh vertical layout manager is set on every bind, including when the holder is
            // recycled.
            layoutManager = LinearLayoutManager(context)
            adapter = this@NotesViewHolder.adapter
            // The divider decoration is added only once, so a recycled holder keeps a single
            // divider.
            if (itemDecorationCount == 0) {
                addItemDecoration(addDivider(LinearLayoutManager.VERTICAL, R.color.notes_list_divider_color))
            }
        }
    }

    fun hideNotes() = setNotesVisible(false)

    fun showNotes() = setNotesVisible(true)

    fun selectNote(position: Int) {
        adapter?.select(position)
    }

    fun clearSelection() {
        adapter?.clearSelection()
    }
}
