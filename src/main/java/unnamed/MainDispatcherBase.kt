/*
 * Dispatcher base whose toString reports the registry names when this instance is the main
 * dispatcher or its immediate variant, and class name plus hex address otherwise.
 */
package unnamed

abstract class MainDispatcherBase : TaskDispatcher() {

    abstract val immediate: MainDispatcherBase

    protected fun dispatcherName(): String? {
        val main = DispatcherRegistry.main()
        if (this === main) {
            return "Dispatchers.Main"
        }
        // An UnsupportedOperationException from immediate means there is no immediate variant to
        // match.
        val mainImmediate = try {
            main.immediate
        } catch (e: UnsupportedOperationException) {
            null
        }
        if (this === mainImmediate) {
            return "Dispatchers.Main.immediate"
        }
        return null
    }

    override fun toString(): String = dispatcherName() ?: "${DebugStrings.classSimpleName(this)}@${DebugStrings.hexAddress(this)}"
}
