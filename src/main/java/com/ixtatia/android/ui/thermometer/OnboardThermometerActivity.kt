/*
 * Onboarding screen for pairing a thermometer. The version extra picks its title, image and
 * message, and it asks TemperatureManager to scan when Bluetooth is on. It turns the manager's
 * ScanState flow into progress, error and success views. A receiver, live between onResume and
 * onPause, restarts the scan when the adapter turns on. It shows the enable-Bluetooth snackbar
 * when the adapter turns off. On Ready the screen shows success and finishes with RESULT_OK after
 * two seconds, and going back finishes with RESULT_CANCELED.
 */
package com.ixtatia.android.ui.thermometer

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.ixtatia.android.R
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.ui.activity.BaseDeviceOnboardingActivity
import com.ixtatia.android.ui.dashboard.home.temperature.TemperatureManager
import com.ixtatia.android.utils.analytics.AnalyticsEvents
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import kotlinx.coroutines.launch
import java.util.Locale
import unnamed.ActionBarUtils
import com.ixtatia.android.databinding.ActivityOnboardThermometerBinding
import unnamed.hasBluetoothConnectPermission
import unnamed.hasBluetoothScanPermission
import unnamed.Logger
import unnamed.ProgressStep
import unnamed.ScanProgress
import unnamed.ScanState

class OnboardThermometerActivity : BaseDeviceOnboardingActivity() {

    /**
     * Built in onCreate as an indefinite bar whose Enable action turns Bluetooth on.
     */
    private var snackbar: Snackbar? = null
    /**
     * Nulled in onDestroy; the view helpers use binding?.let, so a state that arrives afterwards
     * changes nothing.
     */
    private var binding: ActivityOnboardThermometerBinding? = null
    @Inject
    lateinit var thermometerManager: TemperatureManager

    /**
     * Defaults to 1 when the extra is missing. Version 1 or 2 picks the title, and 2 also swaps
     * the image and message; any other value keeps the layout's defaults.
     */
    private val version: Int by lazy {
        intent.getIntExtra(TEMP_VERSION, 1)
    }

    private val stateReceiver: BroadcastReceiver = BluetoothStateReceiver()

    private fun setupToolbar() {
        val binding = binding ?: return
        val toolbar = binding.toolbar as? Toolbar
        toolbar?.let { setSupportActionBar(it) }
        if (version == 1)
            ActionBarUtils.requireActionBar(this).setTitle(getString(R.string.txt_header_thermometer))
        else if (version == 2)
            ActionBarUtils.requireActionBar(this).setTitle(getString(R.string.qardiotemp2))

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
    }

    override fun onBackPressed() {
        // The toast only warns when no address is stored; the result is RESULT_CANCELED either
        // way.
        if (!thermometerManager.hasDevice())
            Toast.makeText(this, R.string.txt_thermometer_settings_not_saved, Toast.LENGTH_LONG).show()
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the first use of thermometerManager below, or the lateinit
        // access throws.
        MvpApplication.get(this).getApplicationComponent().inject(this)
        DataBindingUtil.setContentView<ActivityOnboardThermometerBinding>(this, R.layout.activity_onboard_thermometer)
            .also {
                binding = it
                setupToolbar()
                Glide.with(this)
                        .load(R.drawable.ic_bg_pale_wood)
                        .centerCrop()
                        .into(it.backgroundImage)
                if (version == 2) {
                    it.deviceImage.setImageResource(R.drawable.qtemp2_main_ob_image)
                    it.onboardingMessage.text = getString(R.string.qardiotemp2_onboarding_msg)
                }

                // Called before any scan can start, so the manager already has the version when
                // startScan runs.
                thermometerManager.setPendingMeasurementId(version)

                snackbar = Snackbar.make(it.rootLayout, R.string.txt_message_enable_bluetooth, Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(ContextCompat.getColor(this, R.color.green))
                    .setAction(getString(R.string.enable).uppercase(Locale.getDefault())) { onEnableClicked(it) }
                setSupportLinkText(it.contactSupport)
            }

        // binding was assigned inside the also block just above, so it is non-null here.
        binding!!.onboardingMessage.movementMethod = ScrollingMovementMethod()

        val bluetoothManager: BluetoothManager? = this.bluetoothManager
        val bluetoothAdapter: BluetoothAdapter? = bluetoothManager?.adapter
        // Scans only when an adapter exists and is enabled; otherwise dismissSnackbar shows the
        // enable-Bluetooth bar.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled) {
            startScan()
        } else
            dismissSnackbar()
        // Collected in lifecycleScope, so collection stops when the activity is destroyed.
        lifecycleScope.launch {
            thermometerManager.getState()
                    .collect { event ->
                        when (event) {
                            ScanState.Failed -> showConnectionError()
                            ScanState.Ready -> showConnected()
                            // A disconnect is shown with the scan-error text, not the
                            // connection-error text.
                            ScanState.Disconnected -> showScanError()
                            // Connecting always shows a fixed 10 percent, the same level the error
                            // views reset the bar to.
                            ScanState.Connecting -> showProgress(10)
                            is ScanState.Scanned -> showProgress(
                                    ScanProgress.toPercent(event.scanResult, ProgressStep.Scanning)
                            )
                            else -> Logger.debug("Skip handling of event $event")
                        }
                    }
        }
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // Registered in onResume and unregistered here, so Bluetooth state changes that happen
        // while the screen is paused are not seen.
        unregisterReceiver(stateReceiver)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        registerReceiver(stateReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    private fun showConnectionError() {
        binding?.let {
            it.progressBar.progress = 10
            it.progressBar.visibility = View.VISIBLE
            it.errorMessage.visibility = View.VISIBLE
            it.errorMessage.text = getString(R.string.txt_unable_to_connect)
            it.successText.visibility = View.GONE
        }
    }

    private fun onEnableClicked(view: View) = enableBluetooth()

    private fun showProgress(progress: Int) {

        binding?.let {
            it.progressBar.progress = progress
            it.progressBar.visibility = View.VISIBLE
            it.successText.visibility = View.GONE
            it.errorMessage.visibility = View.GONE
        }
    }

    private fun showConnected() {
        binding?.let {
            AnalyticsEvents.logDranevikTempPaired(this)
            it.errorMessage.visibility = View.GONE
            it.onboardingMessage.visibility = View.GONE
            it.progressBar.visibility = View.GONE
            it.titleText.setText(R.string.txt_oximeter_connected)
            it.successText.visibility = View.VISIBLE
            // The result is set and the activity finished two seconds after success is shown,
            // giving the user time to read the message.
            it.successText.postDelayed({
                setResult(Activity.RESULT_OK)
                finish()
            }, 2000)
        }
    }

    private fun showScanError() {
        binding?.let {
            it.progressBar.progress = 10
            it.progressBar.visibility = View.VISIBLE
            it.errorMessage.visibility = View.VISIBLE
            it.errorMessage.text = getString(R.string.txt_unable_to_scan)
            it.successText.visibility = View.GONE
        }
    }

    private fun dismissSnackbar() {
        // Shows the bar only when it is not already on screen, so repeated off events do not show
        // it again.
        if (snackbar != null && !snackbar!!.isShown) {
            snackbar?.show()
        }
    }

    @SuppressLint("MissingPermission")
    private fun enableBluetooth() {

        // Without the connect permission the tap does nothing and no prompt appears.
        if (hasBluetoothConnectPermission()) {
            val bluetoothManager: BluetoothManager? = this.bluetoothManager
            bluetoothManager?.adapter?.enable()
        }
    }

    @SuppressLint("MissingPermission")
    fun startScan() {

        // Without the scan permission no scan starts; with it the manager is asked to scan with
        // refresh set.
        if (hasBluetoothScanPermission()) {
            thermometerManager.scan(refresh = true)
        }
    }

    private inner class BluetoothStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing state extra counts as STATE_OFF and so shows the enable bar.
            when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)) {
                BluetoothAdapter.STATE_ON -> {
                    // Hides the enable bar before scanning, because Bluetooth is now on.
                    if (snackbar != null && snackbar!!.isShown) {
                        snackbar?.dismiss()
                    }
                    startScan()
                }

                // Turning off only asks the manager to refresh its state; the bar appears once
                // STATE_OFF arrives.
                BluetoothAdapter.STATE_TURNING_OFF -> thermometerManager.refreshState()
                BluetoothAdapter.STATE_OFF -> dismissSnackbar()
            }
        }
    }

    companion object {
        private const val TEMP_VERSION = "temp_version"

        /**
         * Puts the version into the extra that the lazy version property reads.
         */
        fun createIntent(context: Context, version: Int): Intent {
            val intent = Intent(context, OnboardThermometerActivity::class.java)
            intent.putExtra(TEMP_VERSION, version)
            return intent
        }
    }

}
