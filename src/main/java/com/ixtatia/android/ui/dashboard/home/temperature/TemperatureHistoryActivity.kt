/*
 * Builds the two-tab temperature history. The binding's root becomes the content, and the extras
 * feed a fixed two-page FragmentStateAdapter. TabLayoutMediator then ties the tab layout to the
 * pager. Up finishes the activity.
 */
package com.ixtatia.android.ui.dashboard.home.temperature

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.ixtatia.android.R
import com.ixtatia.android.ui.activity.BaseActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import unnamed.ActionBarUtils
import unnamed.TemperatureHistoryChartFragment
import unnamed.TemperatureHistoryFragment
import unnamed.TemperaturePagerBinding

/**
 * A user's temperature history, opened from the dashboard's temperature card: its tabs show the
 * chart of the user's readings and their list.
 */
class TemperatureHistoryActivity : BaseActivity() {

    /**
     * No savedInstanceState check is needed here: FragmentStateAdapter restores its page fragments
     * itself, and the adapter and mediator must be set up again on every creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = TemperaturePagerBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        with(ActionBarUtils.getActionBar(this)) {
            setTitle(R.string.dashboard_body_temperature)
            setDisplayHomeAsUpEnabled(true)
        }
        // Both extras default when missing, -1 for the user and false for the subscription, and
        // are captured by the adapter's page factory.
        val userId = intent.getLongExtra(EXTRA_USER_ID, -1)
        val isSubscribed = intent.getBooleanExtra(EXTRA_IS_SUBSCRIBED, false)
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            // Exactly two pages: position 0 is the chart, and every other position, in practice 1,
            // is the list. Changing the count means updating createFragment and the tab setup
            // below together.
            override fun getItemCount() = 2

            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> TemperatureHistoryChartFragment.newInstance(userId)
                else -> TemperatureHistoryFragment.newInstance(userId, isSubscribed)
            }
        }
        // Pages change only through the tabs, as in the other measurements' history tabs.
        binding.viewPager.isUserInputEnabled = false
        // attach() creates one tab per page and calls the lambda for each; position 0 gets the
        // chart icon and label, 1 the list's. Tab order follows the page order above.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setIcon(if (position == 0) R.drawable.ic_history_chart else R.drawable.ic_baseline_list_24)
                .setText(if (position == 0) R.string.history_tab_chart else R.string.history_tab_list)
        }.attach()
    }

    /**
     * Up finishes the activity rather than navigating to a parent.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val EXTRA_USER_ID = "com.ixtatia.android.extras.USER_ID"
        private const val EXTRA_IS_SUBSCRIBED = "com.ixtatia.android.extras.IS_SUBSCRIBED"

        fun createIntent(context: Context, userId: Long, isSubscribed: Boolean): Intent =
            Intent(context, TemperatureHistoryActivity::class.java)
                .putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_IS_SUBSCRIBED, isSubscribed)
    }
}
