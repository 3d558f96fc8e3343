/*
 * Hosts one set-up fragment in fragment_container and keeps two feeds running into it. A Bluetooth
 * state receiver, registered between onResume and onPause, passes on or off to whichever
 * DranevikBaseOnboardingFragment is in the container. A measurement handler, observed for the
 * whole activity life, sends its Measurement events to the ready step's view model. The
 * EXTRA_MODES flag set by the companion's intents decides, on first creation only, whether the
 * full set-up or the mode step alone is shown, and it sets the title again on each resume.
 */
package com.ixtatia.android.ui.activity

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import com.ixtatia.android.R
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.qbx.QBXMeasurementBroadcastHandler
import unnamed.DranevikBaseOnboardingFragment
import unnamed.QBXOnboardingReadyViewModel
import unnamed.ScaleEvent

/**
 * Sets up a Wi-Fi base (the add-device list's base row): it shows the set-up's steps
 * (DranevikBaseOnboardingFragment), which finish it with RESULT_OK once the scale is ready, and
 * tells them when Bluetooth goes off or on again. Back leaves the set-up. Each reading the base X
 * sends (QBXService's measurement broadcast) goes to the ready step's view model, which stores it:
 * the scale weighs the user from its set-up connection on, before the ready step shows. From the
 * settings' Modes row (createModesIntent) it shows only the set-up's mode step.
 */
class QBOnboardingActivity : BaseActivity() {

    /**
     * Scoped to the activity and created on first access, which here can be the first Measurement
     * event. With no current user the factory is given -1 as the user id.
     */
    private val qbxReadyViewModel by viewModels<QBXOnboardingReadyViewModel> {
        QBXOnboardingReadyViewModel.Factory(application, MvpApplication.get(this).currentUserId ?: -1L)
    }

    private val bluetoothStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Any state other than STATE_ON stops scanning: STATE_TURNING_ON, STATE_TURNING_OFF, a
            // missing extra and a null intent all count as off.
            val state = intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF) ?: BluetoothAdapter.STATE_OFF
            // Looked up at each broadcast rather than held, so it reaches whichever fragment the
            // container holds at that moment. Any other fragment type ignores the change.
            val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
            (fragment as? DranevikBaseOnboardingFragment)?.setScanning(state == BluetoothAdapter.STATE_ON)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qb_onboarding)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The handler observes the activity lifecycle. Its liveData is observed with this activity
        // as owner, so events arrive only while the activity is at least started.
        val measurements = QBXMeasurementBroadcastHandler(this)
        lifecycle.addObserver(measurements)
        measurements.liveData.observe(this) { event ->
            (event as? ScaleEvent.Measurement)?.let { qbxReadyViewModel.handleWeightMeasurement(it) }
        }
        // Only on first creation: after recreation the fragment manager restores the fragment
        // already in the container, and replacing it would restart the set-up.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, if (intent.getBooleanExtra(EXTRA_MODES, false))
                    DranevikBaseOnboardingFragment.newModesInstance() else DranevikBaseOnboardingFragment.newInstance())
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // The mode step alone is the settings' Modes (the set-up's first step, shown before it, names the scale choice).
        if (intent.getBooleanExtra(EXTRA_MODES, false)) supportActionBar?.setTitle(R.string.settings_modes)
        // Registered only while resumed and removed in onPause, so the fragment hears of on/off
        // changes only while the screen is in front.
        registerReceiver(bluetoothStateReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    override fun onPause() {
        // Unregistered before super.onPause to pair with the registration in onResume.
        // Unregistering a receiver that is not registered throws IllegalArgumentException.
        unregisterReceiver(bluetoothStateReceiver)
        super.onPause()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up closes the activity without setting a result, so the caller sees RESULT_CANCELED
        // unless a step has already set RESULT_OK.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        @JvmStatic
        fun createStartIntent(context: Context): Intent = Intent(context, QBOnboardingActivity::class.java)

        /**
         * Read in onCreate to pick the fragment and in onResume to set the title. A missing extra
         * means the full set-up.
         */
        private const val EXTRA_MODES = "com.ixtatia.android.extra.MODES"

        /** The mode step of the set-up base's set-up, on its own. */
        @JvmStatic
        fun createModesIntent(context: Context): Intent = createStartIntent(context).putExtra(EXTRA_MODES, true)
    }
}
