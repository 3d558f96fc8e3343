/*
 * Lists reminder notes. Tapping a header expands that note and collapses any other, and selecting
 * a note highlights it and reports it to the caller. Expansion and highlight state live in the
 * adapter's position fields. Changes go out as payload notifications, which partial binds turn
 * into holder calls. A full bind sets the click listener and binds the item with this adapter as
 * its selection listener.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class ReminderNotesAdapter(
    private val onNoteSelected: (NoteItem) -> Unit
) : ListAdapter<NotesListItem, NotesViewHolder>(NotesListItemDiffCallback()), NoteSelectionListener {

    private var selectedNote: NoteItem? = null
    /**
     * At most one note is expanded at a time; NO_POSITION means none is.
     */
    private var expandedPosition: Int = RecyclerView.NO_POSITION

    // Position of the highlighted note
    private var highlightedPosition = RecyclerView.NO_POSITION
    /**
     * Section passed to selectNote when a Selected payload is applied; it is stored before that
     * notification is sent.
     */
    private var sectionIndex = RecyclerView.NO_POSITION

    /**
     * Tapping the expanded row collapses it with Found. Tapping another row collapses the old one,
     * if any, and expands the new one with Empty.
     */
    private inline fun NotesViewHolder.onItemClick(v: View) = this@ReminderNotesAdapter.run {
        val bindingPosition = bindingAdapterPosition
        if (bindingPosition == expandedPosition) {
            expandedPosition = RecyclerView.NO_POSITION
            notifyItemChanged(bindingAdapterPosition, ExpandPayload.Found)
        } else {
            val lastExpandedPosition = expandedPosition
            expandedPosition = bindingAdapterPosition
            if (lastExpandedPosition != RecyclerView.NO_POSITION) {
                notifyItemChanged(lastExpandedPosition, ExpandPayload.Found)
            }
            notifyItemChanged(expandedPosition, ExpandPayload.Empty)
        }
    }

    private fun NotesViewHolder.applyPayload(payload: Any) {
        when (payload) {
            ExpandPayload.Found -> hideNotes()
            ExpandPayload.Empty -> showNotes()
            // highlight current item
            NoteChange.Selected -> selectNote(sectionIndex)
            // remove semitransparent overlay from last highlighted item
            NoteChange.Deselected -> clearSelection()
            else -> {}
        }
    }

    /**
     * The previous highlight is cleared only when its position differs, so reselecting the same
     * note sends just Selected. The callback runs after the notifications.
     */
    override fun setSelectedNote(note: NoteItem, sectionPosition: Int, notePosition: Int) {
        with(highlightedPosition) {
            if (this != notePosition) {
                notifyItemChanged(this, NoteChange.Deselected)
            }
        }

        sectionIndex = sectionPosition
        selectedNote = note
        highlightedPosition = notePosition
        notifyItemChanged(notePosition, NoteChange.Selected)

        onNoteSelected(note)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotesViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = NotesItemBinding.inflate(inflater, parent, false)
        return NotesViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: NotesViewHolder, position: Int) {
        with(holder) {
            binding.header.setOnClickListener {
                onItemClick(it)
            }
            val item = getItem(position)

            bind(item, this@ReminderNotesAdapter)
        }
    }

    override fun onBindViewHolder(
        holder: NotesViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first payload is applied; any others queued for this bind are ignored.
            holder.applyPayload(payloads.first())
        }
    }
}
