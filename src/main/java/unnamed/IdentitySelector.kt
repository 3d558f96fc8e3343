/*
 * Default key selector that returns the value itself as its key.
 */
package unnamed

internal object IdentitySelector : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return value
    }
}
