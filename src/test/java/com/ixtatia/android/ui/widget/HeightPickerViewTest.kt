/*
 * Checks that HeightPickerView, when its unit dropdown switches from centimetres to feet, reports
 * the converted height with unit 1 through its callback and fills the feet and inches fields.
 */
package com.ixtatia.android.ui.widget

import android.widget.EditText
import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.ixtatia.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HeightPickerViewTest {

    @Test
    fun switchingFromCmToFeetConvertsTheHeightAndShowsFeetAndInches() {
        // Material components need a MaterialComponents theme, so the application context is
        // wrapped in one.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val picker = HeightPickerView(context)
        var reported: Pair<Float?, Int>? = null
        picker.heightPickerCallback = object : HeightPickerView.HeightPickerCallback {
            override fun onHeightChanged(height: Float?, heightUnit: Int) {
                reported = height to heightUnit
            }
        }
        picker.setHeight(180f, 0)

        // Position 0 of the unit list is feet.
        val dropdown = picker.findViewById<MaterialAutoCompleteTextView>(R.id.unit_selection)!!
        // Calls the dropdown's item listener directly with a null parent, as a tap on the popup's
        // first entry would.
        dropdown.onItemClickListener.onItemClick(null, dropdown, 0, 0)

        assertEquals(1, reported!!.second)
        // 180 cm is 180 / 30.48 ≈ 5.906 ft: 5 whole feet, and 0.906 × 12 ≈ 10.87 in, shown as 11.
        assertEquals(180f / 30.48f, reported!!.first!!, 0.001f)
        assertEquals("5", picker.findViewById<EditText>(R.id.ft_input)!!.text.toString())
        assertEquals("11", picker.findViewById<EditText>(R.id.inches_input)!!.text.toString())
    }
}
