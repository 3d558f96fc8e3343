/*
 * Inflates a section header, styles it from XML attributes, and turns taps on the whole view into
 * expand and collapse toggles. readStyle copies the text, start drawable, text appearance and
 * background color out of a TypedArray, and initView applies them to the inflated header. The
 * expanded flag lives only in this view and changes only in the click handler. Each change is
 * reported to onExpandListener before ImageBinder gets the indicator and the new state.
 */
package com.ixtatia.android.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ixtatia.android.R
import unnamed.ImageBinder

class AddActivitySectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Starts collapsed, and nothing outside the click handler changes it, so the listener is the
     * only place that learns the state.
     */
    private var expanded: Boolean = false
    private var headerView: TextView? = null
    private var expandIndicator: ImageView? = null

    /**
     * While this is null, taps leave expanded unchanged, so the state cannot drift without anyone
     * seeing it.
     */
    var onExpandListener: OnExpandListener? = null

    init {
        initView(context, attrs, defStyleAttr, defStyleRes)
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        LayoutInflater.from(context).inflate(R.layout.layout_add_activity_section_view, this, true)
        val style = readStyle(context, attrs, defStyleAttr, defStyleRes)

        headerView = findViewById<TextView>(R.id.section_header)?.apply {
            text = style.text
            setCompoundDrawablesRelativeWithIntrinsicBounds(style.drawable, null, null, null)
            // -1 is the default passed to getResourceId, so a missing mainTextStyle keeps the
            // layout's own appearance.
            style.mainTextStyle.takeIf { it != -1 }?.let(this::setTextAppearance)
        }

        // The color is applied only when the read value differs from -1, the default given to
        // getColor.
        style.background.takeIf { it != -1 }?.let { setBackgroundColor(it) }

        expandIndicator = findViewById(R.id.expand_indicator)

        // Toggling only happens while someone listens for it
        setOnClickListener {
            onExpandListener?.let {
                // The flag is flipped before the listener is called, so it receives the new state;
                // the first tap passes true.
                expanded = !expanded
                it.onExpandChanged(expanded)
                expandIndicator?.let { indicator -> ImageBinder.updateExpandIndicator(indicator, expanded) }
            }
        }
    }

    /**
     * Replaces the text read from android:text at construction.
     */
    fun setText(text: String?) {
        headerView?.text = text
    }

    private fun readStyle(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): StyledAttributes {
        val style = context.obtainStyledAttributes(attrs, R.styleable.AddActivitySectionView, defStyleAttr, defStyleRes)

        try {
            return StyledAttributes(
                style.getString(R.styleable.AddActivitySectionView_android_text),
                style.getDrawable(R.styleable.AddActivitySectionView_android_drawableStart),
                style.getResourceId(R.styleable.AddActivitySectionView_mainTextStyle, -1),
                style.getColor(R.styleable.AddActivitySectionView_android_background, -1)
            )
        } finally {
            // Recycling in finally returns the TypedArray even if a getter throws; the returned
            // data class holds only the values already read.
            style.recycle()
        }
    }

    interface OnExpandListener {
        fun onExpandChanged(expanded: Boolean)
    }

    private data class StyledAttributes(
        val text: String?,
        val drawable: Drawable?,
        val mainTextStyle: Int,
        val background: Int
    )
}
