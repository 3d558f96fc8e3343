/*
 * Implements every ViewPager page-change callback as empty, so subclasses override only the ones
 * they need.
 */
package unnamed

import androidx.viewpager.widget.ViewPager

abstract class PageChangeListenerAdapter : ViewPager.OnPageChangeListener{
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
