/*
 * Shows a user's latest glucose reading, its relative date and a min/max list. The view model is
 * built from the fragment arguments and injected storage. It supplies both through LiveData
 * observed in onViewCreated, whose results go into the binding and the list adapter. The binding
 * exists only between onCreateView and onDestroyView, so binding steps return early outside that
 * span.
 */
package unnamed

import android.os.Bundle
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixtatia.android.R
import com.ixtatia.android.mvp.common.injection.ApplicationModule
import com.ixtatia.android.mvp.common.injection.DaggerQMDMeasurementsComponent
import com.ixtatia.android.ui.dashboard.home.DashboardDateFormatter
import com.ixtatia.android.ui.dashboard.home.temperature.DashboardMinMaxAdapter
import com.ixtatia.android.ui.glucometer.GlucometerSettingsStorage
import com.ixtatia.android.utils.analytics.ScreenViewTracker

class GlucometerFragment : Fragment() {

    private var binding: FragmentDashboardGlucoseBinding? = null

    /**
     * Built on first use; requireContext throws if it is accessed before the fragment is attached.
     */
    private val glucometerStorage: GlucometerSettingsStorage by lazy {
        DaggerQMDMeasurementsComponent.builder()
            .applicationModule(ApplicationModule(requireContext())).build()
            .provideGlucometerStorage()
    }

    private val minMaxAdapter: DashboardMinMaxAdapter by lazy {
        DashboardMinMaxAdapter(requireContext())
    }
    private val valueFormatter = SpanTextFormatter()

    private val dateFormatter by lazy { DashboardDateFormatter(requireContext()) }

    /**
     * The factory receives the fragment's lifecycleScope, not the view's, and the userId read from
     * arguments at creation.
     */
    private val viewModel by viewModels<GlucoseViewModel> {
        GlucoseViewModel.ViewModelFactory(
            requireActivity().application,
            lifecycleScope,
            glucometerStorage,
            userId
        )
    }

    private val emptyText by lazy { getString(R.string.txt_empty_measurement) }

    /**
     * Read from arguments on every access; requireArguments throws unless the fragment has
     * arguments, as newInstance supplies.
     */
    private val userId: Long
        get() = requireArguments().getLong("com.ixtatia.android.arguments.USER_ID")

    /**
     * A null timestamp shows the no-measurement text instead of a date.
     */
    private fun formatDate(date: Long?): String {
        return if (date != null) {
            dateFormatter.formatRelativeDate(date)
        } else {
            getString(R.string.txt_no_measurement)
        }
    }

    /**
     * A null bloodGlucose shows the empty-measurement text; the unit is a string resource id taken
     * from the state.
     */
    private fun formatMeasurement(measurement: GlucoseState): SpannedString {
        return valueFormatter.tempWithUnit(
            temp = measurement.value.bloodGlucose?.format() ?: emptyText,
            unit = getString(measurement.unit)
        )
    }

    private fun bindMeasurement(measurement: GlucoseState) {
        with(binding ?: return) {
            measurementValue.text = formatMeasurement(measurement)
            measurementDate.text = formatDate(measurement.timestamp)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentDashboardGlucoseBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        // Cleared so that bindMeasurement stops writing to a destroyed view.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ScreenViewTracker.trackScreenView(requireContext(), "Glucose Hero")

        with(binding ?: return) {
            minMaxList.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = minMaxAdapter
            }
        }

        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed and resume
        // for a recreated view.
        viewModel.getLastMeasurementState().observe(viewLifecycleOwner) {
            bindMeasurement(it)
        }
        viewModel.getMinMaxGlucoseLiveData().observe(viewLifecycleOwner) {
            minMaxAdapter.submitList(it)
        }
    }

    companion object {
        fun newInstance(userId: Long): GlucometerFragment {
            return GlucometerFragment().apply {
                arguments = bundleOf("com.ixtatia.android.arguments.USER_ID" to userId)
            }
        }
    }
}
