package unnamed

import androidx.fragment.app.Fragment

/**
 * Returns null when no fragment exists for the given state.
 */
interface FragmentProvider {
    fun createFragment(screenState: ScreenState): Fragment?
}
