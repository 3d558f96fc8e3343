/*
 * Moves an oximeter MAC address from older preferences into OximeterSettingsStorage if the new
 * storage has none, then deletes the old key. Unlike the other delegates, it constructs its
 * storage object directly.
 */
package com.ixtatia.android.ui.storage.migration

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.ixtatia.android.ui.oximeter.OximeterSettingsStorage
import unnamed.SharedPreferencesApplier

internal class OximeterSettingsMigrationDelegate(context: Context) : SharedPreferencesApplier {

    companion object {
        private const val PREFERENCE_DEVICE_MAC_ADDRESS = "PREFERENCE_DEVICE_MAC_ADDRESS"
    }

    private val settingsStorage = OximeterSettingsStorage(context)

    override fun applyPreferences(userAwarePreferences: SharedPreferences) {
        if (!settingsStorage.hasMacAddress) {
            userAwarePreferences
                .getString(PREFERENCE_DEVICE_MAC_ADDRESS, null)
                ?.let {
                    settingsStorage.setMacAddress(it)
                    // The key is deleted only after setMacAddress returns, so if that call throws,
                    // the old value is still there for the next run.
                    userAwarePreferences.edit { remove(PREFERENCE_DEVICE_MAC_ADDRESS) }
                }
        }
    }
}
