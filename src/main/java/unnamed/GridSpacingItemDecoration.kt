package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds spacing around grid items by adapter position. Vertical grids get top, left and bottom
 * gaps. Any other orientation gets leading and trailing gaps, swapped for RTL.
 */
class GridSpacingItemDecoration(
        private val spacing: Int,
        private val numberColumns: Int,
        private val orientation: Int,
        private val isRtl: Boolean) : RecyclerView.ItemDecoration() {

    /**
     * numberColumns must be above zero, since positions are taken modulo it.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // E.g. with 3 columns, positions 0 to 2 get a top gap and positions 0, 3 and 6 a left gap.
        if (orientation == RecyclerView.VERTICAL) {
            outRect.run {
                // Only the first row gets a top gap, so gaps between rows come from the bottom
                // offsets alone and are not doubled.
                if (parent.getChildAdapterPosition(view) < numberColumns) {
                    top = spacing
                }
                // The first column gets the outer left gap, since each item supplies only its own
                // side.
                if (parent.getChildAdapterPosition(view) % numberColumns == 0) {
                    left = spacing
                }
                // Every item gets a bottom gap, and in vertical orientation no right gap is set.
                bottom = spacing
            }
        } else {
            outRect.run {
                // In RTL layouts the leading edge is the right, so the sides swap.
                if (parent.getChildAdapterPosition(view) % numberColumns == 0) {
                    if (isRtl) right = spacing else left = spacing
                }
                // Compares the raw position, not position modulo columns, so only the item at
                // index numberColumns - 1 lacks a trailing gap.
                if (parent.getChildAdapterPosition(view) != numberColumns - 1) {
                    if (isRtl) left = spacing else right = spacing
                }
            }
        }
    }
}
