/*
 * Lists the meal-time choices, each pairing a display string with a relation code; Unspecified has
 * a null code.
 */
package com.ixtatia.android.ui.glucometer

import com.ixtatia.android.R

sealed class MealTimeUnit(val title: Int, val relation: Int?) {
    object Unspecified: MealTimeUnit(R.string.meal_time_unspecified, null)
    object BeforeMeal: MealTimeUnit(R.string.txt_blood_glucose_before_meal, 1)
    object AfterMeal: MealTimeUnit(R.string.txt_blood_glucose_after_meal, 2)
}
