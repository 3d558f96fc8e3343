/*
 * Enqueues the firmware sync for the worker, and parses, compares and saves dotted firmware
 * versions through FirmwareUpdateHelper. The output of toString parses back to an equal version.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.datamodel.FirmwareDescription
import com.ixtatia.android.io.network.AsyncReceiverWorker
import com.ixtatia.android.provider.FirmwareUpdateHelper

/**
 * Asks the background worker to fetch the latest device firmware files for the user's devices
 * (FirmwareRequestHandler).
 */
object FirmwareFileStore {
    @JvmStatic
    fun requestSync(context: Context, userId: Long) {
        AsyncReceiverWorker.enqueue(context, AsyncReceiverWorker.createInputData(AsyncReceiverWorker.REQUEST_SYNC_FIRMWARE, userId))
    }

    /** The version of the cuff's firmware package that the app carries. */
    @JvmStatic
    fun parseVersion(version: String?): FirmwareVersion? {
        // Trims the text, splits it on dots and converts each part. The return inside map leaves
        // parseVersion itself, since map is inline. A null input or any non-numeric part gives
        // null: " 1.26.9 " gives [1, 26, 9], while "1.2b" or "" gives null.
        val parts = version?.trim()?.split(".")?.map { it.toIntOrNull() ?: return null } ?: return null
        return if (parts.isEmpty()) null else FirmwareVersion(parts)
    }

    /** The firmware version last recorded as installed on the Wi-Fi base, or null. */
    @JvmStatic
    fun getSavedVersion(context: Context): FirmwareVersion? =
        parseVersion(FirmwareUpdateHelper.getCurrentQBFirmwareVersion(context).version)

    /** Records the version as installed on the Wi-Fi base with this serial number. */
    @JvmStatic
    fun saveVersion(context: Context, serial: String?, version: FirmwareVersion?) {
        // A null version stores a description holding a null string.
        FirmwareUpdateHelper.setCurrentQBFirmwareVersion(context, serial, FirmwareDescription(version?.toString()))
    }

    /** A dotted firmware version ("1.26.9"), compared part by part. */
    data class FirmwareVersion(val parts: List<Int>) {
        /** The code names no lowest version for the Wi-Fi base's user id: every version that parses takes one. */
        fun isSupported(): Boolean = true

        fun isNewerThan(other: FirmwareVersion?): Boolean {
            // Any parsed version counts as newer than none.
            if (other == null) return true
            // Missing parts count as 0, and the first part that differs decides. [1, 27] beats [1,
            // 26, 9], while [1, 26] against [1, 26, 0] is equal and gives false.
            for (i in 0 until maxOf(parts.size, other.parts.size)) {
                val mine = parts.getOrElse(i) { 0 }
                val theirs = other.parts.getOrElse(i) { 0 }
                if (mine != theirs) return mine > theirs
            }
            return false
        }

        override fun toString() = parts.joinToString(".")
    }
}
