/*
 * Closed type with exactly two singleton choices, Left and Right.
 */
package unnamed

sealed interface Choice {
    object Left : Choice
    object Right : Choice
}
