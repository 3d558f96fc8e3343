/*
 * The view model owns scanning and the connection and publishes BleEvent states on
 * bpMeterLiveData; handleOnboardingState turns each state into progress, an error or the connected
 * view. onResume and the Bluetooth receiver both stop any scan and call
 * checkConnectAndScanPermissions, and scanning itself starts only in startScanWithPermission. The
 * receiver is registered only while the activity is resumed. Every exit goes through
 * finishWithResult, and only showConnected gives RESULT_OK.
 */
package com.ixtatia.android.ui.bp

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
import com.ixtatia.android.bp.BleBPMeasurement
import com.ixtatia.android.databinding.ActivityOnboardBloodPressureBinding
import com.ixtatia.android.mvp.common.injection.ApplicationModule
import com.ixtatia.android.mvp.common.injection.DaggerQMDMeasurementsComponent
import com.ixtatia.android.ui.activity.BaseDeviceOnboardingActivity
import com.ixtatia.android.ui.activity.MainActivity

import unnamed.ActionBarUtils
import unnamed.Logger
import unnamed.NotAllowedDialogs
import unnamed.SettingsNavigator
import unnamed.checkConnectAndScanPermissions
import unnamed.checkConnectPermission
import unnamed.onRequestPermissionsResult
import unnamed.requestConnectAndScanPermissions
import unnamed.requestConnectPermission

/**
 * Pairs a blood pressure monitor (the standard blood pressure service): scans while Bluetooth is on
 * and its permissions are held (asked for through OnboardBloodPressureActivityPermissionsDispatcher),
 * shows progress or errors, stores the monitor connected to and, two seconds after connecting, opens the main
 * screen's measurements tab, which measures with the stored monitor, and finishes with RESULT_OK.
 */
class OnboardBloodPressureActivity : BaseDeviceOnboardingActivity(), NotAllowedDialogs {

    /**
     * Built lazily because the application is not available until the activity is attached.
     */
    private val settingsStorage: BloodPressureSettingsStorage by lazy {
        // A new component is built on first access. The view model's factory is handed this same
        // storage instance, so the view model stores the monitor through it.
        DaggerQMDMeasurementsComponent
                .builder()
                .applicationModule(ApplicationModule(application))
                .build()
                .provideBloodPressureStorage()
    }

    /**
     * Activity-scoped, so the view model, with its scan state and LiveData, survives rotation.
     */
    private val viewModel: OnboardBloodPressureViewModel by viewModels {
        OnboardBloodPressureViewModel.OnboardBloodPressureViewModelFactory(application, settingsStorage)
    }

    private lateinit var binding: ActivityOnboardBloodPressureBinding
    /**
     * Built once in onCreate and reused. showEnableBluetoothSnackbar checks isShown, so the
     * snackbar is never shown twice at once.
     */
    private lateinit var snackBar: Snackbar

    /**
     * A single instance, so the same object is registered in onResume and unregistered in onPause.
     */
    private val bluetoothStateReceiver = BluetoothStateReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_onboard_blood_pressure)
        setSupportActionBar(findViewById(R.id.toolbar))
        ActionBarUtils.getActionBar(this).run {
            setTitle(R.string.Blood_pressure)
            setDisplayHomeAsUpEnabled(true)
        }

        Glide.with(this)
                .load(R.drawable.ic_bg_pale_wood)
                .centerCrop()
                .into(binding.imageViewBackground)

        // Indefinite, so it stays until its action is pressed or the receiver dismisses it on
        // STATE_ON. The action only runs the connect-permission check.
        snackBar = Snackbar.make(binding.root, R.string.txt_message_enable_bluetooth, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.txt_btn_enable_bluetooth) { checkConnectPermission() }
        setSupportLinkText(binding.textViewOnboardingSupport)

        // Observed with the activity as owner, so states arrive only while it is started, and the
        // latest state is delivered again after rotation.
        viewModel.bpMeterLiveData.observe(this, {
            handleOnboardingState(it)
        })
    }

    /**
     * Any exit other than a successful connection ends as cancelled and warns that the monitor was
     * not saved.
     */
    override fun onBackPressed() {
        // The Up button also reaches this through onOptionsItemSelected.
        Toast.makeText(this, R.string.txt_bp_not_saved, Toast.LENGTH_LONG).show()
        finishWithResult(Activity.RESULT_CANCELED)
    }

    /**
     * Each resume restarts pairing from scratch, since the scan is not kept across a pause.
     */
    override fun onResume() {
        super.onResume()
        // A null manager or adapter counts as disabled and shows the snackbar.
        val bluetoothAdapter = bluetoothManager?.adapter
        if (bluetoothAdapter?.isEnabled == true) {
            // Any running scan is stopped first, so the permission check does not start a new scan
            // on top of one already running.
            viewModel.stopScan()
            checkConnectAndScanPermissions()
        } else {
            showEnableBluetoothSnackbar()
        }
        // Registered on every resume and removed on every pause, so the two calls must stay
        // balanced. On STATE_ON the receiver repeats the steps above.
        registerReceiver(bluetoothStateReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    override fun onPause() {
        unregisterReceiver(bluetoothStateReceiver)
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The base call runs first, then the permissions helper's handler. The unqualified call
        // resolves to the imported extension because the member takes three arguments, not two.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up behaves exactly like Back: the not-saved toast, then RESULT_CANCELED.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /** Bluetooth's connect permission held: the adapter is asked to turn on. */
    @SuppressLint("MissingPermission")
    fun enableBluetoothAdapter() {
        // The outcome is not awaited here; the receiver's STATE_ON branch carries on once the
        // adapter is on.
        bluetoothManager?.adapter?.enable()
    }

    /** Bluetooth's connect and scan permissions held: the monitor is looked for. */
    fun startScanWithPermission() {
        // The only place in this activity that starts a scan.
        viewModel.startScan()
    }

    /** The connect permission needs explaining: explained, then asked again. */
    fun retryScanPermission() {
        // These four methods show the same dialog; they differ only in the request made again
        // afterwards.
        showNearbyDevicesAccessDenial(this) { requestConnectPermission() }
    }

    /** The connect permission denied: explained, then asked again. */
    fun ensureScanPermission() {
        showNearbyDevicesAccessDenial(this) { requestConnectPermission() }
    }

    /** The connect and scan permissions need explaining: explained, then asked again. */
    fun retryConnectPermission() {
        showNearbyDevicesAccessDenial(this) { requestConnectAndScanPermissions() }
    }

    /** The connect and scan permissions denied: explained, then asked again. */
    fun ensureConnectPermission() {
        showNearbyDevicesAccessDenial(this) { requestConnectAndScanPermissions() }
    }

    /** The connect permission is no longer asked for: the app's settings allow it. */
    fun requestLocationPermission() {
        // Both settings dialogs open the app's settings page. When the user comes back, onResume
        // runs the checks again.
        showBluetoothPermissionNotAllowedDialog(this, { SettingsNavigator.openAppSettings(this) })
    }

    /** The connect and scan permissions are no longer asked for: the app's settings allow them. */
    fun requestLocationPermissionRetry() {
        showBluetoothPermissionNotAllowedDialog(this, { SettingsNavigator.openAppSettings(this) })
    }

    private fun handleOnboardingState(onboardingState: BleEvent<BleBPMeasurement>) {
        // Logs every state, including those the when below ignores.
        Logger.debug("Blood pressure monitor onboarding $onboardingState")
        // Scanning shows 10, the same level showError uses. A ScanEvent sets the bar to
        // getProximityPercentage of the scan result. Disconnected counts as an error, so a drop
        // after connecting shows the connect error. Any other event changes nothing.
        when (onboardingState) {
            is Scanning -> showProgress(10)
            is ScanEvent -> showProgress(onboardingState.result.getProximityPercentage())
            is ScanFailure -> showError(R.string.txt_unable_to_scan)
            is Connected -> showConnected()
            is ConnectionError, is Disconnected -> showError(R.string.txt_unable_to_connect)
            else -> {}
        }
    }

    private fun showError(message: Int) {
        // The bar stays visible at 10 rather than being hidden, and the success text is hidden, so
        // an error replaces an earlier success view.
        binding.progressBarBloodPressurePairing.progress = 10
        binding.progressBarBloodPressurePairing.isVisible = true

        binding.textViewOnboardingError.isVisible = true
        binding.textViewOnboardingError.text = getString(message)
        binding.textViewOnboardingSuccess.isVisible = false
    }

    private fun showProgress(progress: Int) {
        binding.progressBarBloodPressurePairing.progress = progress
        binding.progressBarBloodPressurePairing.isVisible = true

        // Progress hides both messages, so a new scan after an error clears the error text.
        binding.textViewOnboardingError.isVisible = false
        binding.textViewOnboardingSuccess.isVisible = false
    }

    private fun showConnected() {
        binding.textViewOnboardingError.isVisible = false
        binding.textViewOnboardingMessage.isVisible = false
        binding.progressBarBloodPressurePairing.isVisible = false
        binding.textViewOnboardingTitle.setText(R.string.txt_dranevik_temp_connected)
        binding.textViewOnboardingSuccess.apply {
            isVisible = true
            // The paired monitor's first measurement follows, on the main screen's measurements tab.
            postDelayed({
                // Runs two seconds after the success text shows, posted on that view. This is the
                // only place that gives RESULT_OK.
                startActivity(MainActivity.createTabIntent(this@OnboardBloodPressureActivity, R.id.nav_qmd))
                finishWithResult(Activity.RESULT_OK)
            }, 2000)
        }
    }

    private fun showEnableBluetoothSnackbar() {
        // Checked so that repeated off broadcasts or resumes do not show it again over itself.
        if (!snackBar.isShown) {
            snackBar.show()
        }
    }

    private fun finishWithResult(resultCode: Int) {
        // The result is set before finish so that the caller receives it when this activity
        // closes.
        setResult(resultCode)
        finish()
    }

    private inner class BluetoothStateReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra counts as STATE_OFF. STATE_TURNING_ON matches no branch and does
            // nothing.
            when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)) {
                BluetoothAdapter.STATE_ON -> {
                    // On STATE_ON the snackbar goes away and pairing restarts as in onResume: stop
                    // the scan, then check permissions.
                    if (snackBar.isShown) {
                        snackBar.dismiss()
                    }
                    viewModel.stopScan()
                    checkConnectAndScanPermissions()
                }
                BluetoothAdapter.STATE_TURNING_OFF, BluetoothAdapter.STATE_OFF -> {
                    // Shown from TURNING_OFF onward, before the adapter is fully off.
                    showEnableBluetoothSnackbar()
                }
            }
        }
    }

    companion object IntentFactory {
        /**
         * A plain intent; this activity reads no extras.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, OnboardBloodPressureActivity::class.java)
        }
    }
}
