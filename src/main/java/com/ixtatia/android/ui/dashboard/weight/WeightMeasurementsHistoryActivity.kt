/*
 * Screen that shows a user's weight measurements in a tabbed fragment and has a menu action to
 * claim measurements. All its settings come from intent extras written by createIntent. On first
 * creation, onCreate loads the profile's weight and height units on the IO dispatcher inside
 * lifecycleScope. It then builds the fragment with those units back on the main thread, also
 * passing the subscription flag, the timeline flag and an optional selected timestamp.
 */
package com.ixtatia.android.ui.dashboard.weight

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import com.ixtatia.android.R
import com.ixtatia.android.provider.ProfileProvider
import com.ixtatia.android.ui.activity.BaseActivity
import com.ixtatia.android.ui.dashboard.home.weight.claim.ClaimMeasurementsListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ProfileUnits
import unnamed.WeightTabsFragment

class WeightMeasurementsHistoryActivity : BaseActivity() {
    /**
     * Read lazily, so the intent is only touched after the activity exists. If the extra is
     * missing, -1 is passed unchanged to the provider, the fragment and the claim screen.
     */
    private val userId: Long by lazy {
        intent.getLongExtra("com.ixtatia.android.extras.USER_ID", -1L)
    }
    private val isSubscribed: Boolean by lazy {
        intent.getBooleanExtra("com.ixtatia.android.extras.IS_SUBSCRIBED", false)
    }

    /**
     * Moves the provider lookup onto the IO dispatcher so the profile read does not block the main
     * thread. The caller resumes on its own dispatcher with the result.
     */
    private suspend fun getProfileUnits(): ProfileUnits {
        return withContext(Dispatchers.IO) {
            ProfileProvider.getProfileUnits(this@WeightMeasurementsHistoryActivity, userId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weight_measurements_history)
        supportActionBar?.apply {
            setTitle(R.string.weight_tile_title)
            setDisplayHomeAsUpEnabled(true)
        }
        // Checking the container rather than savedInstanceState keeps a restored fragment. If the
        // activity was recreated before the first load finished, the container is empty and the
        // load runs again.
        if (supportFragmentManager.findFragmentById(R.id.fragments_container) == null) {
            // lifecycleScope cancels this coroutine when the activity is destroyed, so no fragment
            // is committed to a dead activity.
            lifecycleScope.launch {
                val profileUnits = getProfileUnits()

                showMeasurementsFragment(
                    weightUnit = profileUnits.weightUnit,
                    heightUnit = profileUnits.heightUnit,
                    isSubscribed = isSubscribed,
                )
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.weight_measurements_history_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up finishes this screen instead of going through back navigation.
                finish()
                true
            }

            R.id.action_claim_measurements -> {
                // The claim screen gets the same user id and subscription flag this screen was
                // opened with.
                startActivity(ClaimMeasurementsListActivity.createIntent(this, this.userId, this.isSubscribed))
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun showMeasurementsFragment(weightUnit: Int, heightUnit: Int, isSubscribed: Boolean) {
        val isFromTimeline = intent.getBooleanExtra("com.ixtatia.android.extras.IS_FROM_TIMELINE", false)
        // takeIf turns the 0 default, and any negative value, into null. For example, 0 becomes
        // null while 42 stays 42.
        val selectedEventTimestamp = intent.getLongExtra("com.ixtatia.android.extras.SELECTED_EVENT_TIMESTAMP", 0L).takeIf { it > 0L }

        val fragment = WeightTabsFragment.newInstance(
            userId = this.userId,
            weightUnit = weightUnit,
            heightUnit = heightUnit,
            isSubscribed = isSubscribed,
            isFromTimeline = isFromTimeline,
            selectedEventTimestamp = selectedEventTimestamp,
        )
        // The load may finish after the state has been saved. commitAllowingStateLoss still
        // commits then instead of throwing, and if that fragment is lost on restore, the container
        // check in onCreate loads it again.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragments_container, fragment)
            .commitAllowingStateLoss()
    }

    companion object IntentFactory {
        /**
         * Only userId and isSubscribed are required. The timeline flag defaults to false, and a
         * null timestamp means no event is preselected.
         */
        fun createIntent(
            context: Context,
            userId: Long,
            isSubscribed: Boolean,
            isFromTimeline: Boolean = false,
            selectedEventTimestamp: Long? = null,
        ): Intent {
            return Intent(context, WeightMeasurementsHistoryActivity::class.java).apply {
                putExtra("com.ixtatia.android.extras.USER_ID", userId)
                putExtra("com.ixtatia.android.extras.IS_SUBSCRIBED", isSubscribed)
                putExtra("com.ixtatia.android.extras.IS_FROM_TIMELINE", isFromTimeline)
                // The timestamp is written only when given. Otherwise showMeasurementsFragment
                // reads the 0 default and turns it into null.
                if (selectedEventTimestamp != null) {
                    putExtra("com.ixtatia.android.extras.SELECTED_EVENT_TIMESTAMP", selectedEventTimestamp)
                }
            }
        }
    }
}
