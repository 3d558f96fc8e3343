package unnamed

/**
 * Sealed, so a when over it can cover Initial and Terminal exhaustively.
 */
internal sealed class PagingEvent2 {
    object Initial : PagingEvent2()
    object Terminal : PagingEvent2()
}
