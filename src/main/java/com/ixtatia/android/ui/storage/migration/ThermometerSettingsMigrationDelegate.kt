/*
 * Moves a thermometer address and its unit code from older preferences into the storage built by
 * HtpSettingsStorage.create when that storage has no address yet. The unit is copied only together
 * with an address. Both old keys are removed afterwards, so a repeated run copies nothing.
 */
package com.ixtatia.android.ui.storage.migration

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.ixtatia.android.ui.thermometer.HtpSettingsStorage
import unnamed.SharedPreferencesApplier

internal class ThermometerSettingsMigrationDelegate(context: Context) : SharedPreferencesApplier {

    companion object {
        /**
         * The key is read exactly as spelled; changing the spelling would stop old stored values
         * from being found.
         */
        private const val PREFERENCE_THERMOMETER_MACC_ADDRESS = "PREFERENCE_THERMOMETER_MACC_ADDRESS"
        private const val PREFERENCE_THERMOMETER_UNIT = "PREFERENCE_THERMOMETER_UNIT"
    }

    private val settingsStorage = HtpSettingsStorage.create(context)

    override fun applyPreferences(userAwarePreferences: SharedPreferences) {
        if (!settingsStorage.hasAddress()) {
            userAwarePreferences
                .getString(PREFERENCE_THERMOMETER_MACC_ADDRESS, null)
                ?.let { macAddress ->
                    settingsStorage.setAddress(macAddress)
                    // -1 stands for no stored unit, so the new storage keeps its own unit in that
                    // case.
                    val unitCode = userAwarePreferences.getInt(PREFERENCE_THERMOMETER_UNIT, -1)
                    if (unitCode != -1) {
                        settingsStorage.setUnitCode(unitCode)
                    }
                    // Both keys are removed even when no unit was stored, because removing an
                    // absent key changes nothing.
                    userAwarePreferences.edit {
                        remove(PREFERENCE_THERMOMETER_MACC_ADDRESS)
                        remove(PREFERENCE_THERMOMETER_UNIT)
                    }
                }
        }
    }
}
