/*
 * Hosts the profile settings screen. onCreate inflates the layout, turns on the action bar's up
 * arrow and title, and adds the settings fragment on first creation only. Pressing the up arrow
 * finishes the activity.
 */
package com.ixtatia.android.ui.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.ixtatia.android.R
import com.ixtatia.android.ui.activity.BaseActivity
import unnamed.ActionBarUtils
import unnamed.ProfileSettingsFragment

class ProfileSettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_settings)

        with(ActionBarUtils.requireActionBar(this)) {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.profile_settings)
        }

        // On recreation the fragment manager restores the existing fragment, and replacing it here
        // would discard that restored instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragments_container, ProfileSettingsFragment())
                    .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            // Only the home (up) item is handled; any other item returns false without going to
            // the superclass.
            item.itemId === android.R.id.home -> { finish(); return true }
            else -> return false
        }
    }

    companion object {
        /**
         * Builds the launch intent, carrying userId under the USER_ID extra key.
         */
        fun createIntent(userId: Long, context: Context): Intent {
            val intent = Intent(context, ProfileSettingsActivity::class.java)
            intent.putExtra("USER_ID", userId)
            return intent
        }
    }
}
