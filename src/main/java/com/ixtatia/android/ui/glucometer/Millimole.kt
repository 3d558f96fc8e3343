/*
 * Millimole unit, stored as 0 with a range of 0 to 150; toMillimole returns the value unchanged,
 * and toMilligram turns 5.5 into 99.
 */
package com.ixtatia.android.ui.glucometer

import com.ixtatia.android.R

internal object Millimole : BloodGlucoseUnit(
    storageValue = 0,
    unitStringResource = R.string.txt_mmol_unit_name,
    minValue = 0,
    maxValue = 150
) {
    override fun toMillimole(value: Double): Double {
        return value
    }

    // 18 mg/dL per mmol/L
    fun toMilligram(value: Double): Double {
        return value * 18
    }
}
