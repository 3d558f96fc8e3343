package unnamed

import androidx.fragment.app.Fragment

/**
 * Returns null when no fragment exists for the given screen.
 */
interface FragmentProvider {
    fun createFragment(screenType: DashboardScreenType): Fragment?
}
