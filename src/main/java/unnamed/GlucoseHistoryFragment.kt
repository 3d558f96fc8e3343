/*
 * Shows a user's paged glucose history in a list with pull-to-refresh. The view model, built from
 * lazily created storage and the user id argument, supplies paged data that is submitted to the
 * adapter. An adapter data observer reports the adapter's count back to the view model, whose
 * distinctItemCount then switches between the list and an empty-state text. Pulling to refresh
 * watches an import work job and, on success, refreshes the adapter.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.work.WorkInfo
import com.ixtatia.android.R
import com.ixtatia.android.mvp.common.injection.ApplicationModule
import com.ixtatia.android.mvp.common.injection.DaggerQMDMeasurementsComponent
import com.ixtatia.android.utils.analytics.ScreenViewTracker

class GlucoseHistoryFragment : PermissionAwareFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the helpers that touch views return early
     * or skip when it is null.
     */
    private var binding: GlucoseHistoryBinding? = null
    private var refreshTimer: GlucoseHistoryAutoRefresher? = null
    /**
     * Built on first access from a Dagger component; requireContext means this must not be touched
     * before the fragment is attached.
     */
    private val storageLazy = lazy {
        val component = DaggerQMDMeasurementsComponent.builder()
            .applicationModule(ApplicationModule(requireContext()))
            .build()
        component.provideGlucometerStorage()
    }
    /**
     * The factory reads storage and userId, so creating the view model also triggers the storage
     * build and needs the arguments set by newInstance.
     */
    private val viewModelLazy = createViewModelLazy(
        GlucoseHistoryViewModel::class,
        { viewModelStore },
        factoryProducer = {
            GlucoseHistoryViewModelFactory(
                requireActivity().application,
                storage,
                userId
            )
        }
    )

    /**
     * Row deletions from the adapter are routed to the view model.
     */
    private val adapterLazy = lazy {
        TemperatureHistoryAdapter { measurement -> viewModel.deleteMeasurement(measurement) }
    }

    /**
     * Every change, insert or remove re-reports the item count; an insert at position 0 also
     * scrolls to the top.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            updateCountOnChange()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            scrollToTopOnInsert(positionStart)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            reportItemCountOnRemove()
        }
    }

    private val storage by storageLazy

    private val viewModel by viewModelLazy
    private val adapter by adapterLazy

    /**
     * Reads the argument newInstance stores under the same key; requireArguments throws if the
     * fragment was created without arguments.
     */
    private val userId
        get() = requireArguments().getLong("com.ixtatia.android.arguments.USER_ID")

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_tooltip, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return GlucoseHistoryBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        // Registered with each view in onViewCreated, so removed with it: the adapter outlives
        // the view.
        adapter.unregisterAdapterDataObserver(dataObserver)
        binding = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        requireActivity().findViewById<View>(item.itemId)?.let {
            PopupMenuWindow(requireContext(), R.layout.item_glucose_info).showOverView(it)
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Null until onViewCreated has run with a binding, so the call is skipped until then.
        refreshTimer?.refreshIfNeeded()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        ScreenViewTracker.trackScreenView(requireContext(), "Glucose History")

        val viewBinding = binding ?: return
        refreshTimer = GlucoseHistoryAutoRefresher(requireContext(), adapter)

        with(viewBinding) {
            glucoseHistoryList.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = this@GlucoseHistoryFragment.adapter
                // divider between the rows
                addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
                (itemAnimator as? SimpleItemAnimator)?.setSupportsChangeAnimations(false)
            }
            // Paired with the unregister in onDestroyView so a recreated view does not add a
            // second observer to the same adapter.
            adapter.registerAdapterDataObserver(dataObserver)
            glucoseRefreshLayout.setOnRefreshListener { observeWork() }

            // The count report is posted so it runs on a later pass of the main loop rather than
            // inside this callback.
            viewModel.pagedData.observe(viewLifecycleOwner) { pagedList ->
                glucoseHistoryList.post { reportItemCount() }
                adapter.submitData(viewLifecycleOwner.lifecycle, pagedList)
            }
            // The view model's count, not the adapter directly, decides between the list and the
            // empty text.
            viewModel.distinctItemCount.observe(viewLifecycleOwner, ::updateEmptyState)
        }
    }

    private fun observeWork() {
        viewModel.observeImportWork().observe(viewLifecycleOwner, Observer {
            it ?: return@Observer

            // Success refreshes the list and failure stops the spinner; any other state, including
            // cancelled, is only logged and leaves the spinner running.
            when (it.state) {
                WorkInfo.State.SUCCEEDED -> onSyncSucceeded()
                WorkInfo.State.FAILED -> stopRefreshingOnFailure()
                else -> Logger.log("Skip work info $it")
            }
        })
    }

    private fun onSyncSucceeded() {
        val viewBinding = binding ?: return
        // Reloads the paged data so readings from the finished import can appear.
        adapter.refresh()
        viewBinding.glucoseRefreshLayout.isRefreshing = false
    }

    private fun updateEmptyState(itemCount: Int) {
        val viewBinding = binding ?: return
        val hasData = itemCount > 0

        // INVISIBLE rather than GONE keeps both views' layout space.
        viewBinding.noMeasurementsText.visibility = if (hasData) View.INVISIBLE else View.VISIBLE
        viewBinding.glucoseHistoryList.visibility = if (hasData) View.VISIBLE else View.INVISIBLE
    }

    private fun stopRefreshingOnFailure() {
        binding?.glucoseRefreshLayout?.isRefreshing = false
    }

    private fun updateCountOnChange() {
        reportItemCount()
    }

    private fun scrollToTopOnInsert(position: Int) {
        val viewBinding = binding ?: return
        // Only inserts at the very top scroll; rows inserted at position 5, for example, leave the
        // scroll position alone.
        if (position == 0) {
            // move back to the first row
            viewBinding.glucoseHistoryList.scrollToPosition(0)
        }

        reportItemCount()
    }

    private fun reportItemCountOnRemove() {
        reportItemCount()
    }

    private fun reportItemCount() {
        // The adapter's count is passed on; distinctItemCount feeds it back to
        // updateEmptyState.
        viewModel.setItemCount(adapter.itemCount)
    }

    companion object {
        /**
         * The user id goes into the arguments bundle so it survives fragment recreation, and
         * userId reads it back.
         */
        fun newInstance(userId: Long): GlucoseHistoryFragment {
            val glucoseHistoryFragment = GlucoseHistoryFragment()
            glucoseHistoryFragment.arguments = bundleOf(
                "com.ixtatia.android.arguments.USER_ID" to userId
            )

            return glucoseHistoryFragment
        }
    }
}
