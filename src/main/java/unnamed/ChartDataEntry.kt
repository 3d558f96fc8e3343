/*
 * CandleEntry subclass adding an Int-x constructor and two read-only views. markerData returns the
 * entry's data object. isEmpty tests the no-values sentinel that ChartDataSet.calcMinMax and
 * ChartUtils.getEntriesInRange skip.
 */
package unnamed

import com.github.mikephil.charting.data.CandleEntry

/**
 * One candle of a range chart (MPAndroidChart's CandleEntry): the shadow runs from [topCutoff]
 * (high) to [bottomCutoff] (low), the body from [topClip] (open) to [bottomClip] (close); y is the
 * middle of the shadow. An entry whose high is Float.MIN_VALUE and low Float.MAX_VALUE holds no
 * values: it keeps the x slot and its marker, and is neither drawn nor counted in the y range.
 */
class ChartDataEntry(
    x: Float,
    topCutoff: Float,
    bottomCutoff: Float,
    topClip: Float,
    bottomClip: Float,
    marker: Any? = null
) : CandleEntry(x, topCutoff, bottomCutoff, topClip, bottomClip, marker) {

    constructor(
        x: Int,
        topCutoff: Float,
        bottomCutoff: Float,
        topClip: Float,
        bottomClip: Float,
        marker: Any? = null
    ) : this(x.toFloat(), topCutoff, bottomCutoff, topClip, bottomClip, marker)

    val markerData: Any? get() = data

    /**
     * Both sentinels must match exactly. Float.MIN_VALUE is the smallest positive float, not the
     * most negative one, so a real high of 0 does not match.
     */
    val isEmpty: Boolean get() = high == Float.MIN_VALUE && low == Float.MAX_VALUE
}
