/*
 * Hosts the blood pressure dashboard page for one user; createIntent's three extras pick the title
 * and the fragment's arguments, and the up button closes the screen.
 */
package com.ixtatia.android.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.ixtatia.android.R
import unnamed.BpDashboardFragment

/**
 * Measures blood pressure with the cuff outside the dashboard (after the cuff's onboarding): it
 * holds the dashboard's blood pressure page.
 */
class BPMeasureActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bp_measure)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            // The title follows the first-measurement flag: true shows bp_first_measurement, while
            // false or a missing extra shows bp_measure.
            setTitle(if (intent.getBooleanExtra(EXTRA_FIRST_MEASUREMENT, false)) R.string.bp_first_measurement else R.string.bp_measure)
        }
        // The fragment is built only on a fresh start; after recreation the fragment manager
        // restores it with its state.
        if (savedInstanceState == null) {
            // A missing user id arrives as -1 and a missing subscription flag as false; both go to
            // the fragment unchecked.
            val fragment = BpDashboardFragment.newInstance(
                intent.getLongExtra(EXTRA_USER_ID, -1), intent.getBooleanExtra(EXTRA_IS_SUBSCRIBED, false)
            )
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * The keys are private, so callers must build the intent with createIntent.
         */
        private const val EXTRA_USER_ID = "com.ixtatia.android.extras.USER_ID"
        private const val EXTRA_IS_SUBSCRIBED = "com.ixtatia.android.extras.IS_SUBSCRIBED"
        private const val EXTRA_FIRST_MEASUREMENT = "com.ixtatia.android.extras.FIRST_MEASUREMENT"

        @JvmStatic
        fun createIntent(context: Context, userId: Long, isSubscribed: Boolean, isFirstMeasurement: Boolean): Intent =
            Intent(context, BPMeasureActivity::class.java)
                .putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_IS_SUBSCRIBED, isSubscribed)
                .putExtra(EXTRA_FIRST_MEASUREMENT, isFirstMeasurement)
    }
}
