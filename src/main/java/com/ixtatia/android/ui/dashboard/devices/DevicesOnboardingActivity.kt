/*
 * Runs device onboarding for one user by hosting DevicesOnboardingFragment and receiving its
 * completion through DevicesOnboardingListener. Back, and Up, which goes through onBackPressed,
 * finish with a bare RESULT_OK. onOnboardingFinished finishes with RESULT_OK plus a true flag in
 * the result data. The screen view is tracked on every onCreate, recreations included, while the
 * fragment is added only on a fresh start.
 */
package com.ixtatia.android.ui.dashboard.devices

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.ixtatia.android.R
import com.ixtatia.android.ui.activity.BaseActivity
import com.ixtatia.android.utils.analytics.ScreenViewTracker
import com.ixtatia.android.utils.ui.ActivityUtils
import unnamed.DevicesOnboardingFragment
import unnamed.DevicesOnboardingListener

class DevicesOnboardingActivity : BaseActivity(), DevicesOnboardingListener {

    /**
     * A missing USER_ID extra gives 0 here, not -1.
     */
    private fun onboardingUserId() = intent.getLongExtra("com.ixtatia.android.extras.USER_ID", 0)

    /**
     * Back and Up always report RESULT_OK without data, so callers tell a plain exit from
     * completion by the FROM_DRANEVIK_BASE_ONBOARDING extra.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Called only from onOnboardingFinished. setResult must come before finish so that the caller
     * receives this result.
     */
    private fun finishWithSuccess() {
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("com.ixtatia.android.extras.FROM_DRANEVIK_BASE_ONBOARDING", true)
        })
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_devices_onboarding)
        ActivityUtils.getActionBar(this)?.setDisplayHomeAsUpEnabled(true)

        ScreenViewTracker.trackScreenView(this, "Add Device List")

        if (savedInstanceState == null) {
            val devicesOnboardingFragment = DevicesOnboardingFragment.newInstance(onboardingUserId())
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragments_container, devicesOnboardingFragment)
                    .commitAllowingStateLoss()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up reuses the Back path, so both end with the same result.
            onBackPressed()
            return true
        }
        return false
    }

    override fun onOnboardingFinished() {
        finishWithSuccess()
    }

    companion object IntentFactory {

        fun createIntent(context: Context, userId: Long): Intent =
                Intent(context, DevicesOnboardingActivity::class.java).apply {
                    putExtra("com.ixtatia.android.extras.USER_ID", userId)
                }
    }
}
