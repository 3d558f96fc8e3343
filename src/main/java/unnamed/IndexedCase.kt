/*
 * Three singleton cases carrying the fixed integer values 0, 1 and 2.
 */
package unnamed

sealed class IndexedCase(val value: Int) {
    object ZeroCase : IndexedCase(0)
    object OneCase : IndexedCase(1)
    object TwoCase : IndexedCase(2)
}
