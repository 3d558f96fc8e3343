/*
 * Shows one user's weight history. The activity reads the user id from its launch intent, loads
 * that user's profile on the IO dispatcher, and then places a WeightHistoryFragment built from the
 * profile into the fragment container. createIntent in the companion writes the same extra key
 * that userId reads. The action bar title follows the tab id stored in MvpApplication, and the Up
 * button closes the activity.
 */
package com.ixtatia.android.ui.dashboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import com.ixtatia.android.R
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.ProfileQueries
import com.ixtatia.android.ui.activity.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.WeightHistoryFragment

class WeightMeasurementsHistoryActivity : BaseActivity() {

    /**
     * Read from the intent on every access, not cached; an intent without the extra, for example
     * one not built by createIntent, yields -1.
     */
    val userId: Long
        get() = intent.getLongExtra(EXTRA_USER_ID, -1L)

    private fun updateActionBarTitle() {
        // Any tab id not listed here, including none at all, falls through to the history title.
        val titleResId = when (MvpApplication.get(this).currentTabId) {
            R.id.base_tab_activity -> R.string.base_calendar_title
            R.id.base_tab_chart -> R.string.base_chart_title
            R.id.base_tab_friends -> R.string.base_claim_title
            R.id.base_tab_set_goal -> R.string.base_set_goal_title
            else -> R.string.base_history_title
        }
        supportActionBar?.title = getString(titleResId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weight_measurements_history)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Only when no fragment is present yet; after a restore the fragment manager may already
        // hold the fragment, and adding it again would stack a duplicate.
        if (supportFragmentManager.findFragmentById(R.id.fragments_container) == null) {
            // Sits inside the same check as the fragment setup, so a recreated activity whose
            // fragment was restored skips this call.
            updateActionBarTitle()

            // lifecycleScope cancels this coroutine when the activity is destroyed, so no
            // transaction runs after that.
            lifecycleScope.launch {
                // The profile is read off the main thread
                val profile = withContext(Dispatchers.IO) {
                    ProfileQueries.getProfile(this@WeightMeasurementsHistoryActivity, userId)
                }

                // A null height or weight from the profile reaches the fragment as 0.
                val fragment = WeightHistoryFragment.newInstance(
                    userId,
                    profile.fullName,
                    profile.height ?: 0,
                    profile.weight ?: 0,
                    -1,
                    false
                )

                // The coroutine can resume after the activity has saved its state; a plain commit
                // would throw IllegalStateException then, while commitAllowingStateLoss goes
                // ahead.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragments_container, fragment)
                    .commitAllowingStateLoss()
            }
        }
    }

    companion object {
        private const val EXTRA_USER_ID = "com.ixtatia.android.extras.USER_ID"

        fun createIntent(context: Context, userId: Long): Intent =
            Intent(context, WeightMeasurementsHistoryActivity::class.java)
                .putExtra(EXTRA_USER_ID, userId)
    }

    /**
     * Returns true only for the Up button, after finishing; every other item returns false and is
     * left unhandled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val goBack = item.itemId == android.R.id.home

        if (goBack) {
            finish()
        }

        return goBack
    }
}
