/*
 * Checks that the banner's subscribe and close buttons each call their own method on
 * subscriptionBannerListener.
 */
package com.ixtatia.android.ui.widget

import android.view.View
import com.ixtatia.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SubscriptionBannerTest {

    @Test
    fun theBannersButtonsReachItsListener() {
        val banner = SubscriptionBanner(RuntimeEnvironment.getApplication())
        val clicks = mutableListOf<String>()
        banner.subscriptionBannerListener = object : SubscriptionBanner.SubscriptionBannerListener {
            override fun onSubscribeClick() { clicks += "subscribe" }
            override fun onCloseClick() { clicks += "close" }
        }

        banner.findViewById<View>(R.id.btn_subscribe_now)!!.performClick()
        banner.findViewById<View>(R.id.btn_close_banner)!!.performClick()

        // The list keeps call order, so two buttons wired the other way round fail the check.
        assertEquals(listOf("subscribe", "close"), clicks)
    }
}
