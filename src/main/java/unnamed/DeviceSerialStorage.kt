/*
 * Saves a profile's base serial number in a private preferences file keyed by the profile id. It
 * then queues a request for that scale's network settings through AsyncReceiverWorker.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.io.network.AsyncReceiverWorker
import com.ixtatia.android.io.network.request.QBXNetworkInfoRequestHandler

/**
 * The serial number of the base X a profile is setting up. Saving it asks the cloud for the
 * scale's network settings (server URL and key, QBXNetworkInfoRequestHandler), which come back as
 * the QBXNetworkInfo broadcast.
 */
object DeviceSerialStorage {
    private const val PREFERENCES = "scalex_device_serial"

    @JvmStatic
    fun saveSerialNumber(context: Context, profileId: Long, serialNumber: String) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString(profileId.toString(), serialNumber).apply()
        // The request is queued on every save, even when the same serial is saved again.
        AsyncReceiverWorker.enqueue(context, QBXNetworkInfoRequestHandler.createRequestQbxNetworkInfoData(serialNumber, profileId))
    }

    /**
     * Returns null until saveSerialNumber has run for that profile.
     */
    @JvmStatic
    fun getSerialNumber(context: Context, profileId: Long): String? =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(profileId.toString(), null)
}
