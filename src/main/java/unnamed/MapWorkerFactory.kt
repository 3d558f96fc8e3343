/*
 * Lets WorkManager build workers through injected child factories, picked by the worker class name
 * it asks for. If no factory matches or the name cannot be loaded, the method returns null.
 */
package unnamed

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Provider

class MapWorkerFactory(
    private val workerFactories: Map<Class<out ListenableWorker?>, @JvmSuppressWildcards Provider<ChildWorkerFactory>>
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
       return try {
            workerFactories.entries.find {
                // Picks the first map key that is the requested class or a subclass of it. If
                // several keys match, the map's iteration order decides which one wins.
                Class.forName(workerClassName).isAssignableFrom(it.key)
            }
                ?.value
                ?.get()
                ?.createWorker(appContext, workerParameters)
        } catch (e: ClassNotFoundException) {
            // Returning null lets WorkManager fall back to its default reflective worker creation.
            e.printStackTrace()
            null
        }
    }
}
