/*
 * Passed to notifyItemChanged so a note row toggles only its highlight.
 */
package unnamed

/**
 * Sealed, so a when over it can cover Select and Deselect exhaustively.
 */
internal sealed class NoteSelectionPayload {
    object Select : NoteSelectionPayload()
    object Deselect : NoteSelectionPayload()
}
