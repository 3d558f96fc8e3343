package com.ixtatia.android.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The measurement history chart as the history layouts hold it; their bindings only hold it.
 */
class MeasurementsChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
