/*
 * Reads and writes the thermometer's settings under fixed keys through GeneralSettingsStorage's
 * typed helpers. Each getter supplies a default for an absent key. hasTimestamp and hasAddress let
 * callers tell a stored value from that default. Most setters return the storage itself, so a
 * measurement's value and timestamp can be written in one chain.
 */
package com.ixtatia.android.ui.thermometer

import android.content.Context
import com.ixtatia.android.ui.storage.GeneralSettingsStorage

class HtpSettingsStorage(context: Context) : GeneralSettingsStorage(context) {

    companion object {
        @JvmStatic
        fun create(context: Context): HtpSettingsStorage = HtpSettingsStorage(context)
    }

    /**
     * Gives -1 when no unit was ever stored.
     */
    private fun getUnitCode(): Int = getIntPref("PREFERENCE_THERMOMETER_UNIT", -1)

    fun getMaccAddress(): String? =
        getStringPref("PREFERENCE_THERMOMETER_MACC_ADDRESS", null)

    /**
     * The 0f default cannot be told apart from a stored reading of zero.
     */
    fun getMeasurementValue(): Float =
        getFloatPref("PREFERENCE_MEASUREMENT_VALUE", 0f)

    fun getTimestamp(): Long =
        getLongPref("PREFERENCE_THERMOMETER_TIMESTAMP", -1L)

    /**
     * Only codes 0 and 1 map to a stored unit; any other code, including the unset -1, falls back
     * to the locale's unit without storing it.
     */
    fun getTemperatureUnit(): TemperatureUnit {
        return when (getUnitCode()) {
            0 -> Celsius
            1 -> Fahrenheit
            else -> TemperatureUnit.getTemperatureUnitByLocale()
        }
    }

    /**
     * True only once a timestamp has been written, which separates a real -1 from the default.
     */
    fun hasTimestamp(): Boolean = hasKey("PREFERENCE_THERMOMETER_TIMESTAMP") &&
            hasKey("PREFERENCE_THERMOMETER_TIMESTAMP")

    fun hasAddress(): Boolean = hasKey("PREFERENCE_THERMOMETER_MACC_ADDRESS")

    fun setAddress(address: String): HtpSettingsStorage = apply {
        putStringPref("PREFERENCE_THERMOMETER_MACC_ADDRESS", address)
    }

    fun setMeasurementValue(value: Float): HtpSettingsStorage = apply {
        putFloatPref("PREFERENCE_MEASUREMENT_VALUE", value)
    }

    fun setTemperatureUnit(unit: TemperatureUnit) {
        // Stores the unit's storageValue, which getTemperatureUnit reads back only when it is 0 or
        // 1.
        setUnitCode(unit.storageValue)
    }

    fun setTimestamp(timestamp: Long): HtpSettingsStorage = apply {
        putLongPref("PREFERENCE_THERMOMETER_TIMESTAMP", timestamp)
    }

    fun setUnitCode(code: Int): HtpSettingsStorage =
        apply {
            putIntPref("PREFERENCE_THERMOMETER_UNIT", code)
        }

    fun setVersion(version: Int): HtpSettingsStorage = apply {
        putIntPref("PREFERENCE_THERMOMETER_VERSION", version)
    }
}
