/*
 * Defines blood glucose units, each with a storage code, a display string and a value range, and
 * picks the default unit from the locale's country.
 */
package com.ixtatia.android.ui.glucometer

import com.ixtatia.android.utils.Utils

sealed class BloodGlucoseUnit(val storageValue: Int, val unitStringResource: Int, val minValue: Int, val maxValue: Int) {
    abstract fun toMillimole(value: Double): Double

    companion object {
        fun getBloodGlucoseUnitByLocale(): BloodGlucoseUnit {
            return if (Utils.getLocale().country == "US") Milligram else Millimole
        }
    }
}
