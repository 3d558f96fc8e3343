/*
 * A thin typed wrapper over GeneralSettingsStorage's string preferences, using one key for the
 * cuff's address. getInstance builds a new instance on every call.
 */
package com.ixtatia.android.ui.bp

import android.content.Context
import com.ixtatia.android.ui.storage.GeneralSettingsStorage

/**
 * The blood pressure cuff's settings, shared by all users of the device.
 */
class BloodPressureSettingsStorage(context: Context) : GeneralSettingsStorage(context) {

    /** The address of the paired cuff; null when none was saved. */
    var deviceMacAddress: String?
        get() = getStringPref(PREFERENCE_BP_DEVICE_MAC_ADDRESS, null)
        set(value) {
            // Null is stored as an empty string, which hasDeviceMacAddress treats as no address.
            putStringPref(PREFERENCE_BP_DEVICE_MAC_ADDRESS, value ?: "")
        }

    /** True only when an address is stored and it is not empty. */
    fun hasDeviceMacAddress(): Boolean =
        hasKey(PREFERENCE_BP_DEVICE_MAC_ADDRESS) && !deviceMacAddress.isNullOrEmpty()

    companion object {
        private const val PREFERENCE_BP_DEVICE_MAC_ADDRESS = "PREFERENCE_BP_DEVICE_MAC_ADDRESS"

        @JvmStatic
        fun getInstance(context: Context): BloodPressureSettingsStorage = BloodPressureSettingsStorage(context)
    }
}
