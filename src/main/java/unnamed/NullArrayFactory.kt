/*
 * A single shared function object whose invoke returns null every time.
 */
package unnamed

internal object NullArrayFactory : () -> Nothing? {
    override fun invoke() = null
}
