/*
 * Moves a glucose-meter MAC address and its unit code from older preferences into
 * GlucometerSettingsStorage when the new storage has no address yet. The unit moves only together
 * with an address. Both old keys are then removed, so a second run finds nothing to copy.
 */
package com.ixtatia.android.ui.storage.migration

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.ixtatia.android.ui.glucometer.GlucometerSettingsStorage
import unnamed.SharedPreferencesApplier

internal class GlucometerSettingsMigrationDelegate(context: Context) : SharedPreferencesApplier {

    companion object {
        private const val PREFERENCE_GLUCOSE_METER_MAC_ADDRESS = "PREFERENCE_GLUCOSE_METER_MAC_ADDRESS"
        private const val PREFERENCE_GLUCOMETER_UNIT = "PREFERENCE_GLUCOMETER_UNIT"
    }

    private val settingsStorage = GlucometerSettingsStorage.getInstance(context)

    override fun applyPreferences(userAwarePreferences: SharedPreferences) {
        if (!settingsStorage.hasMacAddress) {
            userAwarePreferences
                .getString(PREFERENCE_GLUCOSE_METER_MAC_ADDRESS, null)
                ?.let { macAddress ->
                    settingsStorage.setMacAddress(macAddress)
                    // -1 marks a missing unit; a stored value of -1 is also skipped.
                    val unitCode = userAwarePreferences.getInt(PREFERENCE_GLUCOMETER_UNIT, -1)
                    if (unitCode != -1) {
                        settingsStorage.setStoredUnitCode(unitCode)
                    }
                    // Removal follows the writes, so the old keys are dropped only after the
                    // address is copied. A unit stored without an address stays behind.
                    userAwarePreferences.edit {
                        remove(PREFERENCE_GLUCOSE_METER_MAC_ADDRESS)
                        remove(PREFERENCE_GLUCOMETER_UNIT)
                    }
                }
        }
    }
}
