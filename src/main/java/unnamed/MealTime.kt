/*
 * Lists meal timing choices, each pairing a string resource label with an optional meal type id;
 * Unspecified carries no id.
 */
package unnamed

import com.ixtatia.android.R

sealed class MealTime(private val labelResId: Int, private val mealTypeId: Int?) {
    object Unspecified : MealTime(R.string.meal_time_unspecified, null)
    object BeforeMeal : MealTime(R.string.txt_blood_glucose_before_meal, 1)
    object AfterMeal : MealTime(R.string.txt_blood_glucose_after_meal, 2)

    fun getMealTypeId() = mealTypeId
    fun getLabelResId() = labelResId
}
