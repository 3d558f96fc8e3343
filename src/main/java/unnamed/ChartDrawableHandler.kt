/*
 * Collects icon rectangles while drawing and answers touch hit tests against them. clearIconBounds
 * must run before each redraw, or rectangles from earlier passes keep matching.
 */
package unnamed

import android.graphics.RectF

/**
 * Where the x axis icons were drawn on the last pass, so that a touch can be matched to an icon.
 */
open class ChartDrawableHandler {
    private val iconBounds = mutableListOf<RectF>()

    fun addIconBounds(left: Float, top: Float, right: Float, bottom: Float) {
        iconBounds.add(RectF(left, top, right, bottom))
    }

    fun clearIconBounds() {
        iconBounds.clear()
    }

    /** Whether the point lies on one of the icons drawn last. */
    fun containsPoint(x: Float, y: Float): Boolean = iconBounds.any { it.contains(x, y) }
}
