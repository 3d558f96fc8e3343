/*
 * Contract for building the Fragment shown at a given page position.
 */
package unnamed

import androidx.fragment.app.Fragment

interface PageFragmentFactory {
    fun createFragment(position: Int): Fragment
}
