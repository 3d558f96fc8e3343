/*
 * An immutable set of note-update arguments; sendNote defaults to true.
 */
package unnamed

data class UpdateNoteExtras(
    val userId: Long,
    val notePositionInAdapter: Int?,
    val noteTimeStamp: Long?,
    val measurementType: String?,
    val sendNote: Boolean = true
)
