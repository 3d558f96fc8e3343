/*
 * Derives a summary connection state for one user from the stored device associations, reading the
 * table on the IO dispatcher.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.provider.DeviceAssociationsTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DranevikBaseDevicesHelper(private val context: Context, private val userId: Long) {

    /**
     * Counts associations with and without a device id. A mix gives Disconnected, only ones
     * without an id give Connecting, only ones with an id give Connected, and no associations give
     * null. For example, 2 with an id and 1 without yields Disconnected.
     */
    suspend fun getOnboardedDevices(): ConnectionState? {
        val associations = withContext(Dispatchers.IO) {
            DeviceAssociationsTable.getAssociations(context, userId)
        }
        val withDevice =
            associations.count { it.deviceId != null } // if device is not null it means that device is in onboarded state
        val withoutDevice = associations.size - withDevice

        val hasOnboardedDevices = withDevice > 0
        val hasNotOnboardedDevices = withoutDevice > 0

        return when {
            hasOnboardedDevices && hasNotOnboardedDevices -> ConnectionState.Disconnected
            hasNotOnboardedDevices -> ConnectionState.Connecting
            hasOnboardedDevices -> ConnectionState.Connected
            else -> null // no any bluetooth device
        }
    }

    /**
     * True whenever any association exists, even one without a device id.
     */
    suspend fun hasOnboardedDevices(): Boolean {
        return getOnboardedDevices() != null
    }
}
