package com.ixtatia.android.ui.widget

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

// Pushes the last item down to the bottom edge when the content does not fill the list
class FooterLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    /**
     * Only a child whose lp.a() is at least Y() - 1 is moved. All others are laid out unchanged.
     */
    override fun z0(child: View, left: Int, top: Int, right: Int, bottom: Int) {
        val lp = child.layoutParams as RecyclerView.LayoutParams

        if (lp.a() < Y() - 1) {
            super.z0(child, left, top, right, bottom)
        } else {
            // If that child's bottom lies above this line, it is shifted down so its bottom lands
            // on the line. For example, with bottom 800 and line 1000 it moves by 200.
            val screenBottom = W() - d0()
            if (bottom < screenBottom) {
                val screenBottomDiff = screenBottom - bottom
                super.z0(child, left, top + screenBottomDiff, right, bottom + screenBottomDiff)
            } else {
                // A child already at or below the line is never moved up.
                super.z0(child, left, top, right, bottom)
            }
        }
    }
}
