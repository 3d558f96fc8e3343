/*
 * Returns the serial number of the user's first association that has no device id, or an empty
 * string when every association has one.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.provider.DeviceAssociationsTable

/**
 * The serial number of the Wi-Fi base the user set up (the association its set-up added, which has
 * no device type), or an empty string when there is none.
 */
object DeviceSnStore {
    fun getDeviceSn(context: Context, userId: Long): String =
        DeviceAssociationsTable.getAssociations(context, userId).firstOrNull { it.deviceId == null }?.serialNumber ?: ""
}
