package com.ixtatia.android.ui.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View

internal class UnitPickerClickListener(private val fragment: AddWeightManualMeasurementFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        AlertDialog.Builder(fragment.activity)
            .setItems(fragment.units) { dialogInterface: DialogInterface?, i: Int ->
                fragment.binding.weightUnit.setText(fragment.units[i])
                fragment.onNewWeightUnitSelected(i)
            }
            .create()
            .show()
    }

}
