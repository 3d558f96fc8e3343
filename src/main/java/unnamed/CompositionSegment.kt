package unnamed

import android.util.Range

/**
 * One segment of a body composition scale: its value range, label and colour.
 */
data class CompositionSegment(val range: Range<Double>, val labelRes: Int, val colorRes: Int)
