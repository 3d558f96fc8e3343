/*
 * Shows the latest blood-oxygen reading for one user, together with a list of values and a
 * connection indicator. The user id travels in the arguments bundle set by newInstance and is read
 * when the view model is first created through its factory. onViewCreated sets up the RecyclerView
 * and then observes three LiveData streams on the view lifecycle, each feeding one method that
 * writes into the binding. The binding exists only between onCreateView and onDestroyView.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixtatia.android.R
import com.ixtatia.android.ui.dashboard.home.DashboardDateFormatter
import com.ixtatia.android.ui.dashboard.home.saturation.DashboardSaturationAdapter
import com.ixtatia.android.utils.analytics.ScreenViewTracker

class SpO2DashboardFragment : Fragment() {

    /**
     * Set to null in onDestroyView so the fragment does not keep the destroyed view hierarchy
     * alive.
     */
    private var binding: FragmentDashboardSaturationBinding? = null

    /**
     * The factory is built on first access to viewModel, after the arguments exist. It receives
     * the fragment's lifecycleScope, not the view's.
     */
    private val viewModel by viewModels<DashboardSaturationViewModel> {
        DashboardSaturationViewModel.SaturationViewModelFactory(requireActivity().application, lifecycleScope, getUserId())
    }

    private val saturationAdapter by lazy {
        DashboardSaturationAdapter(requireContext())
    }

    private val percentFormatter: SpanTextFormatter = SpanTextFormatter()

    private val dateFormatter by lazy {
        DashboardDateFormatter(requireContext())
    }

    private val emptyText by lazy {
        getString(R.string.txt_empty_measurement)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentDashboardSaturationBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ScreenViewTracker.trackScreenView(requireContext(), "SpO2 Hero")
        val b = binding ?: return
        b.recyclerView.layoutManager = LinearLayoutManager(b.recyclerView.context)
        b.recyclerView.adapter = saturationAdapter

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are not doubled when it is recreated.
        viewModel.getLastSaturationLiveData().observe(viewLifecycleOwner) { bindState(it) }
        viewModel.minMaxSaturationLiveData.observe(viewLifecycleOwner) { onListChanged(it) }
        viewModel.getFeatureEnabled().observe(viewLifecycleOwner) { onConnectionChanged(b, it) }
    }

    private fun bindState(state: DashboardSaturationMeasurementWrapper) {
        // Returns early if an update arrives while no view exists.
        val b = binding ?: return
        b.spo2Text.text = formatPercent(state.spo2?.saturation)
        b.dateText.text = formatMeasurementDate(state.date)
    }

    private fun onListChanged(list: List<ValueItem>) {
        saturationAdapter.setItems(list)
    }

    private fun onConnectionChanged(b: FragmentDashboardSaturationBinding, connected: Boolean) {
        // The indicator is made visible on every update, whether connected is true or false.
        b.connectionIndicator.visibility = View.VISIBLE
        b.connectionIndicator.setConnected(connected)
    }

    private fun formatMeasurementDate(date: Long?): String {
        return if (date == null) {
            // A null date shows the no-measurement text instead of a relative date.
            getString(R.string.txt_no_measurement)
        } else {
            dateFormatter.formatRelativeDate(date)
        }
    }

    /**
     * A missing saturation shows the empty-measurement text in place of the number, still followed
     * by "%". For example, 97 becomes the formatted number 97 with the "%" unit.
     */
    private fun formatPercent(value: Int?): CharSequence = percentFormatter.saturationWithUnit(
        value?.let { NumberFormatUtils.format(it) } ?: emptyText,
        "%"
    )

    /**
     * requireArguments throws if no bundle was set. A bundle without the key gives 0, so the
     * fragment should be created through newInstance.
     */
    private fun getUserId(): Long = requireArguments().getLong("com.ixtatia.android.arguments.USER_ID")

    companion object {
        fun newInstance(userId: Long): SpO2DashboardFragment {
            return SpO2DashboardFragment().apply {
                arguments = bundleOf(
                    "com.ixtatia.android.arguments.USER_ID" to userId
                )
            }
        }
    }
}
