/*
 * Shows one user's blood-pressure measurement history by hosting BPMeasurementsHistoryFragment,
 * with the user id and subscriber flag taken from the launching Intent. createIntent writes the
 * same two extra keys that onCreate reads, so the key strings in both places must stay identical.
 * Up closes the screen, and any other menu item is reported as unhandled.
 */
package com.ixtatia.android.ui.dashboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.ixtatia.android.R
import com.ixtatia.android.ui.activity.BaseActivity
import unnamed.ActionBarUtils
import com.ixtatia.android.ui.fragment.BPMeasurementsHistoryFragment

class BpMeasurementsHistoryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bp_measurements_history)
        ActionBarUtils.getActionBar(this).setDisplayHomeAsUpEnabled(true)
        if (savedInstanceState == null) {
            // A missing USER_ID gives -1 and a missing IS_SUBSCRIBED gives false. Both reach the
            // fragment unchecked, and the third argument is always false.
            val userId = intent.getLongExtra("com.ixtatia.android.extras.USER_ID", -1)
            val isSubscribed = intent.getBooleanExtra("com.ixtatia.android.extras.IS_SUBSCRIBED", false)
            val bpMeasurementsHistoryFragment = BPMeasurementsHistoryFragment.newInstance(userId, isSubscribed, false)
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragments_container, bpMeasurementsHistoryFragment)
                    .commitAllowingStateLoss()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return false
    }

    companion object IntentFactory {

        fun createIntent(context: Context, userId: Long, isSubscriberMode: Boolean): Intent {
            return Intent(context, BpMeasurementsHistoryActivity::class.java).apply {
                putExtra("com.ixtatia.android.extras.USER_ID", userId)
                putExtra("com.ixtatia.android.extras.IS_SUBSCRIBED", isSubscriberMode)
            }
        }

    }
}
