/*
 * A FrameLayout that inflates a subscription banner and forwards taps on its close and subscribe
 * buttons to the listener. The listener is read at tap time, so it can be set or replaced after
 * construction. With no listener, taps are ignored. If a button id is missing from the layout,
 * that button simply gets no handler.
 */
package com.ixtatia.android.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import com.ixtatia.android.R

class SubscriptionBanner @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    var subscriptionBannerListener: SubscriptionBannerListener? = null

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_subscription_banner, this, true)

        findViewById<ImageView>(R.id.btn_close_banner)?.setOnClickListener {
            onCloseButtonClick(this, it)
        }

        findViewById<Button>(R.id.btn_subscribe_now)?.setOnClickListener {
            onSubscribeButtonClick(this, it)
        }

    }

    private fun onCloseButtonClick(subscriptionBanner: SubscriptionBanner, view: View) {
        subscriptionBanner.subscriptionBannerListener?.onCloseClick()
    }

    private fun onSubscribeButtonClick(subscriptionBanner: SubscriptionBanner, view: View) {
        subscriptionBanner.subscriptionBannerListener?.onSubscribeClick()
    }

    /**
     * Implemented by the host to react to the banner's two buttons; each callback is invoked once
     * per tap.
     */
    interface SubscriptionBannerListener {
        fun onSubscribeClick()

        fun onCloseClick()
    }
}
