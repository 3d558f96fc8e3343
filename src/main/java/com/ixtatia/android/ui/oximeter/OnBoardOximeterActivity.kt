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
import com.ixtatia.android.mvp.common.injection.ApplicationModule
import com.ixtatia.android.mvp.common.injection.DaggerQMDMeasurementsComponent
import com.ixtatia.android.ui.activity.BaseDeviceOnboardingActivity
import com.ixtatia.android.utils.analytics.AnalyticsEvents

import unnamed.ActionBarHelper
import unnamed.ActivityOnboardOximeterBinding
import unnamed.Connected
import unnamed.Connecting
import unnamed.ConnectionFailed
import unnamed.ListItemBase
import unnamed.Logger
import unnamed.OximeterMeasurement
import unnamed.OximeterViewModel
import unnamed.Progress
import unnamed.ScanFailed
import unnamed.hasConnectPermission
import unnamed.hasScanPermission
import unnamed.percent

/**
 * Pairs a pulse oximeter: scans while Bluetooth is on, shows progress or errors, and finishes with
 * RESULT_OK two seconds after connecting.
 */
class OnBoardOximeterActivity : BaseDeviceOnboardingActivity() {

    /**
     * Built lazily because the application is not available until the activity is attached.
     */
    private val settingsStorage: OximeterSettingsStorage by lazy {
        DaggerQMDMeasurementsComponent
                .builder()
                .applicationModule(ApplicationModule(application))
                .build()
                .provideOximeterStorage()
    }

    private val viewModel: OximeterViewModel by viewModels {
        OximeterViewModel.Factory(application, settingsStorage)
    }

    private lateinit var binding: ActivityOnboardOximeterBinding
    private lateinit var snackBar: Snackbar

    private val bluetoothStateReceiver = BluetoothStateReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_onboard_oximeter)
        setSupportActionBar(findViewById(R.id.toolbar))
        ActionBarHelper.getActionBar(this).run {
            setTitle(R.string.txt_header_pulse_oximeter)
            setDisplayHomeAsUpEnabled(true)
        }

        Glide.with(this)
                .load(R.drawable.ic_bg_pale_wood)
                .c()
                .into(binding.backgroundImage)

        snackBar = Snackbar.make(binding.rootLayout, R.string.txt_message_enable_bluetooth, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.txt_btn_enable_bluetooth) { enableBluetooth() }
        setSupportLinkText(binding.textViewOnboardingSupport)

        // Every view update comes from this state stream; the show functions below set the
        // visibility of the progress, error and connected views.
        viewModel.onboardingState.observe(this, {
            handleOnboardingState(it)
        })
    }

    /**
     * Any exit other than a successful connection ends as cancelled and warns that the oximeter
     * was not saved.
     */
    override fun onBackPressed() {
        Toast.makeText(this, R.string.txt_oximeter_not_saved, Toast.LENGTH_LONG).show()
        finishWithResult(Activity.RESULT_CANCELED)
    }

    /**
     * Each resume restarts pairing from scratch, since the scan is not kept across a pause.
     */
    override fun onResume() {
        super.onResume()
        val bluetoothAdapter = getBluetoothManager()?.adapter
        if (bluetoothAdapter?.isEnabled == true) {
            viewModel.reset()
            startScan()
        } else {
            showEnableBluetoothSnackbar()
        }
        // Registered in onResume and removed in onPause, so the calls stay balanced and broadcasts
        // only arrive while the screen is in the foreground.
        registerReceiver(bluetoothStateReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    override fun onPause() {
        unregisterReceiver(bluetoothStateReceiver)
        super.onPause()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun handleOnboardingState(onboardingState: ListItemBase<OximeterMeasurement>) {
        Logger.debug("Oximeter Onboarding $onboardingState")
        when (onboardingState) {
            is Connecting -> {
                // Connecting shows a fixed 10 percent, the same floor that the failure states use.
                showProgress(10)
            }
            is Progress -> {
                showProgress(percent(onboardingState.progress))
            }
            is ScanFailed -> {
                showUnableToScan()
            }
            is Connected -> {
                showConnected()
            }
            is ConnectionFailed -> {
                showUnableToConnect()
            }
        }
    }

    private fun showUnableToConnect() {
        binding.progressBar.progress = 10
        binding.progressBar.isVisible = true

        binding.errorText.isVisible = true
        binding.errorText.text = getString(R.string.txt_unable_to_connect)
        binding.connectedMessage.isVisible = false
    }

    private fun showProgress(progress: Int) {
        binding.progressBar.progress = progress
        binding.progressBar.isVisible = true
        binding.connectedMessage.isVisible = false

        binding.errorText.isVisible = false
        binding.connectedMessage.isVisible = false
    }

    private fun showConnected() {
        AnalyticsEvents.logDranevikSpo2Paired(this)
        binding.errorText.isVisible = false
        binding.connectingContent.isVisible = false
        binding.progressBar.isVisible = false
        binding.titleText.setText(R.string.txt_dranevik_temp_connected)
        binding.connectedMessage.apply {
            isVisible = true
            // The delayed finish is tied to this view, so leaving during the two seconds still
            // calls finish again.
            postDelayed({ finishWithResult(Activity.RESULT_OK) }, 2000)
        }
    }

    private fun showUnableToScan() {
        binding.progressBar.progress = 10
        binding.progressBar.isVisible = true

        binding.errorText.isVisible = true
        binding.errorText.text = getString(R.string.txt_unable_to_scan)
        binding.connectedMessage.isVisible = false
    }

    private fun showEnableBluetoothSnackbar() {
        // The snackbar is shown indefinitely and can be requested both on resume and by the
        // receiver; the check keeps it from being shown twice.
        if (!snackBar.isShown) {
            snackBar.show()
        }
    }

    @SuppressLint("MissingPermission")
    private fun startScan() {
        // Without scan permission nothing happens and the progress stays as it was; no prompt is
        // shown here.
        if (hasScanPermission(this)) {
            viewModel.scan()
        }
    }

    @SuppressLint("MissingPermission")
    private fun enableBluetooth() {
        // enable() only asks the adapter to turn on. The receiver then reacts to STATE_ON by
        // dismissing the snackbar and rescanning.
        if (hasConnectPermission(this)) {
            getBluetoothManager()?.adapter?.enable()
        }
    }

    private fun finishWithResult(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    private inner class BluetoothStateReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // A missing state extra defaults to STATE_OFF, which shows the enable prompt.
            // STATE_TURNING_ON is ignored.
            when(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)) {
                BluetoothAdapter.STATE_ON -> {
                    if (snackBar.isShown) {
                        snackBar.dismiss()
                    }
                    viewModel.reset()
                    startScan()
                }
                BluetoothAdapter.STATE_TURNING_OFF, BluetoothAdapter.STATE_OFF -> {
                    showEnableBluetoothSnackbar()
                }
            }
        }
    }

    companion object IntentFactory {
        fun createIntent(context: Context): Intent {
            return Intent(context, OnBoardOximeterActivity::class.java)
        }
    }
}
