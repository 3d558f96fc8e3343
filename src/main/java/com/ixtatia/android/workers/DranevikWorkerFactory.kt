/*
 * Creates WorkManager workers by matching the requested class name against a map of registered
 * worker classes and building a new ChildWorkerFactory from the matched Provider on each call.
 */
package com.ixtatia.android.workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Provider

class DranevikWorkerFactory(
    private val workerFactories: Map<Class<out ListenableWorker>, @JvmSuppressWildcards Provider<ChildWorkerFactory>>
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {

        // Takes the first entry whose key is the named class or a subclass of it; if several
        // match, the map's iteration order decides.
        val foundEntry =
            workerFactories.entries.find { Class.forName(workerClassName).isAssignableFrom(it.key) }
        // Unknown worker classes are left to the default factory
        val factoryProvider = foundEntry?.value
            ?: return null
        return factoryProvider.get().create(appContext, workerParameters)
    }
}
