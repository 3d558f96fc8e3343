/*
 * Shows the latest temperature, a min/max list and a connection indicator. These are fed by a view
 * model and by a thermometer manager injected in onViewCreated. Resuming the fragment, or any
 * Bluetooth adapter state other than turning off, calls the manager's initialize, but only with
 * permissions granted and the adapter enabled. An adapter that is turning off disconnects the
 * manager instead. The user id and subscription flag come from the arguments set by newInstance
 * and are passed to the view model factory.
 */
package unnamed

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixtatia.android.R
import com.ixtatia.android.ble.DisconnectionReceiver
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.ui.dashboard.home.DashboardDateFormatter
import com.ixtatia.android.ui.dashboard.home.temperature.DashboardMinMaxAdapter
import com.ixtatia.android.ui.dashboard.home.temperature.TemperatureManager
import com.ixtatia.android.ui.dashboard.receiver.BluetoothStateReceiver
import com.ixtatia.android.utils.analytics.ScreenViewTracker

class DashboardTemperatureFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so every use goes through let.
     */
    private var binding: FragmentDashboardTemperatureBinding? = null

    /**
     * Set by the injection in onViewCreated. Reading it earlier throws because it is lateinit.
     */
    lateinit var thermometerManager: TemperatureManager

    /**
     * requireArguments throws if the fragment was not built with arguments, and the keys must
     * match those written in newInstance.
     */
    private val userId by lazy { requireArguments().getLong("com.ixtatia.android.arguments.USER_ID") }
    private val isSubscribed by lazy { requireArguments().getBoolean("com.ixtatia.android.arguments.IS_SUBSCRIBED") }

    private val minMaxAdapter: DashboardMinMaxAdapter by lazy { DashboardMinMaxAdapter(requireContext()) }
    private val bluetoothStateReceiver by lazy { BluetoothStateReceiver(requireContext()) }
    private val disconnectionReceiver by lazy { DisconnectionReceiver(requireContext()) }

    private val spanFormatter = SpanTextFormatter()
    private val dateFormatter: DashboardDateFormatter by lazy { DashboardDateFormatter(requireContext()) }

    /**
     * Null when the device offers no BluetoothManager service.
     */
    private val bluetoothAdapter: BluetoothAdapter? by lazy {
        ContextCompat
            .getSystemService(requireContext(), BluetoothManager::class.java)?.adapter
    }

    /**
     * The factory is built only on first access to viewModel, and it hands the fragment's own
     * lifecycleScope to the view model.
     */
    private val viewModel: DashboardTemperatureViewModel by viewModels(
        factoryProducer = {
            DashboardTemperatureViewModel.Factory(
                requireActivity().application,
                disconnectionReceiver,
                isSubscribed,
                lifecycleScope,
                userId
            )
        }
    )

    private val emptyText by lazy { getString(R.string.txt_empty_measurement) }

    /**
     * A null date shows the no-measurement text instead of a relative date.
     */
    private fun formatLastMeasurement(date: Long?): String = if (date != null)
        dateFormatter.formatRelativeDate(date) else getString(R.string.txt_no_measurement)

    /**
     * A null temperature shows the empty text, still followed by the unit string.
     */
    private fun formatMeasurement(measurement: DashboardTemperatureMeasurementWrapper) =
        spanFormatter.tempWithUnit(measurement.temperature.temperature?.format() ?: emptyText, getString(measurement.unit))

    /**
     * Only STATE_TURNING_OFF disconnects. Every other state, STATE_OFF included, tries a scan, and
     * that scan is then skipped while the adapter is disabled.
     */
    private fun handleBluetoothState(state: Int) {
        if (state == BluetoothAdapter.STATE_TURNING_OFF) thermometerManager.disconnect()
        else startBluetoothScan()
    }

    private fun bindMeasurement(measurement: DashboardTemperatureMeasurementWrapper) = binding?.let { binding ->
        binding.temperatureText.text = formatMeasurement(measurement)
        binding.lastMeasurementText.text = formatLastMeasurement(measurement.date)
    }

    /**
     *  Scan and connect to the thermometer
     */
    @SuppressLint("MissingPermission")
    private fun startBluetoothScan() {
        // Unless permissions are granted and the adapter exists and is enabled, nothing happens.
        // The next resume or adapter state change tries again.
        if (hasBluetoothPermissions() &&
            (bluetoothAdapter != null && bluetoothAdapter!!.isEnabled)) {
            thermometerManager.initialize()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentDashboardTemperatureBinding.inflate(inflater, container, false)
            .also { binding = it }.root
    }

    override fun onDestroyView() {
        // Cleared before super so no code keeps using a view that is being torn down.
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so initialize may be called repeatedly for the same manager.
        startBluetoothScan()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before the collector and the Bluetooth state observer below, because both use
        // thermometerManager.
        MvpApplication.get(requireActivity()).getApplicationComponent().inject(this)

        ScreenViewTracker.trackScreenView(requireContext(), "Temp Hero")

        binding?.let { binding ->
            lifecycle.addObserver(bluetoothStateReceiver)

            binding.minMaxRecyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = minMaxAdapter
            }

            // Observing with viewLifecycleOwner stops updates when the view is destroyed, even
            // though the fragment itself lives on.
            viewModel.temperatureSummaryLiveData.observe(viewLifecycleOwner, ::bindMeasurement)

            viewModel.minMaxTemperatureLiveData.observe(viewLifecycleOwner) {
                minMaxAdapter.submitList(it)
            }

            // Collection uses the view lifecycle, so the collector holding this binding ends with
            // the view.
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                thermometerManager.getState().collect(ConnectionCollector(binding))
            }

            bluetoothStateReceiver.getState().observe(viewLifecycleOwner) { state -> handleBluetoothState(state) }
        }
    }

    companion object {
        /**
         * Stores the user id and subscription flag under the same keys that the lazy properties
         * read.
         */
        fun newInstance(userId: Long, isSubscribed: Boolean): DashboardTemperatureFragment = DashboardTemperatureFragment().apply {
            arguments = bundleOf(
                "com.ixtatia.android.arguments.USER_ID" to userId,
                "com.ixtatia.android.arguments.IS_SUBSCRIBED" to isSubscribed
            )
        }
    }
}
