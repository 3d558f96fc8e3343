/*
 * Adds a suppressed exception through PlatformSupport, skipping any throwable that would suppress
 * itself.
 */
package unnamed

internal object SuppressionHelper {

    @JvmStatic
    fun Throwable.addSuppressed(exception: Throwable) {
        if (this !== exception) {
            PlatformSupport.implementation.addSuppressed(this, exception)
        }
    }
}
