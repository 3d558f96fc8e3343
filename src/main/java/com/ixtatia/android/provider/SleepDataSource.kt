/*
 * Wraps one enqueue on the background worker, with input data that carries the sleep request type
 * 45 and the user id.
 */
package com.ixtatia.android.provider

import android.content.Context
import com.ixtatia.android.io.network.AsyncReceiverWorker

/**
 * Asks the background worker to sync the user's sleep data with the cloud.
 * (AsyncReceiverWorker has no request handler for type 45 yet.)
 */
object SleepDataSource {
    private const val REQUEST_SYNC_SLEEP = 45

    @JvmStatic
    fun requestSync(context: Context, userId: Long) {
        AsyncReceiverWorker.enqueue(context, AsyncReceiverWorker.createInputData(REQUEST_SYNC_SLEEP, userId))
    }
}
