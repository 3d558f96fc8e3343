/*
 * Min and max rows carry the same data; only the subclass tells them apart, and neither overrides
 * equals, so equality is by identity.
 */
package unnamed

import androidx.annotation.StringRes

/**
 * One row of the dashboard's min/max list: the day's lowest or highest value (null when there is
 * none) and the string resource of its unit.
 */
sealed class GlucoseStatisticItem(val value: Double?, @StringRes val unit: Int) {

    class MinStatistic(value: Double?, @StringRes unit: Int) : GlucoseStatisticItem(value, unit)

    class MaxStatistic(value: Double?, @StringRes unit: Int) : GlucoseStatisticItem(value, unit)
}
