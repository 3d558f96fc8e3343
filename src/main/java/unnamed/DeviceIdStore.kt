/*
 * Looks up the device id kept for a user and turns a missing one into an empty string, so callers
 * never get null.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.provider.DataHelper

/**
 * The id of the device the user's associations named (DataHelper.DeviceIdHelper), or an empty
 * string when none is kept.
 */
object DeviceIdStore {
    fun getDeviceId(context: Context, userId: Long): String = DataHelper.DeviceIdHelper.getDeviceId(context, userId) ?: ""
}
