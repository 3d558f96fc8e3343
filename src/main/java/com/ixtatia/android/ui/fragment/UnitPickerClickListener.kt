/*
 * Click handler that opens a list dialog of the fragment's unit labels. Picking an entry writes
 * that label into the weight unit field when the binding exists. It then passes the chosen index,
 * a position in unitLabels, to setWeightUnit.
 */
package com.ixtatia.android.ui.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import com.ixtatia.android.ui.manual.weight.AddWeightManualMeasurementFragment

internal class UnitPickerClickListener(private val fragment: AddWeightManualMeasurementFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        AlertDialog.Builder(fragment.activity)
            .setItems(fragment.unitLabels) { dialogInterface: DialogInterface?, i: Int ->
                fragment.binding?.weightUnit?.setText(fragment.unitLabels[i])
                fragment.setWeightUnit(i)
            }
            .create()
            .show()
    }

}
