package unnamed

import java.math.BigDecimal
import java.math.RoundingMode

/** The value rounded half up to the given number of fraction digits: round(70.25f, 1) is 70.3. */
fun round(value: Float, digits: Int): Float =
    BigDecimal(value.toString()).setScale(digits, RoundingMode.HALF_UP).toFloat()

/** The change from start to target, rounded to the given fraction digits. */
fun roundedDifference(target: Float, start: Float, digits: Int): Float = round(target - start, digits)

/** How many times min goes into max; 0 when min is 0. */
fun ratio(max: Int, min: Int): Float = if (min == 0) 0f else max.toFloat() / min
