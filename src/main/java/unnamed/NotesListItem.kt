/*
 * A named list of note items; the hand-written equals checks the exact class, then name and items,
 * the same fields the generated hashCode uses.
 */
package unnamed

data class NotesListItem(
    val name: String,
    val items: List<NoteItem>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NotesListItem

        if (name != other.name) return false
        if (items != other.items) return false

        return true
    }
}
