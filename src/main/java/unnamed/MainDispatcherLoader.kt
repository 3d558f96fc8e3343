/*
 * Creates the main dispatcher once, on first use of the object. It gathers DispatcherFactory
 * implementations through the fast loader or java.util.ServiceLoader. It then picks the one with
 * the highest type and asks it to build the dispatcher.
 */
package unnamed

import java.util.ServiceLoader

internal object MainDispatcherLoader {

    /**
     * Defaults to true when the system property does not say otherwise.
     */
    private val FAST_SERVICE_LOADER_ENABLED =
        systemProperty("kotlinx.coroutines.fast.service.loader", true)

    @JvmField
    val mainDispatcher: MainDispatcherBase = loadMainDispatcher()

    private fun loadMainDispatcher(): MainDispatcherBase {
        return try {
            val factories = if (FAST_SERVICE_LOADER_ENABLED) {
                FastDispatcherFactoryLoader.loadFactories()
            } else {
                ServiceLoader.load(
                    DispatcherFactory::class.java,
                    DispatcherFactory::class.java.classLoader
                ).iterator().asSequence().toList()
            }

            // An empty factory list, or a null from tryCreateDispatcher, falls back to
            // createMissingDispatcher.
            factories.maxByOrNull { it.type }
                ?.tryCreateDispatcher(factories)
                ?: createMissingDispatcher()
        } catch (e: Throwable) {
            // Any throwable is passed on as the cause instead of escaping object initialisation.
            createMissingDispatcher(e)
        }
    }
}
