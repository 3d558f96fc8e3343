package com.ixtatia.android.ui.widget

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

// Pushes the last item down to the bottom edge when the content does not fill the list
class FooterLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    /**
     * Only the last item's child is moved. All others are laid out unchanged.
     */
    override fun layoutDecoratedWithMargins(child: View, left: Int, top: Int, right: Int, bottom: Int) {
        val lp = child.layoutParams as RecyclerView.LayoutParams

        if (lp.viewLayoutPosition < itemCount - 1) {
            super.layoutDecoratedWithMargins(child, left, top, right, bottom)
        } else {
            // If that child's bottom lies above this line, it is shifted down so its bottom lands
            // on the line. For example, with bottom 800 and line 1000 it moves by 200.
            val screenBottom = height - paddingBottom
            if (bottom < screenBottom) {
                val screenBottomDiff = screenBottom - bottom
                super.layoutDecoratedWithMargins(child, left, top + screenBottomDiff, right, bottom + screenBottomDiff)
            } else {
                // A child already at or below the line is never moved up.
                super.layoutDecoratedWithMargins(child, left, top, right, bottom)
            }
        }
    }
}
