/*
 * Shows a row of drawable resource ids as a horizontal list that ignores touch. During
 * construction it reads two dimensions from the view's styled attributes, creates the adapter with
 * the icon size and adds a spacing decoration with the gap. Callers then push icon lists through
 * setIcons, which forwards them to that adapter.
 */
package com.ixtatia.android.ui.widget.icons

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.R
import unnamed.ImageResourceAdapter
import unnamed.SpacingItemDecoration

class SimpleIconsRecyclerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attributeSet, defStyleAttr) {

    private var adapter: ImageResourceAdapter? = null

    init {
        setupView(context, attributeSet)
    }

    /**
     * Returning false means no touch is ever consumed, so the row cannot be dragged and the touch
     * events go on to the parent.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean = false

    private fun setupView(context: Context, attributeSet: AttributeSet?) {
        val style = readStyledAttributes(context, attributeSet)

        adapter = ImageResourceAdapter(style.iconSize)

        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)

        setAdapter(adapter)
        addItemDecoration(SpacingItemDecoration(style.iconsGap))
    }

    private fun readStyledAttributes(
        context: Context,
        attributeSet: AttributeSet?
    ): StyledAttributes {

        // The attributes are read by raw index, 0 for the icon size and 1 for the gap, with pixel
        // defaults of 24 and 10 when an attribute is unset or attributeSet is null.
        val array = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.SimpleIconsRecyclerView
        )

        return try {
            StyledAttributes(
                iconSize = array.getDimensionPixelOffset(
                    0,
                    24
                ),
                iconsGap = array.getDimensionPixelOffset(
                    1,
                    10
                )
            )
        } finally {
            // Recycling in finally returns the TypedArray even when reading a dimension throws.
            array.recycle()
        }
    }

    fun setIcons(icons: List<Int>?) {
        // The list, or null, is handed to submitList unchanged.
        adapter?.submitList(icons)
    }

    private data class StyledAttributes(
        val iconSize: Int,
        val iconsGap: Int
    )

    companion object
}
