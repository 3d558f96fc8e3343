/*
 * Feeds ViewPager2 one fragment per dashboard screen, keeping every screen given to setScreens but
 * paging only the visible ones. Positions, item ids and fragments all come from the visible list,
 * and each page's id is its screen type's hash, so the pager keeps or drops saved fragments by
 * type when the list changes.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class DashboardPagerAdapter(
    fragment: Fragment,
    private val dashboardFragmentsProvider: FragmentProvider
) : FragmentStateAdapter(fragment) {

    private val allScreens = mutableListOf<DashboardScreen>()
    private val visibleScreens = mutableListOf<DashboardScreen>()

    fun setScreens(screens: List<DashboardScreen>) {
        allScreens.clear()
        visibleScreens.clear()

        // The same DashboardScreen objects are kept, so enableScreen's change to isVisible also
        // shows in the caller's list.
        allScreens.addAll(screens)
        visibleScreens.addAll(screens.filter { it.isVisible })

        notifyDataSetChanged()
    }

    fun getScreenType(position: Int): DashboardScreenType? {
        return visibleScreens.getOrNull(position)?.type
    }

    /**
     * Matches the ids built by getItemId; an empty visible list gives false.
     */
    override fun containsItem(itemId: Long): Boolean {
        return visibleScreens
            .map { it.type.hashCode().toLong() }
            .takeIf { it.isNotEmpty() }
            ?.contains(itemId) ?: false
    }

    override fun createFragment(position: Int): Fragment {
        val screen = visibleScreens[position].type
        return dashboardFragmentsProvider.createFragment(screen)!!
    }

    override fun getItemCount(): Int = visibleScreens.size

    override fun getItemId(position: Int): Long {
        return visibleScreens[position].type.hashCode().toLong()
    }

    fun enableScreen(screen: DashboardScreenType) {
        val index = allScreens.indexOfFirst { it.type == screen }
        // Unknown screens and screens already visible are ignored, so no duplicate insertion is
        // signalled.
        if (index > -1 && !allScreens[index].isVisible) {
            allScreens[index].isVisible = true
            visibleScreens.clear()
            visibleScreens.addAll(allScreens.filter { it.isVisible })
            // The screen takes its place among the visible ones, where its insertion is signalled.
            notifyItemInserted(visibleScreens.indexOfFirst { it.type == screen })
        }
    }

    fun indexOfScreen(screenType: DashboardScreenType): Int {
        return visibleScreens.indexOfFirst { it.type == screenType }
    }
}
