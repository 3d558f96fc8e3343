/*
 * Gives every ViewPager page-change callback an empty body, so subclasses override only the ones
 * they need.
 */
package com.ixtatia.android.ui.widget

import androidx.viewpager.widget.ViewPager

abstract class SimplePageChangedListener : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    override fun onPageSelected(position: Int) = Unit

    override fun onPageScrollStateChanged(state: Int) = Unit
}
