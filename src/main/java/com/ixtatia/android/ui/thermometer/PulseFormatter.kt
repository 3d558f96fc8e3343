/*
 * Number picker formatter that shows the picker's minimum as an empty label and any other value
 * through Utils.formatInteger.
 */
package com.ixtatia.android.ui.thermometer

import android.widget.NumberPicker

import com.ixtatia.android.utils.Utils

class PulseFormatter(
    private val picker: NumberPicker
) : NumberPicker.Formatter {
    override fun format(value: Int): String =
        if (value == picker.minValue)
            ""
        else
            Utils.formatInteger(value)

}
