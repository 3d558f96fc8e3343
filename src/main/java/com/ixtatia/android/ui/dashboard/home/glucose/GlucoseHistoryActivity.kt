/*
 * onCreate sets the blood glucose title with an up arrow and, only on first creation, fills the
 * container with the user's tabs fragment. The user id comes from the extra written by
 * createIntent. Up finishes the activity.
 */
package com.ixtatia.android.ui.dashboard.home.glucose

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.ixtatia.android.R
import com.ixtatia.android.ui.activity.BaseActivity
import unnamed.ActionBarUtils
import unnamed.UserTabsFragment

/**
 * A user's glucose history, opened from the dashboard's glucose card: the user's glucose tabs.
 */
class GlucoseHistoryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_glucose_history)
        with(ActionBarUtils.getActionBar(this)) {
            setTitle(R.string.txt_header_blood_glucose)
            setDisplayHomeAsUpEnabled(true)
        }
        // Skipped on recreation because the fragment manager restores the tabs fragment; otherwise
        // a new one would replace it.
        if (savedInstanceState == null) {
            // -1 when the intent lacks the extra, for example when started without createIntent;
            // that value then goes to the fragment unchanged.
            val userId = intent.getLongExtra(EXTRA_USER_ID, -1)
            // commitAllowingStateLoss lets the commit go through even if state has already been
            // saved, instead of throwing.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragments_container, UserTabsFragment.newInstance(userId))
                .commitAllowingStateLoss()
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
         * Private to this activity; createIntent is the only writer of the extra that onCreate
         * reads.
         */
        private const val EXTRA_USER_ID = "com.ixtatia.android.extras.USER_ID"

        fun createIntent(context: Context, userId: Long): Intent =
            Intent(context, GlucoseHistoryActivity::class.java).putExtra(EXTRA_USER_ID, userId)
    }
}
