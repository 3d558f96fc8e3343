/*
 * Image view that shows one of two drawables depending on connection state. Resource ids come from
 * XML attributes, with built-in indicator drawables as fallbacks, and the view starts in the
 * disconnected state.
 */
package com.ixtatia.android.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.ixtatia.android.R

class DashboardConnectionIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Both ids are filled in readAttributes, because getResourceId returns its fallback when the
     * attribute is absent.
     */
    private var connectedDrawableRes: Int? = null

    private var disconnectedDrawableRes: Int? = null

    init {
        readAttributes(context, attrs)
        // Must follow readAttributes, or the disconnected drawable id would still be null and no
        // image would be set.
        setConnected(false)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // Only attributes from the XML tag and the theme are read, since no defStyleAttr is passed
        // here.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.DashboardConnectionIndicator)
        try {
            connectedDrawableRes = attributes.getResourceId(R.styleable.DashboardConnectionIndicator_connectedDrawable, R.drawable.circle_indicator_connected)
            disconnectedDrawableRes = attributes.getResourceId(R.styleable.DashboardConnectionIndicator_disconnectedDrawable, R.drawable.circle_indicator_disconnected)
        } finally {
            attributes.recycle()
        }
    }

    fun setConnected(connected: Boolean) {
        val drawableRes = if(connected) connectedDrawableRes else disconnectedDrawableRes

        // Setting the same connection state again reloads the same resource.
        drawableRes?.let(this::setImageResource)
    }
}
