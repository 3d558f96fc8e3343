package com.ixtatia.android.workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

/**
 * Builds one worker type; looked up by worker class in DranevikWorkerFactory.
 */
interface ChildWorkerFactory {

    fun create(appContext: Context, workerParameters: WorkerParameters): ListenableWorker
}
