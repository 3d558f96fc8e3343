/*
 * Shows two pages for one user in a ViewPager2 linked to tabs. Page 0 is saturation history and
 * page 1 is SpO2 history, with the tabs labelled chart and list. newInstance stores the user id
 * and the subscription flag in the arguments, which are read lazily when first used. The binding
 * exists only between onCreateView and onDestroyView. onViewCreated builds the pager adapter and
 * lets TabLayoutMediator create a tab for each page.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.ixtatia.android.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

public final class MeasurementsTabsFragment
    : PermissionAwareFragment() {

    // requireArguments throws when the fragment was made without newInstance. A missing key reads
    // as 0, and the value is cached after the first read.
    private val userIdLazy: Long by lazy {
        requireArguments().getLong(KEY_USER_ID)
    }

    private val userId: Long
        get() = userIdLazy

    private val subscribedLazy: Boolean by lazy {
        requireArguments().getBoolean(KEY_IS_SUBSCRIBED)
    }

    private val isSubscribed: Boolean
        get() = subscribedLazy

    // This is cleared in onDestroyView, because the fragment can outlive its view.
    private var binding: FragmentMeasurementsTabsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val b = FragmentMeasurementsTabsBinding.inflate(inflater, container, false)
        binding = b
        return b.getRoot()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is null here only if onCreateView did not run, and then setup is skipped.
        val b = binding ?: return

        val adapter = FragmentsPagerAdapter(
            this,
            object : PageFragmentFactory {
                override fun createFragment(position: Int): Fragment {
                    // Only positions 0 and 1 exist and any other throws, so the adapter must not
                    // report more than two pages.
                    return when (position) {
                        0 -> {
                            SaturationHistoryFragment.newInstance(userId)
                        }
                        1 -> {
                            SpO2HistoryFragment.newInstance(userId, isSubscribed)
                        }
                        else -> throw IllegalArgumentException("Unknown position $position")
                    }
                }
            }
        )

        val viewPager2 = b.pager
        viewPager2.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        viewPager2.adapter = adapter
        // Swiping is off, so pages change only when a tab is selected.
        viewPager2.isUserInputEnabled = false

        TabLayoutMediator(b.tabs, viewPager2) { tab, position ->
            configureTab(tab, position)
        }.attach()
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        when (position) {
            0 -> tab.setIcon(R.drawable.ic_history_chart)
            1 -> tab.setIcon(R.drawable.ic_baseline_list_24)
        }
        // An icon is set only for positions 0 and 1, but every position other than 0 gets the list
        // label.
        tab.setText(if (position == 0) R.string.history_tab_chart else R.string.history_tab_list)
    }

    public companion object {
        /**
         * Arguments are set before the fragment is attached, so the lazy readers always find them.
         */
        public fun newInstance(userId: Long, isSubscribed: Boolean): MeasurementsTabsFragment {
            return MeasurementsTabsFragment().apply {
                arguments = bundleOf(
                    KEY_USER_ID to userId,
                    KEY_IS_SUBSCRIBED to isSubscribed
                )
            }
        }

        private const val KEY_USER_ID: String = "com.ixtatia.android.arguments.USER_ID"
        private const val KEY_IS_SUBSCRIBED: String = "com.ixtatia.android.arguments.IS_SUBSCRIBED"
    }
}
