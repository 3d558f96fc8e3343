/*
 * Draws a horizontal divider over the list below each attached child except the last. Each divider
 * spans the padded width and is as tall as the drawable's intrinsic height; a null drawable draws
 * nothing.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

class HorizontalDividerDecoration(private val drawable: Drawable?) : RecyclerView.ItemDecoration() {
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val dividerLeft = parent.paddingLeft
        val dividerRight = parent.width - parent.paddingRight
        // Stopping at childCount - 2 leaves out the last child, so one or zero children give an
        // empty loop.
        val lastChildIndex = parent.childCount - 2
        for (i in 0..lastChildIndex) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val dividerTop: Int = child.bottom + params.bottomMargin
            val dividerBottom = dividerTop + (drawable?.intrinsicHeight ?: 0)
            drawable?.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
            drawable?.draw(canvas)
        }
    }
}
