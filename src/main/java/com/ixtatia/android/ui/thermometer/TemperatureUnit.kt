/*
 * Each unit carries a storage code, a display string resource and a supported value range. The
 * companion picks a default unit from the device locale's country.
 */
package com.ixtatia.android.ui.thermometer

import com.ixtatia.android.utils.Utils

sealed class TemperatureUnit(
    val storageValue: Int,
    val unitStringResource: Int,
    val minSupportedValue: Double,
    val maxSupportedValue: Double
) {
    companion object {
        fun getTemperatureUnitByLocale(): TemperatureUnit {
            val locale = Utils.getLocale()
            // Only US, LR and MM select Fahrenheit; any other country gets Celsius.
            return when (locale.country) {
                "US" -> Fahrenheit
                "LR" -> Fahrenheit
                "MM" -> Fahrenheit
                else -> Celsius
            }
        }
    }
}
