/*
 * Pairs a pulse oximeter over Bluetooth. On each resume it starts a scan through the view model if
 * the adapter is on; otherwise it shows a snackbar offering to turn Bluetooth on. A receiver,
 * registered while the activity is resumed, restarts the scan when Bluetooth comes on. Events from
 * the view model's live data drive the progress bar, error and success views, and a Connected
 * event shows success and finishes with RESULT_OK two seconds later. Back and Up instead finish
 * with RESULT_CANCELED after a toast, and the settings intent only decides whether the main
 * screen's measurements tab opens before finishing.
 */
package com.ixtatia.android.ui.oximeter

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast

import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar

import com.ixtatia.android.R
import com.ixtatia.android.ble.BleEvent
import com.ixtatia.android.ble.Connected
import com.ixtatia.android.ble.ConnectionError
import com.ixtatia.android.ble.Disconnected
import com.ixtatia.android.ble.ScanEvent
import com.ixtatia.android.ble.ScanFailure
import com.ixtatia.android.ble.Scanning
import com.ixtatia.android.ble.getProximityPercentage
import com.ixtatia.android.databinding.ActivityOnboardOximeterBinding
import com.ixtatia.android.mvp.common.injection.ApplicationModule
import com.ixtatia.android.mvp.common.injection.DaggerQMDMeasurementsComponent
import com.ixtatia.android.ui.activity.BaseDeviceOnboardingActivity
import com.ixtatia.android.ui.activity.MainActivity
import com.ixtatia.android.spo2.BleSaturationMeasurement
import com.ixtatia.android.utils.analytics.AnalyticsEvents

import unnamed.ActionBarUtils
import unnamed.Logger
import unnamed.hasBluetoothConnectPermission
import unnamed.hasBluetoothScanPermission

class OnBoardOximeterActivity : BaseDeviceOnboardingActivity() {

    /**
     * Built on first read, which happens in the view model factory below when the view model is
     * created.
     */
    private val settingsStorage: OximeterSettingsStorage by lazy {
        DaggerQMDMeasurementsComponent
                .builder()
                .applicationModule(ApplicationModule(application))
                .build()
                .provideOximeterStorage()
    }

    private val viewModel: OnboardOximeterViewModel by viewModels {
        OnboardOximeterViewModel.OnboardOximeterViewModelFactory(application, settingsStorage)
    }

    private lateinit var binding: ActivityOnboardOximeterBinding
    private lateinit var snackBar: Snackbar

    /**
     * One instance for the life of the activity, so the object passed to registerReceiver in
     * onResume is the same one unregistered in onPause.
     */
    private val bluetoothStateReceiver = BluetoothStateReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_onboard_oximeter)
        setSupportActionBar(findViewById(R.id.toolbar))
        ActionBarUtils.getActionBar(this).run {
            setTitle(R.string.txt_header_pulse_oximeter)
            setDisplayHomeAsUpEnabled(true)
        }

        Glide.with(this)
                .load(R.drawable.ic_bg_pale_wood)
                .centerCrop()
                .into(binding.imageViewBackground)

        // Indefinite, so it stays until the receiver dismisses it when Bluetooth turns on. Its
        // action asks the adapter to enable.
        snackBar = Snackbar.make(binding.root, R.string.txt_message_enable_bluetooth, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.txt_btn_enable_bluetooth) { enableBluetooth() }
        setSupportLinkText(binding.textViewOnboardingSupport)

        // Observed with the activity as owner, so state updates reach the views only while it is
        // started.
        viewModel.oximeterLiveData.observe(this, {
            handleOnboardingState(it)
        })
    }

    /**
     * Leaving before a connection always reports RESULT_CANCELED, with a toast saying the oximeter
     * was not saved.
     */
    override fun onBackPressed() {
        Toast.makeText(this, R.string.txt_oximeter_not_saved, Toast.LENGTH_LONG).show()
        finishWithResult(Activity.RESULT_CANCELED)
    }

    override fun onResume() {
        super.onResume()
        val bluetoothAdapter = bluetoothManager?.adapter
        // stopScan always runs before startScan, here and in the receiver, so each start is
        // preceded by a stop.
        if (bluetoothAdapter?.isEnabled == true) {
            viewModel.stopScan()
            startScan()
        } else {
            showEnableBluetoothSnackbar()
        }
        // Registered on every resume and unregistered in onPause, which keeps the pair balanced;
        // unregistering a receiver that is not registered would throw.
        registerReceiver(bluetoothStateReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    override fun onPause() {
        unregisterReceiver(bluetoothStateReceiver)
        super.onPause()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // Up goes through onBackPressed, so it gets the same toast and RESULT_CANCELED.
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Scanning shows a fixed 10 percent, and each scan result shows its proximity percentage.
     * Failures show an error text over a 10 percent bar. Any other event type leaves the views
     * unchanged.
     */
    private fun handleOnboardingState(onboardingState: BleEvent<BleSaturationMeasurement>) {
        Logger.debug("Oximeter Onboarding $onboardingState")
        when (onboardingState) {
            is Scanning -> {
                showProgress(10)
            }
            is ScanEvent -> {
                showProgress(onboardingState.result.getProximityPercentage())
            }
            is ScanFailure -> {
                showUnableToScan()
            }
            is Connected -> {
                showConnected()
            }
            is ConnectionError, is Disconnected -> {
                showUnableToConnect()
            }
            else -> {}
        }
    }

    private fun showUnableToConnect() {
        binding.progressBarOximeterPairing.progress = 10
        binding.progressBarOximeterPairing.isVisible = true

        binding.textViewOnboardingError.isVisible = true
        binding.textViewOnboardingError.text = getString(R.string.txt_unable_to_connect)
        binding.textViewOnboardingSuccess.isVisible = false
    }

    /**
     * Hides both message views, so an earlier error disappears once scanning progresses.
     */
    private fun showProgress(progress: Int) {
        binding.progressBarOximeterPairing.progress = progress
        binding.progressBarOximeterPairing.isVisible = true
        binding.textViewOnboardingSuccess.isVisible = false

        binding.textViewOnboardingError.isVisible = false
        binding.textViewOnboardingSuccess.isVisible = false
    }

    /**
     * Logs the pairing to analytics before any view change, then hides the error, message and
     * progress views and retitles the screen.
     */
    private fun showConnected() {
        AnalyticsEvents.logDranevikSpo2Paired(this)
        binding.textViewOnboardingError.isVisible = false
        binding.textViewOnboardingMessage.isVisible = false
        binding.progressBarOximeterPairing.isVisible = false
        binding.textViewOnboardingTitle.setText(R.string.txt_dranevik_temp_connected)
        binding.textViewOnboardingSuccess.apply {
            isVisible = true
            // The delayed finish is tied to this view, so leaving during the two seconds still
            // calls finish again. Unless set up from the settings, the paired oximeter's first
            // measurement follows, on the main screen's measurements tab.
            postDelayed({
                if (!isFromSettings()) startActivity(MainActivity.createTabIntent(this@OnBoardOximeterActivity, R.id.nav_qmd))
                finishWithResult(Activity.RESULT_OK)
            }, 2000)
        }
    }

    private fun showUnableToScan() {
        binding.progressBarOximeterPairing.progress = 10
        binding.progressBarOximeterPairing.isVisible = true

        binding.textViewOnboardingError.isVisible = true
        binding.textViewOnboardingError.text = getString(R.string.txt_unable_to_scan)
        binding.textViewOnboardingSuccess.isVisible = false
    }

    private fun showEnableBluetoothSnackbar() {
        // Avoids calling show again when both onResume and the receiver ask for the snackbar.
        if (!snackBar.isShown) {
            snackBar.show()
        }
    }

    @SuppressLint("MissingPermission")
    private fun startScan() {
        // Without the scan permission this does nothing, leaving the progress views as they were.
        if (hasBluetoothScanPermission()) {
            viewModel.startScanning()
        }
    }

    @SuppressLint("MissingPermission")
    private fun enableBluetooth() {
        // Also does nothing without the connect permission, so the snackbar action can leave
        // Bluetooth off.
        if (hasBluetoothConnectPermission()) {
            bluetoothManager?.adapter?.enable()
        }
    }

    private fun isFromSettings() = intent.getBooleanExtra(EXTRA_FROM_SETTINGS, false)

    private fun finishWithResult(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    private inner class BluetoothStateReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // A missing state extra reads as STATE_OFF and brings up the snackbar.
            // STATE_TURNING_ON and other states are ignored.
            when(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)) {
                BluetoothAdapter.STATE_ON -> {
                    if (snackBar.isShown) {
                        snackBar.dismiss()
                    }
                    viewModel.stopScan()
                    startScan()
                }
                BluetoothAdapter.STATE_TURNING_OFF, BluetoothAdapter.STATE_OFF -> {
                    showEnableBluetoothSnackbar()
                }
            }
        }
    }

    companion object IntentFactory {
        private const val EXTRA_FROM_SETTINGS = "com.ixtatia.android.extra.OXIMETER_FROM_SETTINGS"

        fun createIntent(context: Context): Intent {
            return Intent(context, OnBoardOximeterActivity::class.java)
        }

        /**
         * Same intent as createIntent plus the flag that isFromSettings reads. Without the flag,
         * it defaults to false and success opens the main screen.
         */
        fun createSettingsIntent(context: Context): Intent =
            createIntent(context).putExtra(EXTRA_FROM_SETTINGS, true)
    }
}
