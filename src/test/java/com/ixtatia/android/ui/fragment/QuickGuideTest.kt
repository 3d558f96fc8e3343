/*
 * Checks the reset quick guide. It replaces the action bar title, shows its steps in a pager with
 * one indicator dot per page, and moves the highlighted dot as the page changes. When removed, it
 * puts the earlier title back.
 */
package com.ixtatia.android.ui.fragment

import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.ixtatia.android.R
import com.ixtatia.android.ui.widget.PagerIndicator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QuickGuideTest {

    @Test
    fun theResetGuideShowsItsStepsPageByPageAndGivesTheTitleBack() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Set beforehand so that the title's restoration can be checked after the guide is
        // removed.
        activity.supportActionBar!!.title = "Profile"
        val guide = QuickGuideDetailsFragment.newInstance(R.string.qy_reset)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, guide).commitNow()
        // Idling lets the pager create its first page before the page is read.
        shadowOf(Looper.getMainLooper()).idle()
        val pager = guide.requireView().requireViewById<ViewPager>(R.id.view_pager)
        val indicator = guide.requireView().requireViewById<PagerIndicator>(R.id.pager_indicator)
        assertEquals("Reset", activity.supportActionBar!!.title.toString())
        assertEquals(4, pager.adapter!!.count)
        assertEquals(4, indicator.childCount)
        assertEquals(activity.getString(R.string.help_reset_step1),
            pager.getChildAt(0).requireViewById<TextView>(R.id.info_text).text.toString())
        // The drawable dot 0 shows while page 0 is current. After the pager turns to page 1, that
        // drawable is no longer on dot 0 but on dot 1.
        val first = (indicator.getChildAt(0) as ImageView).drawable
        pager.currentItem = 1
        assertNotSame(first, (indicator.getChildAt(0) as ImageView).drawable)
        assertEquals(first, (indicator.getChildAt(1) as ImageView).drawable)
        // Gone (Back), the guide puts back the title it replaced.
        activity.supportFragmentManager.beginTransaction().remove(guide).commitNow()
        assertEquals("Profile", activity.supportActionBar!!.title.toString())
    }
}
