/*
 * Shows a user's measurement history in tabs backed by ViewPager2, with the user id carried in
 * fragment arguments set by newInstance. TabLayoutMediator keeps the tabs and pages in step, and
 * configureTab sets each tab's icon.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.viewpager2.widget.ViewPager2
import com.ixtatia.android.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class UserTabsFragment : BaseViewBindingFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; clearing it releases the view
     * hierarchy once the view is destroyed.
     */
    private var binding: UserTabsBinding? = null

    companion object {
        fun newInstance(userId: Long) = UserTabsFragment().apply {
            arguments = bundleOf("com.ixtatia.android.arguments.USER_ID" to userId)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = UserTabsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return

        // Only position 0 builds a page and any other position throws, so the adapter's page count
        // must not exceed one.
        val adapter = MeasurementPagerAdapter(this) { position ->
            when (position) {
                0 -> GlucoseHistoryFragment.newInstance(getUserId())
                else -> throw IllegalArgumentException("Unknown position $position")
            }
        }

        binding.vpages.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            this.adapter = adapter
            // Swiping is disabled, so pages change only through tab selection.
            isUserInputEnabled = false
        }

        TabLayoutMediator(binding.tabs, binding.vpages) { tab, position ->
            configureTab(tab, position)
        }.attach()
    }

    private fun getUserId(): Long {
        // Reads the key written by newInstance; a missing key gives 0, and missing arguments make
        // requireArguments throw.
        return requireArguments().getLong("com.ixtatia.android.arguments.USER_ID")
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Any other position leaves the tab without an icon.
        when (position) {
            0 -> tab.setIcon(R.drawable.ic_baseline_list_24)
        }
    }
}
