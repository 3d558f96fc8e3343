package unnamed

import android.content.Context
import com.ixtatia.android.io.network.AsyncReceiverWorker

/**
 * Asks the background worker to fetch the latest device firmware files for the user's devices.
 * (AsyncReceiverWorker has no request handler for type 47 yet.)
 */
object FirmwareFileStore {
    private const val REQUEST_SYNC_FIRMWARE = 47

    @JvmStatic
    fun requestSync(context: Context, userId: Long) {
        AsyncReceiverWorker.enqueue(context, AsyncReceiverWorker.createInputData(REQUEST_SYNC_FIRMWARE, userId))
    }
}
