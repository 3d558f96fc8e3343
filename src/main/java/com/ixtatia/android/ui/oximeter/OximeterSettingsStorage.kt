/*
 * Reads and writes one saved device MAC address under a single preference key through the
 * inherited preference helpers; this class holds no cached copy.
 */
package com.ixtatia.android.ui.oximeter

import android.content.Context
import com.ixtatia.android.ui.storage.GeneralSettingsStorage

class OximeterSettingsStorage(context: Context) : GeneralSettingsStorage(context) {
    val macAddress: String?
        get() = getStringPref("PREFERENCE_DEVICE_MAC_ADDRESS", null)

    /**
     * True only when the key exists and its stored value is neither null nor empty, so a saved
     * empty string counts as no address.
     */
    val hasMacAddress: Boolean
        get() = hasKey("PREFERENCE_DEVICE_MAC_ADDRESS") && !macAddress.isNullOrEmpty()

    fun setMacAddress(macAddress: String) {
        putStringPref("PREFERENCE_DEVICE_MAC_ADDRESS", macAddress)
    }

    companion object {
        // Creates a new storage instance on every call
        @JvmStatic
        fun getInstance(context: Context): OximeterSettingsStorage {
            return OximeterSettingsStorage(context)
        }
    }
}
