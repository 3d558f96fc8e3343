/*
 * Shows a user's weight data on two pages, a chart and a history list, with an icon and a label on
 * each tab. newInstance puts the user id, the units, the subscription flag, the timeline flag and
 * an optional event timestamp into the arguments bundle. The lazy properties read these values
 * back on first use. onViewCreated builds the pager adapter, connects the tabs through
 * TabLayoutMediator and, when opened from the timeline, moves to the list page. The binding exists
 * only between onCreateView and onDestroyView.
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
import com.ixtatia.android.ui.dashboard.weight.WeightHistoryListFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class WeightTabsFragment : BaseViewBindingFragment() {

    /**
     * Non-null only while the view exists; onDestroyView clears it so the discarded view is not
     * kept alive.
     */
    private var binding: FragmentWeightTabsBinding? = null
    private val userId by lazy { requireArguments().getLong("com.ixtatia.android.arguments.USER_ID") }
    /**
     * If the key is missing, both unit values read as 0.
     */
    private val weightUnit by lazy { requireArguments().getInt("com.ixtatia.android.arguments.WEIGHT_UNIT", 0) }
    private val heightUnit by lazy { requireArguments().getInt("com.ixtatia.android.arguments.HEIGHT_UNIT", 0) }
    private val isSubscribed by lazy { requireArguments().getBoolean("com.getqardi.android.arguments.IS_SUBSCRIBED") }
    private val isFromTimeline by lazy { requireArguments().getBoolean("com.ixtatia.android.arguments.IS_FROM_TIMELINE") }
    // A non-positive timestamp means no event is selected.
    private val selectedEventTimestamp by lazy { requireArguments().getLong("com.ixtatia.android.arguments.SELECTED_EVENT_TIMESTAMP").takeIf { it > 0 } }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWeightTabsBinding.inflate(inflater, container, false)
        return requireNotNull(binding).root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns early instead of throwing if no binding is present.
        val binding = this.binding ?: return

        val weightTabsAdapter = FragmentsPagerAdapter(this, object : PageFragmentFactory {
            override fun createFragment(position: Int): Fragment {
                // Position 0 is the chart and 1 is the history list; any other position throws.
                return when (position) {
                    0 -> WeightChartFragment.create(userId, weightUnit, heightUnit)
                    // Only the list receives the subscription flag and the selected timestamp; the
                    // chart gets only the user id and the units.
                    1 -> WeightHistoryListFragment.newInstance(userId, weightUnit, heightUnit, false, isSubscribed, selectedEventTimestamp)
                    else -> throw IllegalArgumentException("Unhandled position $position")
                }
            }
        })

        with(binding) {
            viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            viewPager.adapter = weightTabsAdapter
            // Swiping is disabled, so the page changes only through a tab tap or code.
            viewPager.isUserInputEnabled = false
            // Posting defers the switch until after the current pass, once the adapter is set on
            // the pager.
            if(isFromTimeline) { viewPager.post { selectSecondPage(viewPager) } }
        }

        // attach needs the pager's adapter already set; the mediator then calls applyTabIcon once
        // for each page position.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            applyTabIcon(tab, position)
        }.attach()
    }

    private fun selectSecondPage(viewPager: ViewPager2) {
        viewPager.currentItem = 1
    }

    private fun applyTabIcon(tab: TabLayout.Tab, position: Int) {
        when (position) {
            0 -> tab.setIcon(R.drawable.ic_history_chart)
            1 -> tab.setIcon(R.drawable.ic_baseline_list_24)
        }
        // Every position other than 0 gets the list label, even without a matching icon.
        tab.setText(if (position == 0) R.string.history_tab_chart else R.string.history_tab_list)
    }

    companion object {
        fun newInstance(
            userId: Long,
            weightUnit: Int,
            heightUnit: Int,
            isSubscribed: Boolean,
            isFromTimeline: Boolean = false,
            selectedEventTimestamp: Long? = null
        ) =
            WeightTabsFragment().apply {
                arguments = bundleOf(
                    "com.ixtatia.android.arguments.USER_ID" to userId,
                    "com.ixtatia.android.arguments.WEIGHT_UNIT" to weightUnit,
                    "com.ixtatia.android.arguments.HEIGHT_UNIT" to heightUnit,
                    "com.getqardi.android.arguments.IS_SUBSCRIBED" to isSubscribed,
                    "com.ixtatia.android.arguments.IS_FROM_TIMELINE" to isFromTimeline
                ).apply {
                    // The key is added only when a timestamp is given; otherwise it reads back as
                    // 0, which takeIf turns into null.
                    selectedEventTimestamp?.let {
                        putLong("com.ixtatia.android.arguments.SELECTED_EVENT_TIMESTAMP", it)
                    }
                }
            }

    }
}
