/*
 * Shows a single DailyActivityFragment in the fragments container, under an action bar with the
 * daily activity title and an Up arrow. onCreate sets the layout before it touches the action bar
 * or the fragment, and it adds the fragment only on a fresh start. Up sets RESULT_CANCELED and
 * then finishes. createIntent puts no extras into the Intent.
 */
package com.ixtatia.android.ui.daily.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.ixtatia.android.R
import com.ixtatia.android.ui.activity.BaseActivity
import unnamed.DailyActivityFragment

class DailyActivityActivity : BaseActivity() {

    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragments_container, fragment)
                .commit()
    }

    private fun setupActionBar() {
        supportActionBar?.apply {
            setTitle(R.string.daily_activity_title)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.daily_activity_activity)
        setupActionBar()
        // After recreation the fragment manager restores the existing fragment by itself, so
        // replacing it here would throw that state away.
        if (savedInstanceState == null) {
            showFragment(DailyActivityFragment())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (android.R.id.home == item.itemId) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object IntentFactory {

        fun createIntent(context: Context): Intent =
                Intent(context, DailyActivityActivity::class.java)
    }
}
