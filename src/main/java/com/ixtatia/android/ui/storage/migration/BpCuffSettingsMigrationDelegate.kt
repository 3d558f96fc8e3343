/*
 * Copies a blood-pressure cuff MAC address from older preferences, supplied by the caller, into
 * BloodPressureSettingsStorage. Nothing is copied when the old key is absent.
 */
package com.ixtatia.android.ui.storage.migration

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.ixtatia.android.ui.bp.BloodPressureSettingsStorage
import unnamed.SharedPreferencesApplier

internal class BpCuffSettingsMigrationDelegate(context: Context) :
    SharedPreferencesApplier {

    companion object {
        private const val TAIDOC_DEVICE_MAC_ADDRESS = "TAIDOC_DEVICE_MAC_ADDRESS"
    }

    private val settingsStorage = BloodPressureSettingsStorage.getInstance(context)

    override fun applyPreferences(userAwarePreferences: SharedPreferences) {
        // This guard keeps an address already in the new storage from being overwritten, so later
        // runs change nothing once an address is stored.
        if (!settingsStorage.hasDeviceMacAddress()) {
            userAwarePreferences
                .getString(TAIDOC_DEVICE_MAC_ADDRESS, null)
                ?.let { settingsStorage.deviceMacAddress = it }
                ?.also {
                    // The old key is left in place
                    userAwarePreferences.edit { }
                }
        }
    }
}
