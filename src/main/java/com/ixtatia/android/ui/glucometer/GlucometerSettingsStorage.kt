package com.ixtatia.android.ui.glucometer

import android.content.Context
import com.ixtatia.android.ui.storage.GeneralSettingsStorage
import unnamed.MeasurementUnit
import unnamed.MgDlUnit
import unnamed.MmolUnit

const val PREFERENCE_GLUCOMETER_UNIT = "PREFERENCE_GLUCOMETER_UNIT"
const val PREFERENCE_GLUCOSE_METER_MAC_ADDRESS =
    "PREFERENCE_GLUCOSE_METER_MAC_ADDRESS"

class GlucometerSettingsStorage(context: Context):GeneralSettingsStorage(context) {

    /**
     * -1 marks an unset preference, which getGlucoseUnit maps to the default unit.
     */
    private val currentGlucoseUnit: Int get() = getIntPref(PREFERENCE_GLUCOMETER_UNIT, -1)

    /**
     * Stored codes: 0 is mg/dL, 1 is mmol/L; any other value, including unset, gives
     * MeasurementUnit.defaultUnit().
     */
    fun getGlucoseUnit(): MeasurementUnit = when (currentGlucoseUnit) {
        0 -> MgDlUnit
        1 -> MmolUnit
        else -> MeasurementUnit.defaultUnit()
    }

    val macAddress: String? get() = getStringPref(PREFERENCE_GLUCOSE_METER_MAC_ADDRESS, null)

    /**
     * True only when the key exists and the stored address is neither null nor empty.
     */
    val hasMacAddress: Boolean
        get() {
            val hasKey = hasKey(PREFERENCE_GLUCOSE_METER_MAC_ADDRESS)
            return if (hasKey) {
                val address = macAddress
                !address.isNullOrEmpty()
            } else false
        }

    /**
     * Stores unit.dbValue, so that value must match the 0/1 codes read back by getGlucoseUnit.
     */
    fun setGlucoseUnit(unit: MeasurementUnit) = setStoredUnitCode(unit.dbValue)

    fun setMacAddress(value: String) = putStringPref(PREFERENCE_GLUCOSE_METER_MAC_ADDRESS, value)

    fun setStoredUnitCode(code: Int) {
        putIntPref(PREFERENCE_GLUCOMETER_UNIT, code);
    }

    companion object{
        @JvmStatic
        fun getInstance(context: Context) = GlucometerSettingsStorage(context)
    }
}
