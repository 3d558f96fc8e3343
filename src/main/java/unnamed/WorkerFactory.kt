/*
 * Contract to build a WorkManager worker from a context and its parameters.
 */
package unnamed

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

interface WorkerFactory {
    fun createWorker(
        context: Context,
        workerParameters: WorkerParameters
    ): ListenableWorker
}
