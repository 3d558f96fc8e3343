/*
 * Starts a scan-and-connect for the cuff named in the call and shows each status the
 * DeviceStateReceiver reports; status 11 ends the screen with RESULT_OK for the caller.
 */
package com.ixtatia.android.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import com.dranevik.ble.bpcollector.mobiledevice.MobileDeviceFactory
import com.ixtatia.android.R
import com.ixtatia.android.ui.dashboard.receiver.bp.DeviceStateReceiver

/**
 * Pairs the first-generation arm cuff (DranevikARM): the cuff's service looks for it and pairs it,
 * the screen follows the cuff's status and closes once the cuff is ready.
 */
class OnBoardingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_arm_onboarding)
        supportActionBar?.setTitle(R.string.arm_selection_arm_one)
        val statusView = findViewById<TextView>(R.id.arm_onboarding_status)!!
        // The receiver follows the activity's lifecycle, and its state is observed with the
        // activity as owner, so updates stop when the screen is destroyed.
        val states = DeviceStateReceiver(this).also { lifecycle.addObserver(it) }
        states.state.observe(this) { status ->
            statusView.setText(
                when (status) {
                    // Each status code picks a line; for example, 7 shows bp_status_pairing, and
                    // any code not listed, such as 5 or 10, shows bp_status_disconnected.
                    4 -> R.string.bp_status_scanning
                    6 -> R.string.bp_status_needs_pairing
                    7 -> R.string.bp_status_pairing
                    8 -> R.string.bp_status_needs_reset
                    9 -> R.string.bp_status_connecting
                    11 -> R.string.arm2_onboarding_paired
                    else -> R.string.bp_status_disconnected
                }
            )
            if (status == 11) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        // LiveData delivers nothing before the screen starts, so this scanning text shows until
        // the receiver's first status arrives.
        statusView.setText(R.string.bp_status_scanning)
        // Every creation, including after rotation, starts a new scan.
        MobileDeviceFactory(this).scanAndConnect(Handler(Looper.getMainLooper()), "DranevikARM", null)
    }

    companion object {
        private const val EXTRA_CLOSE_AFTER_PAIRING = "com.ixtatia.android.extras.CLOSE_AFTER_PAIRING"

        @JvmStatic
        fun createStartIntent(context: Context?, closeAfterPairing: Boolean): Intent =
            Intent(context, OnBoardingActivity::class.java).putExtra(EXTRA_CLOSE_AFTER_PAIRING, closeAfterPairing)
    }
}
