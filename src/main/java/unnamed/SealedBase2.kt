/*
 * An empty sealed class that declares no members.
 */
package unnamed

sealed class SealedBase2 {
}
