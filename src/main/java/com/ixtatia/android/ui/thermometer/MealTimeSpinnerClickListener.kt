/*
 * Forwards a click on any view to the meal-time spinner so its dropdown opens.
 */
package com.ixtatia.android.ui.thermometer

import android.view.View
import android.widget.Spinner

class MealTimeSpinnerClickListener(private val mealTimeSpinner: Spinner) : View.OnClickListener {
    override fun onClick(v: View) {
        mealTimeSpinner.performClick()
    }
}
