/*
 * Milligram unit, stored as 1 with a range of 0 to 2700; it converts to mmol by dividing, so 180
 * becomes 10.
 */
package com.ixtatia.android.ui.glucometer

import com.ixtatia.android.R

internal object Milligram : BloodGlucoseUnit(
    storageValue = 1,
    unitStringResource = R.string.txt_mg_unit_name,
    minValue = 0,
    maxValue = 2700
) {
    // 18 mg/dL per mmol/L
    override fun toMillimole(value: Double): Double {
        return value / 18
    }
}
