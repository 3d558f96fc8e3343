package com.ixtatia.android.shopify.view.checkout

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The checkout's total summary as the checkout totals layout holds it; its binding only holds it.
 */
class TotalSummaryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
