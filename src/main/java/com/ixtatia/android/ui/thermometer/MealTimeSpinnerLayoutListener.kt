/*
 * Sets the spinner's dropdown width to the observed view's width once that view has laid out.
 */
package com.ixtatia.android.ui.thermometer

import android.view.View
import android.widget.Spinner

class MealTimeSpinnerLayoutListener(private val mealTimeSpinner: Spinner) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int,
        right: Int, bottom: Int, oldLeft: Int,
        oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Removing itself first makes this run only on the first layout change.
        view.removeOnLayoutChangeListener(this)
        mealTimeSpinner.dropDownWidth = view.width
    }
}
