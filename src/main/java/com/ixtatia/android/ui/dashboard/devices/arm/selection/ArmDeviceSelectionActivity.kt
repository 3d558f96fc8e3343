/*
 * onCreate shows the shared onboarding layout with an up arrow and the selection title. On first
 * creation only, it puts the selection fragment into the container. Up simply finishes the
 * activity, and callers open it through createIntent.
 */
package com.ixtatia.android.ui.dashboard.devices.arm.selection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.ixtatia.android.R
import com.ixtatia.android.ui.activity.BaseActivity
import unnamed.ArmSelectionFragment

/**
 * Lets the user choose which arm cuff to pair (first or second generation) and starts its
 * onboarding.
 */
class ArmDeviceSelectionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.onboarding_activity)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.arm_selection_title)
        }
        // On recreation the fragment manager restores the fragment it already holds; replacing
        // again would only rebuild the selection.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, ArmSelectionFragment.create())
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up finishes this activity instead of navigating to a declared parent, so the user
        // returns to whatever opened it.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, ArmDeviceSelectionActivity::class.java)
    }
}
