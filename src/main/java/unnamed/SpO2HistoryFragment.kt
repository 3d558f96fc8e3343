/*
 * Shows a user's saturation measurement history in a swipe-to-refresh list, with an empty-state
 * text. Arguments set by newInstance supply the user id and subscription flag to the view model
 * factory. Grouped data from the view model is submitted to the adapter, and every adapter change
 * reports the item count back to the view model. The selected-position live data then decides
 * whether the list or the empty text is shown. Swiping starts observing the import work state, and
 * a successful import refreshes the data and stops the spinner.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import com.ixtatia.android.utils.analytics.ScreenViewTracker

class SpO2HistoryFragment : PermissionAwareFragment() {
    /**
     * Lazy so the arguments are read only on first use; requireArguments throws if none were
     * attached.
     */
    private val userId: Long by lazy {
        requireArguments().getLong("com.ixtatia.android.arguments.USER_ID")
    }

    private val isSubscribed: Boolean by lazy {
        requireArguments().getBoolean("com.ixtatia.android.arguments.IS_SUBSCRIBED")
    }

    private val adapter: SaturationHistoryAdapter by lazy {
        SaturationHistoryAdapter(requireContext(), ::onSubscriptionSelected)
    }

    private val viewModel: SaturationHistoryListViewModel by viewModels {
        SaturationHistoryListViewModel.SaturationViewModelFactory(requireActivity().application, userId, isSubscribed)
    }

    /**
     * Null until onViewCreated, hence the safe call in onResume.
     */
    private var refreshHelper: GlucoseHistoryAutoRefresher? = null
    /**
     * Holds the view binding only between onCreateView and onDestroyView, so every use checks for
     * null.
     */
    private var binding: FragmentSaturationHistoryListBinding? = null

    /**
     * Each change pushes the adapter's current item count to the view model; an insert at position
     * 0 also scrolls the list to the top.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            updateCountFromAdapter()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            onItemInserted(positionStart)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            onDataChanged()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSaturationHistoryListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The adapter is a fragment field that outlives the view, so it is unregistered before the
        // binding is dropped to stop callbacks into a destroyed view.
        adapter.unregisterAdapterDataObserver(dataObserver)
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        refreshHelper?.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ScreenViewTracker.trackScreenView(requireContext(), "SpO2 History")

        val c = binding ?: return

        refreshHelper = GlucoseHistoryAutoRefresher(requireContext(), adapter)

        val list = c.historyList
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
        list.addItemDecoration(DividerItemDecoration(list.context, DividerItemDecoration.VERTICAL))

        c.swipeRefresh.setOnRefreshListener { observeWorkInfo() }

        adapter.registerAdapterDataObserver(dataObserver)

        viewModel.groupsLiveData.observe(viewLifecycleOwner, { data: List<MeasurementGroup> ->
            adapter.submitList(data)

            // Posting reads the count when the queued message runs rather than immediately after
            // submitList.
            list.post {
                updateCountAfterLayout()
            }
        })

        viewModel.selectedPositionLiveData.observe(viewLifecycleOwner, { updateNoMeasurementsVisibility(it) })
    }

    private fun updateCount(total: Int) {
        viewModel.setSelectedPosition(total)
    }

    private fun updateNoMeasurementsVisibility(count: Int) {
        val c = binding ?: return

        // A count above zero shows the list and hides the empty text; zero or less does the
        // reverse.
        val visible = count > 0
        c.emptyText.visibility = if (visible) View.INVISIBLE else View.VISIBLE
        c.historyList.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    private fun updateCountAfterLayout() {
        updateCount(adapter.getItemCount())
    }

    private fun onItemInserted(positionStart: Int) {
        if (positionStart == 0) {
            binding?.historyList?.scrollToPosition(0)
        }
        updateCount(adapter.getItemCount())
    }

    private fun updateCountFromAdapter() {
        updateCount(adapter.getItemCount())
    }

    private fun onDataChanged() {
        updateCount(adapter.getItemCount())
    }

    private fun onRefreshFailed() {
        // A failure only stops the spinner and asks for no data reload.
        binding?.swipeRefresh?.isRefreshing = false
    }

    private fun onRefreshSucceeded() {
        val c = binding ?: return
        viewModel.refreshData()
        c.swipeRefresh.isRefreshing = false
    }

    private fun observeWorkInfo() {
        viewModel.importWorkInfo.observe(viewLifecycleOwner) { workInfo: WorkInfo? ->
            onWorkInfoChanged(workInfo)
        }
    }

    /**
     * Null work info is ignored; only SUCCEEDED and FAILED end the refresh spinner, and other
     * states are just logged.
     */
    private fun onWorkInfoChanged(workInfo: WorkInfo?) {
        workInfo ?: return
        when (workInfo.state) {
            WorkInfo.State.SUCCEEDED -> onRefreshSucceeded()
            WorkInfo.State.FAILED -> onRefreshFailed()
            else -> Logger.log("Skip work info $workInfo")
        }
    }


    private fun onSubscriptionSelected(item: MeasurementGroup) {
        viewModel.deleteMeasurement(item)
    }

    companion object Factory {
        /**
         * Bundles both values under the same keys the lazy properties read.
         */
        fun newInstance(userId: Long, isSubscribed: Boolean): SpO2HistoryFragment = SpO2HistoryFragment()
            .apply {
                arguments = bundleOf(
                    "com.ixtatia.android.arguments.USER_ID" to userId,
                    "com.ixtatia.android.arguments.IS_SUBSCRIBED" to isSubscribed
                )
            }
    }
}
