package unnamed

import android.graphics.RectF

/**
 * A helper class for managing touch regions. This class allows you to add touchable rectangles
 * and check if touch events occur within these rectangles.
 */
class TouchRegions {
    /**
     * Kept in insertion order; overlapping rectangles are allowed.
     */
    private val rects = ArrayList<RectF>()

    /**
     * Adds a rectangle to the touchable regions list.
     *
     * @param left   The left coordinate of the rectangle.
     * @param top    The top coordinate of the rectangle.
     * @param right  The right coordinate of the rectangle.
     * @param bottom The bottom coordinate of the rectangle.
     */
    fun addRect(left: Float, top: Float, right: Float, bottom: Float) {
        rects.add(RectF(left, top, right, bottom))
    }

    /**
     * Clears all rectangles from the touchable regions list.
     */
    fun clear() {
        rects.clear()
    }

    /**
     * Checks whether a touch event occurred within any of the defined touchable regions.
     *
     * @param x The X-coordinate of the touch event.
     * @param y The Y-coordinate of the touch event.
     * @return True if the touch event occurred within any of the defined regions, false otherwise.
     */
    fun containsPoint(x: Float, y: Float): Boolean {
        // RectF.contains includes left and top but excludes right and bottom, and an empty rect
        // contains nothing. Example: (0,0,10,10) contains (0,0) but not (10,5). With no rectangles
        // the result is false.
        return rects.any { rect -> rect.contains(x, y) }
    }
}
