/*
 * Runs an onboarding screen for an arm device by drawing the view model's state onto fixed views
 * in the layout. The combined state and battery flow either closes the host activity on FINISH or
 * redraws the whole screen, while scan progress and battery level both write into the same
 * progress bar. Local broadcast receivers owned by the view model are registered in onResume and
 * unregistered in onPause. The close-after-pairing flag and an optional QR serial number arrive as
 * arguments, normally set through newInstance.
 */
package unnamed

import android.content.IntentFilter
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.airbnb.lottie.LottieAnimationView
import com.ixtatia.android.R
import com.ixtatia.android.ui.dashboard.devices.arm.onboarding.Arm2OnBoardingState
import com.ixtatia.android.ui.dashboard.devices.arm.onboarding.Arm2OnBoardingViewModel
import com.ixtatia.android.ui.dashboard.devices.arm.onboarding.BackCircleState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import com.ixtatia.android.ui.dashboard.devices.arm.onboarding.BatteryIconState
import kotlinx.coroutines.launch

class Arm2OnBoardingFragment : OnboardingBaseFragment() {

    /**
     * Read lazily so the arguments bundle is only touched on first use, after the fragment has its
     * arguments; a missing key gives false.
     */
    private val closeAfterPairingLazy = lazy {
        requireArguments().getBoolean(
            "com.ixtatia.android.arguments.CLOSE_AFTER_PAIRING",
            false
        )
    }
    private val closeAfterPairing by closeAfterPairingLazy

    /**
     * The factory hands the application and the close-after-pairing flag to the view model, so the
     * flag must be readable from the arguments when the view model is first created.
     */
    private val viewModelLazy = viewModels<Arm2OnBoardingViewModel> {
        Arm2OnBoardingViewModel.Factory(
            requireActivity().application,
            closeAfterPairing
        )
    }
    private val viewModel by viewModelLazy

    /**
     * Stays null when no serial was passed, and then scanning titles fall back to the state's own
     * title resource.
     */
    private var qrSerialNumber: String? = null

    override fun getLayoutId(): Int {
        return R.layout.arm_2_onboarding_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        qrSerialNumber = arguments?.getString("qc_serial_number")
        // Collection is suspended while the fragment is below STARTED, so no views are drawn while
        // it is in the background.
        lifecycleScope.launchWhenStarted {
            launch {
                // combine emits only after both flows have emitted once, then again on every
                // emission of either, pairing it with the latest value of the other; a null
                // battery status gives level -1 and not fully charged.
                viewModel.state.combine(viewModel.batteryInfoFlow) { state, chargingStatus ->
                    if (state == Arm2OnBoardingState.FINISH) {
                        requireActivity().finish()
                    } else {
                        renderState(
                            view,
                            state,
                            chargingStatus?.batteryLevel ?: -1,
                            chargingStatus?.isFullyCharged() ?: false
                        )
                    }
                }.collect()
            }
            launch {
                // This collector and the battery collector below both set the same progress bar,
                // so whichever emits last decides what is shown.
                viewModel.scanProgressFlow.collect { progress ->
                    renderProgress(view, progress)
                }
            }
            launch {
                viewModel.batteryInfoFlow.collect { chargingStatus ->
                    val chargingProgress = chargingStatus?.batteryLevel ?: -1
                    renderProgress(view, chargingProgress)
                }
            }
        }
        (context as? Rebindable)?.executeBindings()
    }

    private fun renderProgress(view: View, progress: Int) {
        view.findViewById<ProgressBar>(R.id.onboarding_progress)!!.progress = progress
    }

    /**
     * Each view is shown only when the state supplies its matching resource, so a state with no
     * subtitle hides the subtitle view.
     */
    private fun renderState(view: View, state: Arm2OnBoardingState, chargingProgress: Int, charge: Boolean) {
        val titleView = view.findViewById<TextView>(R.id.base_onboarding_title)!!
        val subtitleView = view.findViewById<TextView>(R.id.onboarding_subtitle)!!
        val progressBar = view.findViewById<ProgressBar>(R.id.onboarding_progress)!!
        val charingView = view.findViewById<TextView>(R.id.arm_charging)!!
        val button = view.findViewById<Button>(R.id.btn_start)!!
        val image = view.findViewById<ImageView>(R.id.onboarding_image)!!
        val scanningAnimation = view.findViewById<LottieAnimationView>(R.id.onboarding_scanning)!!
        val batteryView = view.findViewById<ImageView>(R.id.onboarding_battery)!!

        titleView.isVisible = state.titleRes != null
        val serialNumber = qrSerialNumber
        // For example, SCANNING with serial "A1" formats arm_searching with "A1" as its argument
        // instead of using the state's title.
        if ((state == Arm2OnBoardingState.SCANNING || state == Arm2OnBoardingState.SCANNING_TOO_LONG) && serialNumber != null) {
            titleView.text = getString(R.string.arm_searching, serialNumber)
        } else {
            state.titleRes?.let {
                titleView.text = getString(it)
            }
        }
        subtitleView.isVisible = state.subtitleRes != null
        state.subtitleRes?.let {
            // The four charging states format their subtitle with the battery level and then
            // append "%"; with no battery data yet, -1 is formatted.
            subtitleView.text =
                if (state == Arm2OnBoardingState.DEVICE_CHARGING_EMPTY ||
                    state == Arm2OnBoardingState.DEVICE_CHARGING_LOW ||
                    state == Arm2OnBoardingState.DEVICE_CHARGING_NORMAL ||
                    state == Arm2OnBoardingState.DEVICE_CHARGING_NORMAL_UNPLUGGED
                ) {
                    getString(it, chargingProgress) + "%"
                } else {
                    getString(it)
                }
        }
        progressBar.isVisible = state.progressTintRes != null
        state.progressTintRes?.let {
            progressBar.progressTintList =
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), it))
        }
        charingView.isVisible = charge
        button.isVisible = state.buttonTextRes != null
        state.buttonTextRes?.let {
            button.setText(it)
        }
        // The button is disabled only when the state asks for it and the device is also fully
        // charged; a disabled-flag state whose device is not fully charged keeps the button
        // enabled.
        button.isEnabled = !(state.isButtonDisabled && charge)
        // The listener is set again on every render, replacing the previous one.
        button.setOnClickListener { onStartClicked(it) }
        image.isVisible = state.imageRes != null
        (image.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
            if (state == Arm2OnBoardingState.CONTACT_SUPPORT) "H,10:1" else "H,1:1"
        state.imageRes?.let {
            image.setImageResource(it)
        }
        // The background is cleared when there is no back-circle icon, so a circle from the
        // previous state does not remain.
        state.backCircleState?.icon?.let {
            image.setBackgroundResource(it)
        } ?: run {
            image.background = null
        }
        scanningAnimation.apply {
            if (state.backCircleState == BackCircleState.PROGRESS) {
                playAnimation()
                isVisible = true
            } else {
                cancelAnimation()
                isVisible = false
            }
        }
        batteryView.apply {
            isVisible = state.batteryIconState != null
            state.batteryIconState?.icon?.let {
                setImageResource(it)
            }
        }
    }

    override fun onResume() {
        // The state is refreshed before super.onResume runs and before the receivers below are
        // registered.
        viewModel.refreshState()
        super.onResume()
        // Registered on every resume and unregistered in onPause, so each receiver is registered
        // at most once at a time.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
            viewModel.deviceStatusReceiver,
            IntentFilter("com.dranevik.bleservice.Notifications.DEVICE_STATUSES")
        )
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
            viewModel.deviceInfoReceiver, IntentFilter("DEVICE_INFO")
        )
        // The observer is added on each resume and is not removed in onPause.
        lifecycle.addObserver(viewModel.bluetoothStateReceiver)
    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(requireActivity())
            .unregisterReceiver(viewModel.deviceStatusReceiver)
        LocalBroadcastManager.getInstance(requireActivity())
            .unregisterReceiver(viewModel.deviceInfoReceiver)
    }

    private fun onStartClicked(view: View) {
        viewModel.onPrimaryAction(requireActivity())
    }

    companion object {
        /**
         * The bundle keys here must match the keys read by closeAfterPairingLazy and
         * onViewCreated.
         */
        fun newInstance(closeAfterPairing: Boolean, qrSerialNumber: String?) =
            Arm2OnBoardingFragment().apply {
                arguments = bundleOf(
                    "com.ixtatia.android.arguments.CLOSE_AFTER_PAIRING" to closeAfterPairing,
                    "qc_serial_number" to qrSerialNumber
                )
            }
    }
}
