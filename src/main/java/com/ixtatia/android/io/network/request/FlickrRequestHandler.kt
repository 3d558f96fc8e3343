/*
 * Builds the worker input for request type 28 and a user, with no action or other extras; the
 * class holds no handling code.
 */
package com.ixtatia.android.io.network.request

import androidx.work.Data
import com.ixtatia.android.io.network.AsyncReceiverWorker

/** The Flickr photo metadata sync request (AsyncReceiverWorker has no handler for type 28 yet). */
class FlickrRequestHandler {
    companion object {
        @JvmStatic
        fun createSyncFlickrData(userId: Long): Data = AsyncReceiverWorker.createInputData(28, userId)
    }
}
