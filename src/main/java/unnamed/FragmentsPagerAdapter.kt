/*
 * ViewPager2 adapter with exactly two pages, each fragment created on demand by the supplied
 * factory from its position.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentsPagerAdapter(fragment: Fragment, private val fragmentsProvider: PageFragmentFactory) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment = fragmentsProvider.createFragment(position)

    override fun getItemCount(): Int = 2

    companion object
}
