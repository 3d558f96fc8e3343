/*
 * Runs glucose meter set-up in two modes picked by a boolean extra: onboarding shows the
 * scan-and-bond pages followed by a unit page in a pager the user cannot swipe, while the settings
 * mode shows only the unit page. onCreate wires the view model to a BleBinder and
 * DisconnectionReceiver tied to the lifecycle, and routes its scan, bonding and unit LiveData into
 * the two adapters. Scanning starts on resume once Bluetooth is on and stops on pause, and a
 * receiver for adapter state changes keeps the snackbar and scan in step while the activity is
 * resumed. Selecting a unit saves it and ends the activity.
 */
package com.ixtatia.android.ui.glucometer

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.ixtatia.android.R
import com.ixtatia.android.ble.BleBinder
import com.ixtatia.android.ble.BleEvent
import com.ixtatia.android.ble.BondingEvent
import com.ixtatia.android.ble.DisconnectionReceiver
import com.ixtatia.android.databinding.ActivityOnboardGlucometerBinding
import com.ixtatia.android.mvp.common.injection.ApplicationModule
import com.ixtatia.android.mvp.common.injection.DaggerQMDMeasurementsComponent
import com.ixtatia.android.ui.activity.BaseDeviceOnboardingActivity
import com.ixtatia.android.ui.activity.MainActivity
import com.google.android.material.snackbar.Snackbar
import unnamed.ActionBarUtils
import unnamed.GlucoseMeasurement
import unnamed.ServiceConnectionHandle
import unnamed.UrlUtils
import unnamed.hasBluetoothConnectPermission
import unnamed.hasBluetoothScanPermission

/**
 * Extra that picks the mode: true means onboarding, false means opened from settings.
 */
const val EXTRA_ONBOARD_GLUCOMETER = "com.ixtatia.android.extra.ONBOARD_GLUCOMETER"

class OnBoardGlucometerActivity : BaseDeviceOnboardingActivity(),
    GlucoseMeterScanningAndBindingAdapter.OnSupportClickedListener,
    GlucoseUnitSelectionAdapter.OnGlucoseUnitSelected {

    /**
     * Lazy because application is not yet set while the activity's fields are initialised; the
     * first read is in onCreate.
     */
    private val storage by lazy {
        with(application) {
            DaggerQMDMeasurementsComponent.builder()
                .applicationModule(ApplicationModule(this))
                .build().provideGlucometerStorage()
        }
    }

    private lateinit var binding: ActivityOnboardGlucometerBinding

    private lateinit var viewModel: GlucometerOnboardingViewModel

    private var pendingDialog: ServiceConnectionHandle? = null

    private lateinit var snackBar: Snackbar

    private val stateReceiver = BluetoothStateReceiver()

    private val stateAdapter = GlucoseMeterScanningAndBindingAdapter(this)
    private val unitAdapter = GlucoseUnitSelectionAdapter(this)

    companion object IntentFactory {
        fun createOnboardIntent(context: Context): Intent {
            return buildIntent(context, true)
        }

        fun createSettingsIntent(context: Context): Intent {
            return buildIntent(context, false)
        }

        private fun buildIntent(context: Context, fromOnboard: Boolean): Intent {
            return Intent(context, OnBoardGlucometerActivity::class.java).apply {
                putExtra(EXTRA_ONBOARD_GLUCOMETER, fromOnboard)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_onboard_glucometer
        )

        setSupportActionBar(findViewById(R.id.toolbar))
        with(ActionBarUtils.getActionBar(this)) {
            setTitle(R.string.txt_header_blood_glucose)
            setDisplayHomeAsUpEnabled(true)
        }

        Glide.with(this)
            .load(R.drawable.ic_bg_pale_wood)
            .into(binding.imageViewBackground)

        binding.viewPager.apply {
            // Otherwise the state adapter's pages come before the unit adapter's; swiping is off,
            // so only code moves between them.
            adapter = if (isFromSettings()) unitAdapter else {
                ConcatAdapter(stateAdapter, unitAdapter)
            }
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            isUserInputEnabled = false
        }

        snackBar = Snackbar.make(
            binding.root,
            R.string.txt_message_enable_bluetooth,
            Snackbar.LENGTH_INDEFINITE
        ).setAction(
            R.string.txt_btn_enable_bluetooth,
            ::onEnableBluetoothClicked
        )

        // The handle is kept in pendingDialog so onDestroy can unbind the same connection and then
        // clear it.
        pendingDialog = createConnection()
        bindConnection(this, pendingDialog)

        val bleBinder = BleBinder(this)
        lifecycle.addObserver(bleBinder)

        val disconnectionReceiver = DisconnectionReceiver(this)
        lifecycle.addObserver(disconnectionReceiver)

        viewModel = ViewModelProvider(
            this,
            GlucometerOnboardingViewModel.OnboardGlucoseMeterViewModelFactory(
                glucometerStorage = storage,
                bleBinder = bleBinder,
                disconnectionReceiver = disconnectionReceiver,
                application = application
            )
        ).get(GlucometerOnboardingViewModel::class.java)

        viewModel.scanLiveData.observe(this, ::onDeviceStateChanged)

        viewModel.glucoseUnitsLiveData.observe(this, ::onGlucoseUnitChanged)

        // Only the settings mode asks the view model for the stored unit at start.
        if (isFromSettings()) {
            viewModel.readBloodGlucoseUnit()
        }

        viewModel.bondingLiveData.observe(this, ::onStatusChanged)
    }

    /**
     * A missing extra defaults to true, so an intent without it is treated as onboarding, not
     * settings.
     */
    private fun isFromSettings() = !intent.getBooleanExtra(EXTRA_ONBOARD_GLUCOMETER, true)

    override fun onDestroy() {
        releaseConnection()
        super.onDestroy()
    }

    private fun releaseConnection() {
        unbindConnection(this, pendingDialog)
        pendingDialog = null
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

    private fun onStatusChanged(it: BondingEvent) {
        stateAdapter.updateBleEvent(it)
    }

    override fun onPause() {
        // Stops the meter and drops the Bluetooth state receiver, which onResume registers again,
        // so state changes are only handled while resumed.
        viewModel.stopGlucoseMeter()
        unregisterReceiver(stateReceiver)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Runs before the receiver is registered, so the current state is checked once directly
        // rather than waiting for a broadcast.
        checkBluetoothState()

        registerReceiver(
            stateReceiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        )

    }

    private fun onDeviceStateChanged(event: BleEvent<GlucoseMeasurement>) {
        stateAdapter.updateBleEvent(event)
    }

    override fun onSupportClicked(url: String) {
        UrlUtils.openUrl(this, url)
    }

    override fun onGlucoseUnitSelected(glucoseUnit: BloodGlucoseUnit) {
        viewModel.saveGlucoseUnit(glucoseUnit)
        // After the set-up the meter's first measurement follows, on the main screen's
        // measurements tab. Choosing a unit always finishes the activity, in both modes.
        if (!isFromSettings()) startActivity(MainActivity.createTabIntent(this, R.id.nav_qmd))
        finish()
    }

    private fun onGlucoseUnitChanged(unit: BloodGlucoseUnit) {
        unitAdapter.setUnit(unit)

        if (!isFromSettings()) {
            // In onboarding a unit event moves the pager to position 1, the unit page when the
            // state adapter holds one page.
            binding.viewPager.setCurrentItem(1, true)
        }
    }

    @SuppressLint("MissingPermission")
    private fun checkBluetoothState() {

        // Does nothing unless the adapter says a scan is due and scan permission is granted; a
        // null manager or adapter counts as Bluetooth off and shows the snackbar.
        if (stateAdapter.shouldStartScan() && hasBluetoothScanPermission()) {
            val bluetoothEnabled = bluetoothManager?.adapter?.isEnabled ?: false

            if (bluetoothEnabled) viewModel.startScan()
            else showEnableBluetoothSnackbar()
        }
    }

    private fun showEnableBluetoothSnackbar() {
        // The receiver and onResume can both call this, so the check keeps a shown snackbar from
        // being shown again.
        if (!snackBar.isShown) {
            snackBar.show()
        }
    }

    private fun onEnableBluetoothClicked(view: View) {
        enableBluetooth()
    }

    @SuppressLint("MissingPermission")
    private fun enableBluetooth() {
        // Without connect permission the request is skipped silently.
        if (hasBluetoothConnectPermission())
            bluetoothManager?.adapter?.enable()
    }

    private inner class BluetoothStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing state extra reads as STATE_OFF and shows the snackbar.
            val state = intent.getIntExtra(
                BluetoothAdapter.EXTRA_STATE,
                BluetoothAdapter.STATE_OFF
            )

            when (state) {
                BluetoothAdapter.STATE_OFF -> {
                    showEnableBluetoothSnackbar()
                }

                // Stops the meter while the adapter is still turning off; other states such as
                // STATE_TURNING_ON fall through with no action.
                BluetoothAdapter.STATE_TURNING_OFF -> {
                    viewModel.stopGlucoseMeter()
                }

                BluetoothAdapter.STATE_ON -> {
                    if (snackBar.isShown) {
                        snackBar.dismiss()
                    }

                    // With Bluetooth back on, the scan restarts if the adapter still wants one.
                    checkBluetoothState()
                }
            }
        }
    }
}
