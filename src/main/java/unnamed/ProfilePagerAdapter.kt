/*
 * Pager adapter with exactly two pages. The supplied factory builds each fragment from its
 * position, 0 or 1.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class ProfilePagerAdapter(
    fragment: Fragment,
    private val fragmentsProvider: PageFragmentFactory
) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment = fragmentsProvider.createFragment(position)

    companion object
}
