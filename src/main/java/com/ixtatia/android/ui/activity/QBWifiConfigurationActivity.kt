/*
 * Runs a Wi-Fi setup flow for a base device inside one fragment container, choosing the first
 * screen from the onboarded-device state of the current user. A Disconnected state opens scale
 * selection, whose choice comes back through onBaseSelected; any other state goes straight to
 * showConfigurationState. A receiver registered between onResume and onPause passes Bluetooth
 * adapter changes to the current onboarding fragment. Finishing Wi-Fi setup returns RESULT_OK to
 * the caller.
 */
package com.ixtatia.android.ui.activity

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.ixtatia.android.R
import com.ixtatia.android.mvp.MvpApplication
import kotlinx.coroutines.launch
import com.ixtatia.android.qbx.ui.QBXWifiConnectFragment
import unnamed.ConnectionState
import unnamed.DranevikBaseDevicesHelper
import unnamed.DranevikBaseOnboardingFragment
import unnamed.ScaleSelectionFragment

class QBWifiConfigurationActivity : BaseActivity(), QBXWifiConnectFragment.OnWifiSetupFinishedListener, ScaleSelectionFragment.OnBaseSelectedListener {
    /**
     * A null intent or a missing extra counts as STATE_OFF, so the fragment stops scanning rather
     * than scanning on unknown state.
     */
    private val bluetoothStateReceiver = object  : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val state =
                intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)
                    ?: BluetoothAdapter.STATE_OFF
            onBluetoothStateChanged(state)
        }
    }

    /**
     * True only when the activity was started through createIntent; it is handed to
     * QBXWifiConnectFragment.
     */
    private var fromSettings: Boolean = false

    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wifi_configuration_activity)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        fromSettings = intent.extras?.getBoolean(EXTRA_FROM_SETTINGS) ?: fromSettings

        // Runs only on first creation, because after recreation the fragment manager restores the
        // current fragment and a second replace would discard it.
        if (savedInstanceState == null) {
            displayInitialFragment()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        // Must stay paired with the registration in onResume, since unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        unregisterReceiver(bluetoothStateReceiver)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        registerReceiver(bluetoothStateReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    override fun onWifiSetupFinished() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun onBaseSelected(value: Int) {
        // A value of 3 maps to Connected and opens the onboarding Wi-Fi setup fragment; every
        // other value maps to Connecting and opens the connect fragment.
        showConfigurationState(if (value == 3) ConnectionState.Connected else ConnectionState.Connecting)
    }

    private fun displayInitialFragment() {
        lifecycleScope.launch {
            // With no current user the lookup proceeds with id -1.
            val userId = MvpApplication.get(this@QBWifiConfigurationActivity).getCurrentUserId() ?: -1L
            val onboardingHelper = DranevikBaseDevicesHelper(this@QBWifiConfigurationActivity, userId)
            val deviceState = onboardingHelper.getOnboardedDevices()
            if (deviceState == ConnectionState.Disconnected) {
                replaceFragment(ScaleSelectionFragment.newInstance())
            } else {
                showConfigurationState(deviceState)
            }
        }
    }

    private fun onBluetoothStateChanged(state: Int) {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        // Only an onboarding fragment reacts, and scanning is on only for STATE_ON, so
        // STATE_TURNING_ON still yields false.
        if (fragment is DranevikBaseOnboardingFragment) {
            fragment.setScanning(state == BluetoothAdapter.STATE_ON)
        }
    }

    private fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    private fun showConfigurationState(state: ConnectionState?) {
        supportActionBar?.setTitle(R.string.WiFiConfirmation)
        // A null state or any state other than Connected falls to the connect fragment, which
        // receives that state unchanged.
        val fragment = if (state == ConnectionState.Connected) {
            DranevikBaseOnboardingFragment.newWifiSetupInstance()
        } else {
            QBXWifiConnectFragment.newInstance(fromSettings).apply {
                setConnectionState(state)
            }
        }
        replaceFragment(fragment)
    }

    companion object {
        private const val EXTRA_FROM_SETTINGS = "com.ixtatia.android.extra.WIFI_CONFIGURATION_FROM_SETTINGS"

        /**
         * Lets Java callers reach the method without going through Companion.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, QBWifiConfigurationActivity::class.java).apply {
                putExtra(EXTRA_FROM_SETTINGS, true)
            }
        }
    }
}
