/*
 * Gives both kinds of note one display string, text. A template value shows its key; a recent note
 * shows its note, or an empty string when that is null.
 */
package unnamed

/**
 * A note the user can pick for a measurement: a value of a note template (of its category), or
 * one of the user's recent notes.
 */
sealed class NoteItem {
    abstract val text: String

    data class AnnotationItem(val key: String, val category: String) : NoteItem() {
        override val text: String get() = key
    }

    data class RecentEntry(val note: String?, val timestamp: Long) : NoteItem() {
        override val text: String get() = note.orEmpty()
    }
}
