/*
 * Lists the notes of one group for a RecyclerView and keeps at most one row highlighted. A full
 * bind draws the row and wires its click to the NoteSelectionListener. select() and
 * clearSelection() send Select or Deselect payloads, so only the highlight changes and the row is
 * not bound again.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class NoteItemAdapter(
    private val noteSelectionListener: NoteSelectionListener,
    private val listType: Int,
) : ListAdapter<NoteItem, NoteViewHolder>(NoteDiffCallback()) {

    /**
     * The adapter position of the highlighted row; -1 when none.
     */
    private var selectedPosition: Int = -1

    override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
        // The position is read at click time, so the listener gets the item's current position
        // after moves.
        holder.itemView.setOnClickListener {
            // NO_POSITION is returned while the row is being removed or before its position is
            // known, so taps at that moment are dropped.
            if (holder.absoluteAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            noteSelectionListener.setSelectedNote(getItem(holder.absoluteAdapterPosition), holder.absoluteAdapterPosition, listType)
        }
        // Returns Unit; bind always leaves the row unhighlighted.
        return holder.bind(getItem(position))
    }

    override fun onBindViewHolder(holder: NoteViewHolder, position: Int, payloads: MutableList<Any>) {
        // Empty payloads trigger a full bind. Otherwise each payload is applied in order, without
        // rebinding.
        if (payloads.isEmpty()) super.onBindViewHolder(holder, position, payloads)
        else payloads.forEach { applyPayload(holder, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteViewHolder {
        // attachToParent is false because RecyclerView adds the item view itself.
        val binding = AnnotationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NoteViewHolder(binding)
    }

    /**
     * The previous selection is notified to deselect before the new position is marked. Payloads
     * keep these updates partial.
     */
    fun select(position: Int) {
        clearSelection()
        selectedPosition = position
        notifyItemChanged(position, NoteSelectionPayload.Select)
    }

    fun clearSelection() {
        // -1 means no row has been selected.
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition, NoteSelectionPayload.Deselect)
        }
    }

    /**
     * Payloads other than Select and Deselect are ignored.
     */
    private fun applyPayload(holder: NoteViewHolder, payload: Any){
        if (payload == NoteSelectionPayload.Select) holder.select()
        else if (payload == NoteSelectionPayload.Deselect) holder.deselect()
    }
}
