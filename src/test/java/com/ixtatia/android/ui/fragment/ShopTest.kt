/*
 * Checks the shop screen. The shop must be available, the collection activity must show five
 * device pages with a matching indicator, and the buy button must hand over to a view intent for
 * the shop's host.
 */
package com.ixtatia.android.ui.fragment

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.ixtatia.android.R
import com.ixtatia.android.shopify.view.collections.CollectionListActivity
import com.ixtatia.android.ui.widget.PagerIndicator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.isShopAvailable

@RunWith(RobolectricTestRunner::class)
class ShopTest {

    @Test
    fun theShopShowsTheDevicePagesAndHandsTheBuyingToTheShopsCheckout() {
        val app = RuntimeEnvironment.getApplication()
        // Precondition: the rest of the test assumes the shop is enabled for this app.
        assertTrue(isShopAvailable(app))
        val shop = Robolectric.buildActivity(CollectionListActivity::class.java, CollectionListActivity.createStartIntent(app)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Shop", shop.title.toString())
        val pager = shop.requireViewById<ViewPager>(R.id.buy_now_fragment_pager)
        assertEquals(5, pager.adapter!!.count)
        assertEquals(5, shop.requireViewById<PagerIndicator>(R.id.pager_indicator).childCount)
        assertEquals("Measure anywhere", pager.getChildAt(0).requireViewById<TextView>(R.id.head_description).text.toString())
        // Jumps straight to index 4, the last of five pages, without a smooth scroll, then idles
        // so the page is in place before buying.
        pager.setCurrentItem(4, false)
        shadowOf(Looper.getMainLooper()).idle()

        shop.requireViewById<Button>(R.id.buy_now_btn).performClick()
        val checkout = shadowOf(shop).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, checkout.action)
        // Only the intent's action and host are checked, not its full address.
        assertEquals("www.shop.example", checkout.data!!.host)
    }
}
