/*
 * NoteItemAdapter calls this when one of its rows is tapped.
 */
package unnamed

/** Told which note was picked: the note, its place in its group and the group's place. */
interface NoteSelectionListener {
    fun setSelectedNote(note: NoteItem, sectionPosition: Int, notePosition: Int)
}
