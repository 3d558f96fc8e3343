/*
 * Turns a weight goal and the current weight into display data for the profile's weight unit.
 * `map` loads the profile units on the IO dispatcher and returns a wrapper with no goal data when
 * there is no goal. Otherwise it derives two numbers, converts them from unit 0 to the profile
 * unit, and formats each through `formatValue`. Unit 2 is routed to stones-and-pounds text. The
 * same call also decides whether the goal counts as completed and whether the completion popup is
 * still due.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.provider.ProfileProvider
import java.text.NumberFormat
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CurrentGoalMapper(private val context: Context, private val userId: Long) {

    private val formatter by lazy { WeightFormatter() }

    private fun formatValue(value: Float, unit: Int, withSign: Boolean, numberFormat: NumberFormat, isRounded: Boolean): String {
        // Unit 2 is formatted as stones and pounds
        val formattedValue = if (unit == 2) {
            formatWeight(value, isRounded, numberFormat)
        } else {
            "${Convert.weightToString(value, 0, unit, numberFormat)} ${context.getString(WeightUnitConverter.getWeightUnitNameRes(unit))}"
        }
        // Only values above zero get a leading "+", so zero and negative values are left as
        // formatted.
        return if (withSign && value > 0) "+$formattedValue" else formattedValue
    }

    private fun formatWeight(value: Float, isRounded: Boolean, numberFormat: NumberFormat): String {
        val valueInt = value.toInt()
        // Under one whole stone and not rounded, only the fractional part is shown, in pounds. For
        // example, 0.5 gives valueInt 0 and (0.5 - 0) * 14 = 7 pounds.
        return if (abs(valueInt) < 1 && !isRounded) {
            Convert.formatPounds(context, numberFormat.format((value - valueInt) * 14))
        } else Convert.getStonesWeightText(context, value, 0, numberFormat)
    }

    suspend fun map(currentGoal: CurrentGoal?, currentValue: Float?, showDifference: Boolean = false, goalCompleteDialogIsDisplayed: Boolean = false): CurrentGoalWrapper {
        val profileUnits = withContext(Dispatchers.IO) {
            ProfileProvider.getProfileUnits(context, userId)
        }
        val heightUnit = profileUnits.heightUnit
        val weightUnit = profileUnits.weightUnit
        if (currentGoal == null) {
            return CurrentGoalWrapper(null, weightUnit, heightUnit)
        }
        val numberFormat = formatter.getNumberFormat(weightUnit)
        // A missing current weight counts as 0, so the difference then equals the whole target.
        val currentValueNotNull = currentValue ?: 0F
        val target = currentGoal.target
        val difference = target - currentValueNotNull
        // A positive weekly target means gaining, and the goal is met once current >= target. Zero
        // or negative means losing, met once current <= target. For example, target 70 with
        // current 69 and -0.5 per week is completed.
        val weightDirection = currentGoal.targetPerWeek.toFloat() > 0F
        val isGoalCompleted = weightDirection && currentValueNotNull >= target
                || !weightDirection && currentValueNotNull <= target
        // Goal values are kept in unit 0 and converted to the profile's weight unit
        val difference1 = if (showDifference) {
            // With showDifference the first value is the remaining difference, using the format's
            // minimum fraction digits in unit 0. Without it, the first value is the goal target
            // itself.
            if (weightUnit == 0) roundedDifference(target, currentValueNotNull, numberFormat.minimumFractionDigits) else difference
        } else currentGoal.target
        val difference2 = WeightUnitConverter.convert(0, weightUnit, difference1)
        // The second value is always the difference, using the maximum fraction digits in unit 0.
        val difference3 = if (weightUnit == 0) roundedDifference(target, currentValueNotNull, numberFormat.maximumFractionDigits)
        else WeightUnitConverter.convert(0, weightUnit, difference)
        val currentGoalData = CurrentGoalData(
                difference2,
                difference3,
                formatValue(difference2, weightUnit, showDifference, numberFormat, !showDifference),
                formatValue(difference3, weightUnit, showDifference, numberFormat, false)
        )
        return CurrentGoalWrapper(
                currentGoalData,
                weightUnit,
                heightUnit,
                isGoalCompleted,
                isGoalCompleted && !goalCompleteDialogIsDisplayed
        )
    }
}
