/*
 * Shows and controls a device firmware update. On creation it binds the layout, starts collecting
 * FirmwareUpdateState values from the view model in lifecycleScope, wires four buttons and then
 * starts a scan. Each state goes to a matching show method that writes into the binding. The
 * binding is nulled in onDestroy, so every view write goes through ?. and does nothing after that.
 * Button taps are posted through a UiExecutor and then call view-model methods that start DFU,
 * resume, abort or pause. The progress listener is registered only between onResume and onPause.
 */
package com.ixtatia.android.ui.bp.qardioarm2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.ixtatia.android.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import unnamed.ActivityQa2FirmwareUpdateBinding
import unnamed.FirmwareUpdateState
import unnamed.QA2FirmwareUpdateViewModel
import unnamed.Logger
import unnamed.NotAllowedDialogs
import unnamed.UiExecutor

class QA2FirmwareUpdateActivity : AppCompatActivity(), NotAllowedDialogs {
    /**
     * The view model is built by a factory from the application and is kept by the viewModels
     * delegate across configuration changes.
     */
    private val viewModel: QA2FirmwareUpdateViewModel by viewModels { QA2FirmwareUpdateViewModel.Factory(application) }

    /**
     * Nullable so that views are released in onDestroy.
     */
    private var binding: ActivityQa2FirmwareUpdateBinding? = null
    /**
     * Every button handler posts its work through this executor instead of running it directly in
     * the click callback.
     */
    private val uiExecutor = UiExecutor.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ActivityQa2FirmwareUpdateBinding>(this, R.layout.activity_qa2_firmware_update)

        // The action bar API expects the androidx Toolbar type, so the bound toolbar view is cast
        // to it.
        setSupportActionBar(binding?.toolbar as Toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.FirmwareUpdate)
        }

        // The collector lives until the activity is destroyed, so states keep rendering while the
        // activity is paused or stopped.
        lifecycleScope.launch {
            viewModel.getUpdates().collect { update -> renderState(update) }
        }

        binding?.apply {
            installButton.setOnClickListener { onInstallClick(it) }
            updateButton.setOnClickListener { onUpdateClick(it) }
            scanButton.setOnClickListener { onScanClick(it) }
            disconnectButton.setOnClickListener { onDisconnectClick(it) }
            firmwareLabel.text = getString(R.string.firmware_label) + ":"
        }
        // Scanning starts only after the state collector is launched and the buttons are wired.
        viewModel.startScan()
    }

    private fun onInstallClick(view: View) {
        // The tapped view is passed through so it can be disabled when the posted task runs.
        uiExecutor.execute { runInstall(view) }
    }

    private fun runInstall(view: View) {
        // The install button is re-enabled only by an Available state in showAvailable.
        view.isEnabled = false
        // The activity is passed as the Context for starting DFU.
        viewModel.startDfu(this)
    }

    private fun onUpdateClick(view: View) {
        // The tapped view is not used by this handler or by the other handlers below.
        uiExecutor.execute(this::runUpdate)
    }

    private fun runUpdate() {
        viewModel.resume()
    }

    private fun onScanClick(view: View) {
        uiExecutor.execute(this::runScan)
    }

    private fun runScan() {
        viewModel.abort()
    }

    private fun onDisconnectClick(view: View) {
        uiExecutor.execute(this::runDisconnect)
    }

    private fun runDisconnect() {
        viewModel.pause()
    }

    override fun onPause() {
        // The listener is removed before super.onPause and added again in onResume, so it is
        // attached only while the activity is resumed; the two calls must stay balanced.
        viewModel.unregisterProgressListener(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.registerProgressListener(this)
    }

    override fun onDestroy() {
        // Clearing the binding first turns any later render into a no-op before the view-model
        // jobs are cancelled.
        binding = null
        viewModel.cancelJobs()
        super.onDestroy()
    }

    /**
     * Each state is logged after it is rendered, including a Buttons state that has just called
     * finish.
     */
    private fun renderState(state: FirmwareUpdateState) {
        when(state) {
            is FirmwareUpdateState.Scanning -> {
                showScanning()
            }
            is FirmwareUpdateState.Connected -> showConnected()
            is FirmwareUpdateState.Disconnected -> showDisconnected(state)
            is FirmwareUpdateState.Available -> showAvailable(state)
            is FirmwareUpdateState.Starting -> showStarting(state)
            is FirmwareUpdateState.UpToDate -> showUpToDate(state)
            is FirmwareUpdateState.Error -> showError(state)
            is FirmwareUpdateState.Progress -> showProgress(state)
            is FirmwareUpdateState.Completed -> {
                // A manual scan is started before the completion text and reset message are shown.
                viewModel.startManualScan()
                showCompleted(state)
            }
            is FirmwareUpdateState.Banner -> showBannerOnly(state)
            is FirmwareUpdateState.Buttons -> applyButtonState(state)
        }
        Logger.log("FW update state $state")
    }

    private fun showConnected() {
        binding?.statusText?.text = getString(R.string.fw_update_state_connected)
    }

    private fun showDisconnected(state: FirmwareUpdateState.Disconnected) {
        binding?.run {
            statusText.setText(R.string.fw_update_state_disconnected)
            showBanner()
        }
    }

    private fun showScanning() {
        binding?.run {
            statusText.text = getString(R.string.fw_update_state_scanning)
            versionText.text = null
            messageText.text = null
            progressBar.run {
                visibility = View.GONE  // hidden while switching to indeterminate, then shown again
                isIndeterminate = true
                visibility = View.VISIBLE
            }
        }
    }

    private fun showCompleted(state: FirmwareUpdateState.Completed) {
        binding?.run {
            statusText.setText(R.string.fw_state_completed)
            messageText.setText(R.string.fw_update_dranevik_arm_will_reset)
            hideBanner()
        }
    }

    private fun showBanner() {
        binding?.run { banner.visibility = View.VISIBLE }
    }

    private fun showError(state: FirmwareUpdateState.Error) {
        binding?.run {
            statusText.setText(R.string.fw_update_state_error)
            // The bar is made determinate so it can be reset to 0 with animation.
            progressBar.isIndeterminate = false
            progressBar.setProgress(0, true)
            // The error template is filled with the state's code, subCode and message in that
            // order.
            messageText.text = getString(R.string.fw_update_error, state.code, state.subCode, state.message)
            hideBanner()
        }
    }

    private fun showProgress(state: FirmwareUpdateState.Progress) {
        binding?.run {
            statusText.setText(R.string.fw_update_state_uploading)
            // Indeterminate mode is not switched off here, so the bar shows percent only if an
            // earlier state has already turned it off.
            progressBar.setProgress(state.percent)
            messageText.text = getString(R.string.fw_update_progress, state.current, state.total, state.percent)
        }
    }

    private fun showStarting(state: FirmwareUpdateState.Starting) {
        binding?.run {
            statusText.setText(R.string.fw_update_state_starting)
        }
    }

    private fun showUpToDate(state: FirmwareUpdateState.UpToDate) {
        binding?.run {
            statusText.text = getString(R.string.fw_update_state_up_to_date)
            versionText.text = state.version.toString()
            progressBar.isIndeterminate = false
        }
    }

    private fun showAvailable(state: FirmwareUpdateState.Available) {
        binding?.run {
            statusText.text = getString(R.string.fw_update_state_starting)
            // This is the only place that turns the install button back on after runInstall
            // disabled it.
            installButton.isEnabled = true
            versionText.text = state.currentVersion.toString()
            progressBar.isIndeterminate = false
            messageText.text = getString(R.string.fw_update_available_template, state.newVersion.toString())
        }
    }

    private fun showBannerOnly(state: FirmwareUpdateState.Banner) {
        showBanner()
    }

    private fun applyButtonState(state: FirmwareUpdateState.Buttons) {
        binding?.run {
            // exit ends the screen; otherwise busy=true disables disconnect and enables update,
            // and busy=false does the reverse.
            if (state.exit) {
                finish()
            } else {
                disconnectButton.isEnabled = !state.busy
                updateButton.isEnabled = state.busy
            }
        }
    }

    private fun hideBanner() {
        // INVISIBLE keeps the banner's layout space, so the views around it do not shift when
        // showBanner makes it visible again.
        binding?.apply { banner.visibility = View.INVISIBLE }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Any running update is aborted before the screen closes through the back action.
                viewModel.abortIfActive()
                onBackPressed()
                true
            }

            else -> false
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            // The intent carries no extras, so the screen gets all of its state from the view
            // model.
            return Intent(context, QA2FirmwareUpdateActivity::class.java)
        }
    }
}
