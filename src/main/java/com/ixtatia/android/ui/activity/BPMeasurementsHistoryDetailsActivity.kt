/*
 * Opens one blood pressure reading's details fragment, chosen by the user id and measurement time
 * that createIntent puts in the intent; the up button closes the screen.
 */
package com.ixtatia.android.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.ixtatia.android.R
import unnamed.BpMeasurementDetailsFragment

/**
 * One blood pressure reading of the history, the one taken at the given time; a subscribed user
 * may edit its note.
 */
class BPMeasurementsHistoryDetailsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bp_measurement_details)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Arguments are read and the fragment added only on a fresh start; after recreation the
        // restored fragment keeps its own.
        if (savedInstanceState == null) {
            val userId = intent.getLongExtra(EXTRA_USER_ID, -1)
            // A missing time or user id arrives as -1 and a missing flag as false, and the
            // fragment gets them as they are.
            val measurementTime = intent.getLongExtra(EXTRA_MEASUREMENT_TIME, -1)
            val isSubscribed = intent.getBooleanExtra(EXTRA_IS_SUBSCRIBED, false)
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, BpMeasurementDetailsFragment.newInstance(userId, measurementTime, isSubscribed))
                .commit()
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
        private const val EXTRA_USER_ID = "com.ixtatia.android.extras.USER_ID"
        private const val EXTRA_MEASUREMENT_TIME = "com.ixtatia.android.extras.MEASUREMENT_TIME"
        private const val EXTRA_IS_SUBSCRIBED = "com.ixtatia.android.extras.IS_SUBSCRIBED"

        /**
         * Mind the parameter order, time before user id: both are Long, so swapped arguments still
         * compile and land under each other's key.
         */
        @JvmStatic
        fun createIntent(context: Context, measurementTime: Long, userId: Long, isSubscribed: Boolean): Intent =
            Intent(context, BPMeasurementsHistoryDetailsActivity::class.java)
                .putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_MEASUREMENT_TIME, measurementTime)
                .putExtra(EXTRA_IS_SUBSCRIBED, isSubscribed)
    }
}
