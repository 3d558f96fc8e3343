/*
 * Averages the values over n and rounds: sum 5 over 3 gives 2.
 */
package unnamed

import kotlin.math.roundToInt

internal fun IntArray.average(n: Int = this.size): Int {
    return (this.sum() / n.toFloat()).roundToInt()
}
