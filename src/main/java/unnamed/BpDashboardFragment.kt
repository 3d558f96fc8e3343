/*
 * Connects the cuff's broadcasts to the blood pressure page. Three receivers, each following the
 * view's lifecycle, report the cuff state, battery level and serial number as LiveData. The
 * fragment copies the state into status and measuring, forwards all three values to the view
 * model, and redraws through showStatus, which reads only those two fields. Measurement broadcasts
 * arrive on a local receiver registered from onStart to onStop: they set measuring, show the live
 * pressure, and finally hand a valid reading to a child result fragment in bp_result_container.
 * The binding may be gone when a broadcast arrives, so every view access checks it first.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dranevik.ble.bpcollector.mobiledevice.BaseDevice
import com.dranevik.ble.bpcollector.mobiledevice.MobileDeviceFactory
import com.ixtatia.android.R
import com.ixtatia.android.ui.dashboard.receiver.bp.DeviceBatteryInfoReceiver
import com.ixtatia.android.ui.dashboard.receiver.bp.DeviceSerialNumberReceiver
import com.ixtatia.android.ui.dashboard.receiver.bp.DeviceStateReceiver
import com.ixtatia.android.ui.fragment.BPMeasurementsResultFragment
import com.ixtatia.shared.utils.Utils
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The blood pressure page of the dashboard: it keeps the cuff connected (the view model scans when
 * the cuff is off or lost), shows the cuff's status and battery, lets the user start and stop a
 * measurement (the cuff's own button starts one too), shows the cuff pressure while it inflates,
 * and the result screen for a valid reading.
 */
class BpDashboardFragment : Fragment() {

    /**
     * Lazy so the bundle from newInstance is read on first use; requireArguments throws if the
     * fragment has none.
     */
    private val userId by lazy { requireArguments().getLong(ARG_USER_ID) }

    /**
     * viewModels keeps one instance per fragment across configuration changes, so the factory runs
     * only when no instance exists yet.
     */
    private val viewModel by viewModels<DashboardBloodPressureViewModel> {
        DashboardBloodPressureViewModel.Factory(
            requireActivity().application, userId, Handler(Looper.getMainLooper()),
            requireArguments().getBoolean(ARG_IS_SUBSCRIBED)
        )
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; broadcasts and observers can arrive
     * outside that span, hence the null checks.
     */
    private var binding: FragmentDashboardBloodPressureBinding? = null
    /**
     * Latest cuff state code; the initial 2 is absent from statusText, so the page reads
     * disconnected until the first state arrives.
     */
    private var status = 2
    private var measuring = false
    /**
     * Serial number handed to the result screen; null until DeviceSerialNumberReceiver reports
     * one.
     */
    private var deviceId: String? = null

    private val measurementReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Three cases: the start action, a values broadcast without EXTRA_LAST_READING (still
            // inflating), and the final values.
            if (intent.action == BaseDevice.ACTION_MEASUREMENT_STARTED) {
                onMeasuring()
            } else if (!intent.getBooleanExtra(BaseDevice.EXTRA_LAST_READING, false)) {
                onMeasuring()
                // A missing SYS extra shows as 0.
                binding?.bpCuffPressure?.text = intent.getIntExtra(BaseDevice.EXTRA_SYS, 0).toString()
            } else {
                onReading(intent)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentDashboardBloodPressureBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_dashboard_blood_pressure, container, false)
        this.binding = binding
        binding.bpStartMeasurement.setOnClickListener {
            // Stopping updates the page at once; starting waits for the cuff's start broadcast to
            // set measuring through onMeasuring.
            if (measuring) {
                viewModel.stopMeasurement()
                measuring = false
                showStatus()
            } else {
                viewModel.startMeasurement()
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        val states = DeviceStateReceiver(context).also { viewLifecycleOwner.lifecycle.addObserver(it) }
        states.state.observe(viewLifecycleOwner) {
            status = it
            // Leaving state 11 ends any measurement, so the measuring text and the cuff pressure
            // disappear when the cuff drops out.
            if (it != 11) measuring = false
            // Once ready, the cuff is asked for its serial number and battery level.
            if (it == 11) MobileDeviceFactory(context).requestDeviceInfo()
            viewModel.onStatusChanged(it)
            showStatus()
        }
        val battery = DeviceBatteryInfoReceiver(context).also { viewLifecycleOwner.lifecycle.addObserver(it) }
        battery.getBatteryLevel.observe(viewLifecycleOwner) { level ->
            binding?.bpBattery?.apply {
                isVisible = true
                text = getString(R.string.bp_battery_level, level)
            }
            viewModel.setBatteryLevel(level)
        }
        val serialNumber = DeviceSerialNumberReceiver(context).also { viewLifecycleOwner.lifecycle.addObserver(it) }
        serialNumber.getSerialNumber.observe(viewLifecycleOwner) {
            deviceId = it
            viewModel.setDeviceId(it)
            viewModel.saveDeviceId(it)
        }
        // Draws the initial state before any receiver reports.
        showStatus()
        // Once the user's profile is read, the cuff is looked for (the view model picks the cuff's
        // name from it; the service keeps a link that is already up).
        viewLifecycleOwner.lifecycleScope.launch {
            // Suspends until the view model's state first holds a non-null value; it is launched
            // in the view's scope, so it is cancelled if the view is destroyed first.
            viewModel.state.filterNotNull().first()
            // Replays the latest status, which may still be the initial 2.
            viewModel.onStatusChanged(status)
        }
    }

    /** Only the page in sight takes the cuff's readings, so one behind another measuring page saves none twice. */
    override fun onStart() {
        super.onStart()
        // Values broadcasts carry both the live pressure and the final reading, told apart by
        // EXTRA_LAST_READING.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(measurementReceiver, IntentFilter().apply {
            addAction(BaseDevice.ACTION_MEASUREMENT_STARTED)
            addAction(BaseDevice.ACTION_MEASUREMENT_VALUES)
        })
    }

    override fun onStop() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(measurementReceiver)
        super.onStop()
    }

    override fun onDestroyView() {
        // Cleared so that later broadcasts reaching showStatus return early instead of touching a
        // destroyed view.
        binding = null
        super.onDestroyView()
    }

    private fun onMeasuring() {
        // Pressure broadcasts repeat, so the old result is removed and the page redrawn only on
        // the first one.
        if (measuring) return
        measuring = true
        childFragmentManager.findFragmentById(R.id.bp_result_container)?.let {
            // commitAllowingStateLoss does not throw after the state is saved, though the removal
            // may then be lost on restore.
            childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        showStatus()
    }

    /** The result: a valid reading opens the result screen, which saves it; another is refused. */
    private fun onReading(intent: Intent) {
        measuring = false
        val sys = intent.getIntExtra(BaseDevice.EXTRA_SYS, 0)
        val dia = intent.getIntExtra(BaseDevice.EXTRA_DIA, 0)
        val pulse = intent.getIntExtra(BaseDevice.EXTRA_PULSE, 0)
        // An extra missing from the intent reads as 0 and still goes through the Utils checks.
        val valid = Utils.isSysValid(sys) && Utils.isDiaValid(dia) && Utils.isPulseValid(pulse)
        showStatus()
        binding?.bpMeasurementError?.isVisible = !valid
        // childFragmentManager throws once the fragment is detached, so a late reading stops here.
        if (!valid || !isAdded) return
        // The time stamp is taken when the reading arrives.
        val result = BPMeasurementsResultFragment.newInstance(
            userId, sys, dia, pulse, intent.getBooleanExtra(BaseDevice.EXTRA_IHB, false), System.currentTimeMillis(),
            deviceId, intent.getByteArrayExtra(BaseDevice.EXTRA_RAW_DATA)
        )
        childFragmentManager.beginTransaction().replace(R.id.bp_result_container, result).commitAllowingStateLoss()
    }

    private fun showStatus() {
        val binding = binding ?: return
        binding.bpStatus.setText(if (measuring) R.string.bp_status_measuring else statusText(status))
        binding.bpCuffPressure.isVisible = measuring
        if (measuring) binding.bpMeasurementError.isVisible = false
        // The button shows only in state 11, which statusText labels ready, whether it reads start
        // or stop.
        binding.bpStartMeasurement.isVisible = status == 11
        binding.bpStartMeasurement.setText(if (measuring) R.string.bp_stop_measurement else R.string.bp_start_measurement)
    }

    private fun statusText(status: Int) = when (status) {
        1 -> R.string.bp_status_bluetooth_off
        4 -> R.string.bp_status_scanning
        5 -> R.string.bp_status_several_cuffs
        6 -> R.string.bp_status_needs_pairing
        7 -> R.string.bp_status_pairing
        8 -> R.string.bp_status_needs_reset
        9 -> R.string.bp_status_connecting
        11 -> R.string.bp_status_ready
        133 -> R.string.bp_status_error
        else -> R.string.bp_status_disconnected
    }

    companion object {
        private const val ARG_USER_ID = "com.ixtatia.android.arguments.USER_ID"
        private const val ARG_IS_SUBSCRIBED = "com.ixtatia.android.arguments.IS_SUBSCRIBED"

        @JvmStatic
        fun newInstance(userId: Long, isSubscribed: Boolean) = BpDashboardFragment().apply {
            arguments = bundleOf(ARG_USER_ID to userId, ARG_IS_SUBSCRIBED to isSubscribed)
        }
    }
}
