/*
 * A two-case result with singleton Found and Empty states.
 */
package unnamed

sealed class Outcome {
    object Found : Outcome()
    object Empty : Outcome()
}
