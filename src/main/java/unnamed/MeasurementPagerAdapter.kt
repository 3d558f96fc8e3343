/*
 * Reports a single page, so ViewPager2 only ever asks createPage for position 0;
 * FragmentStateAdapter keeps that page's saved state itself.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The pages of a user's measurement tabs, one page, made by createPage for its position.
 */
class MeasurementPagerAdapter(
    fragment: Fragment,
    private val createPage: (Int) -> Fragment
) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment = createPage(position)

    override fun getItemCount(): Int = 1
}
