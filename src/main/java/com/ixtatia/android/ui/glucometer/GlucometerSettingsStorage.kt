/*
 * Keeps the glucose meter's display unit and MAC address in preferences through
 * GeneralSettingsStorage's typed getters and setters. The unit is stored as an integer code and
 * turned back into a BloodGlucoseUnit on read, with a locale-based fallback.
 */
package com.ixtatia.android.ui.glucometer

import android.content.Context
import com.ixtatia.android.ui.storage.GeneralSettingsStorage

const val PREFERENCE_GLUCOMETER_UNIT = "PREFERENCE_GLUCOMETER_UNIT"
const val PREFERENCE_GLUCOSE_METER_MAC_ADDRESS =
    "PREFERENCE_GLUCOSE_METER_MAC_ADDRESS"

class GlucometerSettingsStorage(context: Context):GeneralSettingsStorage(context) {

    private val currentGlucoseUnit: Int get() = getIntPref(PREFERENCE_GLUCOMETER_UNIT, -1)

    /**
     * Stored codes are the units' storage values (1 is mg/dL, 0 is mmol/L); any other value,
     * including unset, gives the locale's default unit.
     */
    fun getGlucoseUnit(): BloodGlucoseUnit = when (currentGlucoseUnit) {
        Milligram.storageValue -> Milligram
        Millimole.storageValue -> Millimole
        else -> BloodGlucoseUnit.getBloodGlucoseUnitByLocale()
    }

    val macAddress: String? get() = getStringPref(PREFERENCE_GLUCOSE_METER_MAC_ADDRESS, null)

    /**
     * True only when the key exists and holds a non-empty string; an empty stored address counts
     * as none.
     */
    val hasMacAddress: Boolean
        get() {
            val hasKey = hasKey(PREFERENCE_GLUCOSE_METER_MAC_ADDRESS)
            return if (hasKey) {
                val address = macAddress
                !address.isNullOrEmpty()
            } else false
        }

    fun setGlucoseUnit(unit: BloodGlucoseUnit) = setStoredUnitCode(unit.storageValue)

    fun setMacAddress(value: String) = putStringPref(PREFERENCE_GLUCOSE_METER_MAC_ADDRESS, value)

    /**
     * Stores any code without checking it; a code that matches neither unit reads back as the
     * locale default.
     */
    fun setStoredUnitCode(code: Int) {
        putIntPref(PREFERENCE_GLUCOMETER_UNIT, code);
    }

    companion object{
        @JvmStatic
        fun getInstance(context: Context) = GlucometerSettingsStorage(context)
    }
}
