/*
 * Shows one user's temperature readings as a paged list. The user id and subscription flag come
 * from the arguments bundle that newInstance builds, and both feed the view model factory.
 * Measurements from the view model are mapped to TemperatureHistoryItem rows and submitted to the
 * adapter. An adapter data observer sends the row count back through setSelectedPeriod, and the
 * values that getSelectedPeriod emits decide whether the list or the empty text is visible. Pull
 * to refresh starts import work and reloads the paged data once that work succeeds. The binding
 * exists only between onCreateView and onDestroyView, and every UI callback returns early when it
 * is null.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.fragment.app.viewModels
import androidx.paging.map
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.work.WorkInfo
import com.ixtatia.android.utils.analytics.ScreenViewTracker

class TemperatureHistoryFragment : PermissionAwareFragment() {

    private var binding: FragmentTemperatureHistoryListBinding? = null

    /**
     * Read lazily, so requireArguments runs only on first use, after newInstance has attached the
     * bundle; requireArguments throws if the fragment has no arguments.
     */
    private val userIdLazy = lazy { requireArguments().getLong(ARG_USER_ID) }
    private val userId by userIdLazy
    private val isSubscribedLazy = lazy { requireArguments().getBoolean(ARG_SUBSCRIBED) }
    private val isSubscribed by isSubscribedLazy

    /**
     * The factory lambda runs on the first access to viewModel, and that is when userId and
     * isSubscribed are read.
     */
    private val viewModelLazy = viewModels<TemperatureHistoryListViewModel> {
        TemperatureHistoryListViewModel.Factory(requireActivity().application, userId, isSubscribed)
    }
    private val viewModel by viewModelLazy

    /**
     * A row's delete action deletes the reading taken at that time.
     */
    private val adapterLazy = lazy {
        TemperatureHistoryAdapter {
            viewModel.deleteMeasurement(it)
        }
    }
    private val adapter by adapterLazy

    /**
     * Created with the adapter in each onViewCreated; onResume starts it only if it has been
     * created.
     */
    private var timer: GlucoseHistoryAutoRefresher? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentTemperatureHistoryListBinding.inflate(inflater, container, false).apply { this@TemperatureHistoryFragment.binding = this }
        return binding.root
    }

    override fun onDestroyView() {
        // The observer is registered with each view in onViewCreated, so the adapter, which
        // outlives the view, drops it with the view.
        adapter.unregisterAdapterDataObserver(dataObserver)
        binding = null

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        timer?.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ScreenViewTracker.trackScreenView(requireContext(), "Temp History")

        binding?.run {
            timer = GlucoseHistoryAutoRefresher(requireContext(), adapter)

            temperatureHistoryList.layoutManager = LinearLayoutManager(temperatureHistoryList.context)
            temperatureHistoryList.adapter = adapter
            temperatureHistoryList.addItemDecoration(DividerItemDecoration(temperatureHistoryList.context, DividerItemDecoration.VERTICAL))
            (temperatureHistoryList.itemAnimator as? SimpleItemAnimator)?.run {
                supportsChangeAnimations = false
            }

            adapter.registerAdapterDataObserver(dataObserver)

            // Each pull to refresh starts the import again and observes its own work info.
            refreshLayout.setOnRefreshListener {
                observeWorkInfo()
            }

            viewModel.getMeasurements().observe(viewLifecycleOwner) {
                // Posted to the list, so updateCount reads adapter.itemCount on a later
                // main-thread pass, after submitData below has been called.
                temperatureHistoryList.post(::updateCount)
                // Each paged item becomes a row with a null fourth argument; a null source becomes
                // 0.
                adapter.submitData(viewLifecycleOwner.lifecycle, it.map { item ->
                    TemperatureHistoryItem(item.date, item.temperature, item.temperatureUnitRes, null, item.source ?: 0)
                })
            }
            viewModel.getSelectedPeriod().observe(viewLifecycleOwner, ::updateEmptyState)
        }
    }

    /**
     * Takes the value as a row count: for example, 0 shows the empty text and hides the list, and
     * 3 does the reverse. isInvisible keeps the hidden view's layout space.
     */
    private fun updateEmptyState(count: Int) {
        binding?.run {
            val hasAnyData = count > 0
            noMeasurementsText.isInvisible = hasAnyData
            temperatureHistoryList.isInvisible = !hasAnyData
        }
    }

    /**
     * Every insert, change or removal recomputes the count, and only inserts can scroll the list.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onItemRangeInserted(positionStart)
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onItemsChanged()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onItemsRemoved()
    }

    private fun onItemRangeInserted(position: Int) {
        binding?.run {
            // When rows are inserted at the top, the list scrolls there so they are visible.
            // Inserts further down leave the scroll position alone.
            if (position == 0) {
                temperatureHistoryList.scrollToPosition(0)
            }

            updateCount()
        }
    }

    private fun onItemsRemoved() {
        updateCount()
    }

    private fun onItemsChanged() {
        updateCount()
    }

    /**
     * The current adapter row count is sent to the view model through setSelectedPeriod.
     */
    private fun updateCount() {
        viewModel.setSelectedPeriod(adapter.itemCount)
    }

    /**
     * Reloads the paged data so the imported readings appear, then stops the spinner. Does nothing
     * once the view is gone.
     */
    private fun showRefreshSucceeded() {
        val binding = binding ?: return
        adapter.refresh()
        binding.refreshLayout.isRefreshing = false
    }

    private fun showRefreshFailed() {
        val binding = binding ?: return
        binding.refreshLayout.isRefreshing = false
    }

    /**
     * Observes the work info from startImportWork under the view lifecycle. SUCCEEDED reloads the
     * list and FAILED only stops the spinner. All other states, such as ENQUEUED, RUNNING or
     * CANCELLED, are only logged.
     */
    private fun observeWorkInfo() {
        viewModel.startImportWork().observe(viewLifecycleOwner) {
            it?.run {
                val state = it.state

                when (state) {
                    WorkInfo.State.SUCCEEDED -> showRefreshSucceeded()
                    WorkInfo.State.FAILED -> showRefreshFailed()
                    else -> Logger.log("Skip work info $it")
                }

            }
        }
    }

    companion object {
        private const val ARG_USER_ID = "com.ixtatia.android.arguments.USER_ID"
        private const val ARG_SUBSCRIBED = "com.ixtatia.android.arguments.IS_SUBSCRIBED"

        /**
         * Stores both values under the keys that the lazy fields above read back.
         */
        fun newInstance(userId: Long, isSubscribed: Boolean) = TemperatureHistoryFragment().apply {
            arguments = bundleOf(
                ARG_USER_ID to userId,
                ARG_SUBSCRIBED to isSubscribed
            )
        }
    }

}
