/*
 * Equivalence test using ==, so two nulls count as equal.
 */
package unnamed

internal object DefaultEquivalence : Function2<Any?, Any?, Boolean> {
    override fun invoke(old: Any?, new: Any?): Boolean {
        return old == new
    }
}
