/*
 * Shows a blood pressure chart and a heart-rate chart for the granularity picked in a tab bar,
 * with a text label and a no-data view. The view model owns the state: tabs write
 * `granularityFlow`. While the view is started, three coroutines collect `uiState`,
 * `granularityFlow` and `labelFlow` into the views. Injection in `onAttach` must come before
 * anything reads `viewModel`, because its factory is a lateinit field.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ixtatia.android.R
import com.ixtatia.android.mvp.common.injection.components.feature.getBloodPressureComponent
import com.ixtatia.android.ui.bp.chart.ChartGranularity
import com.ixtatia.android.ui.fragment.BaseFragment
import com.ixtatia.android.ui.widget.chart.InfoMarkerView
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class BloodPressureHistoryChartFragment : BaseFragment() {
    private var binding: BloodPressureChartBinding? = null
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: BloodPressureHistoryViewModel by viewModels { viewModelFactory }

    /**
     * If there is no activity or the component is null, injection is skipped and the first read of
     * `viewModel` throws on the uninitialised factory.
     */
    override fun onAttach(context: Context) {
        activity?.let {
            it.getBloodPressureComponent()?.inject(this)
        }
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return BloodPressureChartBinding.inflate(inflater, container, false)
            .also { initViews(it) }
            .root
    }

    private fun initViews(bindings: BloodPressureChartBinding) {
        this.binding = bindings
        bindings.bpChart.setupRangeProducer(viewModel.labelFlow)
        bindings.bpChart.marker = InfoMarkerView(requireContext(), viewModel)
        // Each chart forwards its touches to the other one so both stay in sync
        bindings.bpChart.touchDelegate = bindings.heartRate::forwardTouchEvent
        bindings.heartRate.touchDelegate = bindings.bpChart::forwardTouchEvent
        // `launchWhenStarted` suspends collection while the view lifecycle is below STARTED. Each
        // `collect` suspends its coroutine, so all three need separate `launch` calls to run at
        // the same time.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            launch {
                viewModel.uiState.collect { chartData ->
                    val granularity = viewModel.granularityFlow.value

                    // The blood pressure axis spans from the diastolic minimum up to the systolic
                    // maximum, so both series fit.
                    bindings.bpChart.setMinMax(chartData.diaMin, chartData.sysMax)
                    bindings.bpChart.setData(
                        granularity,
                        chartData.systolicChart,
                        chartData.diastolicChart,
                        chartData.medicationsChart
                    )

                    bindings.heartRate.setMinMax(chartData.pulseMin, chartData.pulseMax)
                    bindings.heartRate.setData(
                        granularity,
                        chartData.heartRateChart,
                        chartData.heartRateAfibChart
                    )

                    // The no-data view hides when any of the three blood pressure series has
                    // entries. Heart-rate data has no effect on it.
                    bindings.bpNoData.isGone = !chartData.systolicChart.isEmpty ||
                            !chartData.diastolicChart.isEmpty ||
                            !chartData.medicationsChart.isEmpty
                }
            }
            launch {
                viewModel.granularityFlow.collect {
                    bindings.heartRate.setGranularity(it)
                    bindings.bpChart.setGranularity(it)
                }
            }
            launch {
                viewModel.labelFlow.collect {
                    bindings.note.text = it
                }
            }
        }
        // The tab is preselected before the listener is added, so restoring the selection does not
        // write back to the flow. The tab index equals the `ChartGranularity` ordinal, so tab
        // order must match the enum order.
        bindings.tabLayout.getTabAt(viewModel.granularityFlow.value.ordinal)?.select()
        bindings.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // A tab position beyond the enum's size would throw here.
                viewModel.granularityFlow.value = ChartGranularity.values()[tab.position]
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        bindings.infoIndicators.setOnClickListener { showChartInfo(bindings, it) }
    }

    private fun showChartInfo(binding: BloodPressureChartBinding, anchor: View) {
        // The popup inflates `item_chart_info` and is shown at the info indicators view.
        ChartInfoPopup(requireContext(), R.layout.item_chart_info)
            .show(binding.infoIndicators)
    }
}
