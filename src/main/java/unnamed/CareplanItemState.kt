package unnamed

/**
 * One row of a schedule's day list: a day mask (a single day's bit, or 127 for every day) and
 * whether it is chosen.
 */
data class CareplanItemState(val dayMask: Int, val isChecked: Boolean)
