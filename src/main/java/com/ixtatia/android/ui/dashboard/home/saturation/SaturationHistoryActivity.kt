/*
 * Mirrors the glucose history screen but adds a subscription flag. onCreate sets the SpO2 title
 * and up arrow, then, only on first creation, places the measurements tabs fragment built from
 * both extras. createIntent writes both extras.
 */
package com.ixtatia.android.ui.dashboard.home.saturation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.ixtatia.android.R
import com.ixtatia.android.ui.activity.BaseActivity
import unnamed.ActionBarUtils
import unnamed.MeasurementsTabsFragment

/**
 * A user's SpO2 history, opened from the dashboard's SpO2 card.
 */
class SaturationHistoryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the glucose history layout because it has the fragments_container this screen
        // fills.
        setContentView(R.layout.activity_glucose_history)
        with(ActionBarUtils.getActionBar(this)) {
            setTitle(R.string.txt_header_spo2)
            setDisplayHomeAsUpEnabled(true)
        }
        // On recreation the fragment manager restores the tabs fragment with its own arguments, so
        // the extras are read only once.
        if (savedInstanceState == null) {
            val userId = intent.getLongExtra(EXTRA_USER_ID, -1)
            // Defaults to false when the extra is missing, so the fragment gets the unsubscribed
            // case.
            val isSubscribed = intent.getBooleanExtra(EXTRA_IS_SUBSCRIBED, false)
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragments_container, MeasurementsTabsFragment.newInstance(userId, isSubscribed))
                .commitAllowingStateLoss()
        }
    }

    /**
     * The up arrow finishes the activity and reports the item as handled; other items go to the
     * base class.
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
        /**
         * Both keys are private, so createIntent is the only way to set them in a form onCreate
         * reads.
         */
        private const val EXTRA_IS_SUBSCRIBED = "com.ixtatia.android.extras.IS_SUBSCRIBED"

        fun createIntent(context: Context, userId: Long, isSubscribed: Boolean): Intent =
            Intent(context, SaturationHistoryActivity::class.java)
                .putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_IS_SUBSCRIBED, isSubscribed)
    }
}
