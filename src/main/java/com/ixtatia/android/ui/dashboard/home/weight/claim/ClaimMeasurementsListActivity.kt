/*
 * Opens a claim measurements screen for one user: the companion builds the launching intent with a
 * user id and a subscription flag, and the activity reads both back lazily from its own intent.
 * The id goes to the view model factory. Each profile the view model publishes replaces the hosted
 * list fragment, which receives the profile's weight and unit along with the id and flag.
 */
package com.ixtatia.android.ui.dashboard.home.weight.claim

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import com.ixtatia.android.R
import com.ixtatia.android.ui.activity.BaseActivity
import unnamed.ClaimMeasurementsListFragment
import unnamed.ClaimMeasurementsListActivityViewModel
import unnamed.Profile

class ClaimMeasurementsListActivity : BaseActivity() {

    companion object IntentBuilder {
        fun createIntent(
            context: Context,
            userId: Long,
            isSubscribed: Boolean
        ): Intent {
            return Intent(context, ClaimMeasurementsListActivity::class.java).apply {
                putExtra("com.ixtatia.android.extras.USER_ID", userId)
                putExtra("com.ixtatia.android.extras.IS_SUBSCRIBED", isSubscribed)
            }
        }
    }

    /**
     * Falls back to -1 when the intent has no user id. It is first read when the view model is
     * created during onCreate.
     */
    private val userId by lazy { intent.getLongExtra("com.ixtatia.android.extras.USER_ID", -1) }
    private val isSubscribed by lazy { intent.getBooleanExtra("com.ixtatia.android.extras.IS_SUBSCRIBED", false) }

    private val viewModel by viewModels<ClaimMeasurementsListActivityViewModel> {
        ClaimMeasurementsListActivityViewModel.Factory(
            application,
            userId
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_claim_measurements_list)

        supportActionBar!!.run {
            setTitle(R.string.base_claim_title)
            setDisplayHomeAsUpEnabled(true)
        }

        // Each emitted profile triggers a new fragment replacement, so the list is rebuilt
        // whenever the profile changes.
        viewModel.profileLiveData.observe(this, { profile -> showMeasurements(profile) })
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun showMeasurements(profile: Profile?) {
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.fragments_container,
                ClaimMeasurementsListFragment.newInstance(
                    userId = userId,
                    weight = profile?.weight ?: 0f,
                    preferredUnit = profile?.weightUnit,
                    isSubscribed = isSubscribed
                )
            )
            .commit()
    }
}
