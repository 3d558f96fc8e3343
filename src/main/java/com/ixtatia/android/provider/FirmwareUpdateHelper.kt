/*
 * Keeps two firmware version strings in the private preferences file "qb_firmware": the one the
 * server last offered, and the one last recorded as installed. It also maps a version to the path
 * of its image under filesDir/firmware; a null version maps to "qb2_unknown.bin". Writes use
 * apply(), so a getter in the same process sees the new value at once while the disk write happens
 * later. A getter called before anything is stored returns a FirmwareDescription built from null.
 */
package com.ixtatia.android.provider

import android.content.Context
import com.ixtatia.android.datamodel.FirmwareDescription
import java.io.File

/**
 * The Wi-Fi base's firmware versions: the one the server offers (its image is downloaded to
 * getFirmwareFile) and the one installed on the base, by the base's serial number and as the last
 * one installed.
 */
object FirmwareUpdateHelper {
    private const val PREFERENCES = "qb_firmware"
    private const val SERVER_VERSION = "server_version"
    private const val CURRENT_VERSION = "current_version"

    /**
     * Each call looks up the same named preferences file. The object holds no state of its own.
     */
    private fun preferences(context: Context) = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    @JvmStatic
    fun getServerQBFirmwareVersion(context: Context): FirmwareDescription =
        FirmwareDescription(preferences(context).getString(SERVER_VERSION, null))

    /**
     * Only firmware.version is stored, so getServerQBFirmwareVersion rebuilds the description from
     * that string alone.
     */
    @JvmStatic
    fun setServerQBFirmwareVersion(context: Context, firmware: FirmwareDescription) {
        preferences(context).edit().putString(SERVER_VERSION, firmware.version).apply()
    }

    /** The version last installed on a base (by this app), or a version of null. */
    @JvmStatic
    fun getCurrentQBFirmwareVersion(context: Context): FirmwareDescription =
        FirmwareDescription(preferences(context).getString(CURRENT_VERSION, null))

    /** Records the firmware as installed on the base with this serial number. */
    @JvmStatic
    fun setCurrentQBFirmwareVersion(context: Context, serial: String?, firmware: FirmwareDescription) {
        // The version is always written under the plain key. A non-null serial also writes it
        // under "current_version:<serial>"; serial "A1" gives "current_version:A1". The inner
        // apply { } is Kotlin's scope function on the editor, and the final apply() saves both
        // keys together.
        preferences(context).edit()
            .putString(CURRENT_VERSION, firmware.version)
            .apply {
                if (serial != null) putString("$CURRENT_VERSION:$serial", firmware.version)
            }
            .apply()
    }

    /** Where the image of this firmware version is kept. */
    @JvmStatic
    fun getFirmwareFile(context: Context, version: String?): File =
        File(File(context.filesDir, "firmware"), "qb2_${version ?: "unknown"}.bin")
}
