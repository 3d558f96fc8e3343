/*
 * A value holder for one drawable and five text-appearance resource ids for a measurement row. Its
 * hand-written toString labels the output "StyledAttributes(...)" instead of using the class name.
 */
package com.ixtatia.android.ui.widget

import android.graphics.drawable.Drawable

internal data class MeasurementStyle(
    val endImageDrawable: Drawable?,
    val titleTextStyle: Int,
    val dateTextStyle: Int,
    val additionalDataTextStyle: Int,
    val unitTextStyle: Int,
    val valueTextStyle: Int
) {
    override fun toString(): String =
        "StyledAttributes(endImageDrawable=" + endImageDrawable + ", titleTextStyle=" + titleTextStyle +
            ", dateTextStyle=" + dateTextStyle + ", additionalDataTextStyle=" + additionalDataTextStyle +
            ", unitTextStyle=" + unitTextStyle + ", valueTextStyle=" + valueTextStyle + ")"
}
