package unnamed

/**
 * Sealed, so a when over it can cover Initial and Terminal exhaustively.
 */
internal sealed class NoteSelectionPayload {
    object Initial : NoteSelectionPayload()
    object Terminal : NoteSelectionPayload()
}
