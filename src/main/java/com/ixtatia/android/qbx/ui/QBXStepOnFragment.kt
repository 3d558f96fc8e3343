/*
 * Drives one onboarding screen that talks to a scale through local broadcasts. Arguments built by
 * reset or createModeSelect choose between a reset flow and a mode-selection flow, and
 * onViewCreated asks the shared view model to start syncing. While the fragment is resumed,
 * scaleReceiver hands each matching broadcast to handleScaleAction, which updates the state text,
 * progress bar and messages and saves results through the view model. The retry button's label
 * doubles as shared state: each branch sets it, and the click listener reads it back to choose its
 * action. serialNumber and resetSucceeded carry data from one broadcast to the next.
 */
package com.ixtatia.android.qbx.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixtatia.android.R
import com.ixtatia.android.baseble.DranevikBaseDevice
import com.ixtatia.android.qbx.QBXManager
import unnamed.OnboardingBaseFragment
import unnamed.QBXStepOnViewModel

class QBXStepOnFragment : OnboardingBaseFragment() {

    /**
     * Arguments are read lazily, on first use, so requireArguments runs only once the fragment is
     * in use; it throws if the fragment was made without arguments.
     */
    private val isResetArg by lazy { requireArguments().getBoolean(IS_RESET, false) }
    private val isModeSelectArg by lazy { requireArguments().getBoolean(IS_MODE_SELECT, false) }
    /**
     * Defaults to true when the key is absent, as in a bundle from reset, which never sets it.
     */
    private val pregnancyHideWeightArg by lazy { requireArguments().getBoolean(PREGNANCY_HIDE_WEIGHT, true) }
    /**
     * Falls back to MODE_NORMAL when the key is missing or holds something other than a BaseMode,
     * so a reset screen still has a mode to pass to toggleSync.
     */
    private val selectedModeArg by lazy { requireArguments().getSerializable(SELECTED_MODE) as? DranevikBaseDevice.BaseMode ?: DranevikBaseDevice.BaseMode.MODE_NORMAL }
    /**
     * The factories store userId as a nullable Long; getLong returns 0 when the key is absent or
     * holds null.
     */
    private val userIdArg by lazy { requireArguments().getLong(USER_ID, 0) }

    private val selectedMode: DranevikBaseDevice.BaseMode get() = selectedModeArg!!
    private val pregnancyHideWeight: Boolean get() = pregnancyHideWeightArg!!
    private val userId: Long get() = userIdArg!!
    private val isModeSelect: Boolean get() = isModeSelectArg!!
    private val isReset: Boolean get() = isResetArg!!

    private var retryButton: Button? = null
    private var scaleErrorText: TextView? = null
    private var stateText: TextView? = null
    private var progressBar: ProgressBar? = null
    private var descriptionGroup: Group? = null
    private var willBeResetText: TextView? = null
    private var resetDescriptionText: TextView? = null
    private var resetSuccessText: TextView? = null
    private var resetErrorText: TextView? = null
    /**
     * Set on SCALE_RESET_SUCCESS; from then on DISCONNECTED broadcasts are ignored, so the Retry
     * prompt does not replace the finished state.
     */
    private var resetSucceeded = false
    /**
     * Remembered from SERIAL_NUMBER_READ so that later reset steps can name the device; it stays
     * null until that broadcast arrives.
     */
    private var serialNumber: String? = null

    /**
     * Held as a Lazy so the manager is built only on first use; onDestroy uses it only in reset
     * mode.
     */
    private val qbxManagerLazy = lazy { QBXManager(requireContext()) }
    private val qbxManager: QBXManager by qbxManagerLazy
    /**
     * The store comes from the activity, so fragments in the same activity share one view model,
     * which is created with the user id from the arguments.
     */
    private val viewModelLazy = createViewModelLazy(QBXStepOnViewModel::class, { requireActivity().viewModelStore }) {
        QBXStepOnViewModel.Factory(requireActivity().application, userId)
    }
    private val viewModel: QBXStepOnViewModel by viewModelLazy
    private val broadcastManagerLazy = lazy { LocalBroadcastManager.getInstance(requireActivity()) }
    private val broadcastManager: LocalBroadcastManager by broadcastManagerLazy

    override fun getLayoutId(): Int = R.layout.fragment_reset_scale

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        retryButton = view.findViewById(R.id.scale_retry_btn)
        willBeResetText = view.findViewById(R.id.scale_will_be_reset)
        resetDescriptionText = view.findViewById(R.id.scale_reset_description)
        resetSuccessText = view.findViewById(R.id.scale_reset_success)
        resetErrorText = view.findViewById(R.id.scale_reset_error)
        stateText = view.findViewById(R.id.scale_reset_state_txt)
        scaleErrorText = view.findViewById(R.id.scale_error_txt)
        progressBar = view.findViewById(R.id.scale_reset_progress)
        descriptionGroup = view.findViewById(R.id.description_group)
        // Starts syncing as soon as the views exist. In reset mode selectedMode falls back to
        // MODE_NORMAL, and that value is what gets passed.
        viewModel.toggleSync(isModeSelect, selectedMode.value)
        // The button's current label decides what a click does.
        retryButton?.setOnClickListener { v ->
            if (retryButton?.text == getString(R.string.DranevikBaseReset)) {
                // Pressed while the button reads DranevikBaseReset: the session is closed and the
                // description is swapped for the will-be-reset text. Later broadcasts set the next
                // label.
                viewModel.closeSession()
                descriptionGroup?.visibility = View.INVISIBLE
                willBeResetText?.visibility = View.VISIBLE
            } else if (retryButton?.text == getString(R.string.Done)) {
                requireActivity().finish()
            } else if (retryButton?.text == getString(R.string.retry)) {
                // Retry repeats the same start call that onViewCreated makes.
                viewModel.toggleSync(isModeSelect, selectedMode.value)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val intentFilter = IntentFilter().apply {
            addAction("com.dranevik.scale.CONNECTED")
            addAction("com.dranevik.scale.DISCONNECTED")
            addAction("com.dranevik.scale.CONNECTING")
            addAction("com.dranevik.scale.DISCONNECTING")
            addAction("com.dranevik.scale.ERROR")
            addAction("com.dranevik.scale.SCALE_RESET_ERROR")
            addAction("com.dranevik.scale.SCALE_ONBOARDING_COMPLETED")
            // Reset actions are subscribed only when the fragment was built with reset, so a
            // mode-select screen never reaches those branches of handleScaleAction.
            if (isReset) {
                addAction("com.ixtatia.android.action.RESET_ASSOCIATION")
                addAction("com.dranevik.scale.READY_TO_RESET")
                addAction("com.dranevik.scale.SCALE_RESET_SUCCESS")
            }
            addAction("com.dranevik.scale.SERIAL_NUMBER_READ")
        }
        // The receiver is registered here and removed in onPause, so broadcasts sent while the
        // fragment is paused are missed, and none are replayed on resume.
        broadcastManager.registerReceiver(scaleReceiver, intentFilter)
    }

    override fun onPause() {
        broadcastManager.unregisterReceiver(scaleReceiver)
        super.onPause()
    }

    override fun onDestroy() {
        if (isReset) {
            // Only the reset flow disconnects the scale on destroy. In mode select the connection
            // is not touched here.
            qbxManager.disconnect()
        }
        super.onDestroy()
    }

    private fun saveOnboardedMode() {
        // Saves the mode only when the screen was opened for mode selection. A reset screen
        // reaches onboarding completion without saving a mode.
        if (isModeSelect) {
            viewModel.updateBaseMode(selectedMode, pregnancyHideWeight)
        }
    }

    /**
     * Forwards the remembered serial, which may still be null, together with the reported outcome.
     */
    private fun saveResetAssociation(deviceAddress: String?, resetSuccess: Boolean) {
        viewModel.clearDataAfterReset(deviceAddress, resetSuccess)
    }

    /**
     * Each branch leaves the button label in the state that the click listener dispatches on:
     * Retry, Done or DranevikBaseReset.
     */
    private fun handleScaleAction(intent: Intent, scaleError: String?) {
        when (intent.action) {
            "com.dranevik.scale.CONNECTED" -> {
                retryButton?.visibility = View.INVISIBLE
                stateText?.setText(R.string.scale_connected)
                progressBar?.visibility = View.VISIBLE
            }
            "com.dranevik.scale.DISCONNECTED" -> {
                // Returning early keeps the successful-reset state on screen instead of switching
                // to Retry.
                if (resetSucceeded) return
                stateText?.setText(R.string.scale_disconnected)
                progressBar?.visibility = View.GONE
                descriptionGroup?.visibility = View.INVISIBLE
                retryButton?.visibility = View.VISIBLE
                retryButton?.setText(R.string.retry)
            }
            "com.dranevik.scale.CONNECTING" -> {
                stateText?.setText(R.string.scale_connecting)
                progressBar?.visibility = View.VISIBLE
                retryButton?.visibility = View.INVISIBLE
            }
            "com.dranevik.scale.DISCONNECTING" -> {
                stateText?.setText(R.string.scale_disconnecting)
                retryButton?.visibility = View.GONE
            }
            "com.dranevik.scale.ERROR" -> {
                stateText?.setText(R.string.scale_disconnected)
                descriptionGroup?.visibility = View.INVISIBLE
                scaleErrorText?.visibility = View.VISIBLE
                // Falls back to a fixed message when the broadcast carries no SCALE_ERROR extra.
                scaleErrorText?.text = scaleError ?: "An error occurred."
                progressBar?.visibility = View.GONE
                retryButton?.visibility = View.VISIBLE
                retryButton?.setText(R.string.retry)
            }
            "com.dranevik.scale.SCALE_ONBOARDING_COMPLETED" -> {
                saveOnboardedMode()
                stateText?.setText(R.string.dranevik_base_x_new_mode_saved)
                retryButton?.visibility = View.VISIBLE
                retryButton?.setText(R.string.Done)
                progressBar?.visibility = View.GONE
            }
            "com.dranevik.scale.SERIAL_NUMBER_READ" -> {
                // A missing extra gives null, which is still stored and, in mode select, passed
                // on.
                val serial = intent.getStringExtra("com.dranevik.scale.SERIAL_NUMBER")
                if (isModeSelect) {
                    viewModel.updateAssociation(serial, selectedMode.value)
                }
                serialNumber = serial
            }
            "com.ixtatia.android.action.RESET_ASSOCIATION" -> {
                // A missing RESET_SUCCESS extra is treated as a failed reset.
                val resetSuccess = intent.getBooleanExtra("com.ixtatia.android.extra.RESET_SUCCESS", false)
                saveResetAssociation(serialNumber, resetSuccess)
                stateText?.setText(R.string.DranevikBaseReset)
                descriptionGroup?.visibility = View.INVISIBLE
                resetSuccessText?.visibility = View.VISIBLE
                progressBar?.visibility = View.GONE
                retryButton?.visibility = View.VISIBLE
                retryButton?.setText(R.string.Done)
            }
            "com.dranevik.scale.SCALE_RESET_ERROR" -> {
                stateText?.setText(R.string.DranevikBaseReset)
                descriptionGroup?.visibility = View.INVISIBLE
                resetErrorText?.visibility = View.VISIBLE
                progressBar?.visibility = View.VISIBLE
                retryButton?.visibility = View.VISIBLE
                retryButton?.setText(R.string.retry)
            }
            "com.dranevik.scale.READY_TO_RESET" -> {
                stateText?.text = getString(R.string.scale_ready_reset)
                descriptionGroup?.visibility = View.INVISIBLE
                resetDescriptionText?.visibility = View.VISIBLE
                progressBar?.visibility = View.VISIBLE
                retryButton?.visibility = View.VISIBLE
                retryButton?.text = getString(R.string.DranevikBaseReset)
            }
            "com.dranevik.scale.SCALE_RESET_SUCCESS" -> {
                // This branch changes no views. The Done label and the success text are set by the
                // RESET_ASSOCIATION branch.
                resetSucceeded = true
                submitSerialNumber()
            }
        }
    }

    private fun submitSerialNumber() {
        viewModel.requestRemoveDeviceAssociation(serialNumber)
    }

    private val scaleReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Each action is handed over with the SCALE_ERROR extra, which is null when absent;
            // only the ERROR branch reads it.
            handleScaleAction(intent, intent.getStringExtra("com.dranevik.scale.SCALE_ERROR"))
        }
    }

    companion object {

        private const val IS_MODE_SELECT = "com.ixtatia.android.arguments.IS_MODE_SELECT"
        private const val SELECTED_MODE = "com.ixtatia.android.arguments.SELECTED_MODE"
        private const val IS_RESET = "com.ixtatia.android.arguments.IS_RESET"
        private const val USER_ID = "com.ixtatia.android.arguments.USER_ID"
        private const val PREGNANCY_HIDE_WEIGHT = "com.ixtatia.android.arguments.PREGNANCY_HIDE_WEIGHT"

        /**
         * Reset arguments leave out SELECTED_MODE and PREGNANCY_HIDE_WEIGHT, so the lazy defaults
         * MODE_NORMAL and true apply.
         */
        fun reset(userId: Long?) = QBXStepOnFragment().apply {
            arguments = bundleOf(
                IS_RESET to true,
                USER_ID to userId
            )
        }

        @JvmStatic
        fun createModeSelect(
            selectedMode: DranevikBaseDevice.BaseMode,
            pregnancyHideWeight: Boolean,
            userId: Long?
        ) =
            QBXStepOnFragment().apply {
                // bundleOf stores the BaseMode enum as a Serializable, which matches the
                // getSerializable read in selectedModeArg.
                arguments = bundleOf(
                    IS_MODE_SELECT to true,
                    SELECTED_MODE to selectedMode,
                    USER_ID to userId,
                    PREGNANCY_HIDE_WEIGHT to pregnancyHideWeight
                )
            }
    }
}
