/*
 * setPager moves the page listener from any previous pager to the new one and rebuilds the dots.
 * update keeps one ImageView per adapter page, adding or removing at the end, and gives the
 * current item the active drawable. Each page selection redraws the dots before the callback gets
 * the new position. A change in the adapter's count shows only at the next setPager,
 * setCircleDrawables or page selection.
 */
package com.ixtatia.android.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.ixtatia.android.R

/**
 * One circle per page of a pager, the current page's drawn with the active drawable; it tells its
 * callback when the page changes.
 */
class PagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    fun interface Callback {
        fun onPageChanged(position: Int)
    }

    private var pager: ViewPager? = null
    private var callback: Callback? = null
    /**
     * Defaults come from the app's drawables. setCircleDrawables may replace them, and a null
     * drawable leaves those dots empty.
     */
    private var activeDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_pager_item_active)
    private var inactiveDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_pager_item_inactive)

    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            update()
            callback?.onPageChanged(position)
        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun setPager(pager: ViewPager) {
        // Without this removal, the old pager would keep redrawing this indicator and calling the
        // callback.
        this.pager?.removeOnPageChangeListener(pageListener)
        this.pager = pager
        pager.addOnPageChangeListener(pageListener)
        update()
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun setCircleDrawables(active: Drawable?, inactive: Drawable?) {
        activeDrawable = active
        inactiveDrawable = inactive
        update()
    }

    private fun update() {
        // Nothing happens until a pager is set. A pager without an adapter counts as 0 pages, so
        // all dots are removed.
        val pager = pager ?: return
        val count = pager.adapter?.count ?: 0
        val margin = resources.getDimensionPixelSize(R.dimen.acct_pager_indicator_margin)
        while (childCount < count) {
            addView(ImageView(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                setMargins(margin, margin, margin, margin)
            })
        }
        while (childCount > count) removeViewAt(childCount - 1)
        for (i in 0 until count) {
            (getChildAt(i) as ImageView).setImageDrawable(if (i == pager.currentItem) activeDrawable else inactiveDrawable)
        }
    }
}
