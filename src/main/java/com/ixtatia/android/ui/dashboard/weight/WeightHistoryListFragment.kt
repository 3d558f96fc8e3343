/*
 * Shows one user's weight measurement history as a paged list, driven by a view model built from
 * the fragment's arguments. The view model's UI state flow feeds handleWeightHistoryState, which
 * switches between the list and the empty text and submits items to the adapter. Adapter callbacks
 * send row actions to the view model or open notes, info popups and image previews. Scrolling asks
 * for more pages, and pull-to-refresh or an id update requests a sync. A local broadcast,
 * registered only while resumed, and an adapter observer both end the refresh indicator.
 */
package com.ixtatia.android.ui.dashboard.weight

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import unnamed.CellType
import unnamed.EndlessScrollListener
import unnamed.FragmentWeightHistoryListBinding
import unnamed.GlucoseHistoryAutoRefresher
import unnamed.PopupMenuWindow
import unnamed.BaseViewBindingFragment
import unnamed.PhotoPreviewDialogFragment
import unnamed.RecyclerViewUtils
import com.ixtatia.android.utils.SingleEvent
import unnamed.NotesListResultContract
import unnamed.UpdateNoteExtras
import unnamed.UpdateNoteResult
import unnamed.WeightHistoryAdapter
import unnamed.WeightHistoryListViewModel
import unnamed.WeightHistoryState
import unnamed.WeightListItem

class WeightHistoryListFragment : BaseViewBindingFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so each use outside that window goes
     * through a null check and does nothing once the view is gone.
     */
    private var binding: FragmentWeightHistoryListBinding? = null

    /**
     * Each argument property is lazy and calls requireArguments, which throws if the fragment was
     * built without a bundle; a missing key reads as 0 or false.
     */
    private val userId: Long by lazy {
        requireArguments().getLong("com.ixtatia.android.arguments.USER_ID")
    }
    private val isViewer: Boolean by lazy {
        requireArguments().getBoolean("com.ixtatia.android.arguments.IS_VIEWER")
    }
    private val weightUnit: Int by lazy {
        requireArguments().getInt("com.ixtatia.android.arguments.WEIGHT_UNIT")
    }
    private val heightUnit: Int by lazy {
        requireArguments().getInt("com.ixtatia.android.arguments.HEIGHT_UNIT")
    }
    private val isSubscribed: Boolean by lazy {
        // This key must match the one written in newInstance exactly, or the flag always reads as
        // false.
        requireArguments().getBoolean("com.getqardi.android.arguments.IS_SUBSCRIBED")
    }

    // Non-positive timestamps mean no selected event.
    private val selectedTimestamp: Long? by lazy {
        // newInstance leaves this key out for a null timestamp, and getLong then returns 0, which
        // takeIf also maps to null: null passed in, key absent, 0 read, null here.
        requireArguments().getLong("com.ixtatia.android.arguments.SELECTED_EVENT_TIMESTAMP")
            .takeIf { it > 0L }
    }

    /**
     * The factory lambda runs on first access, here from onViewCreated; isViewer becomes useCache
     * and isSubscribed becomes dailyActivityEnabled, and the resulting view model survives
     * configuration changes.
     */
    private val viewModel: WeightHistoryListViewModel by viewModels {
        WeightHistoryListViewModel.Factory(
            application = requireActivity().application,
            userId = userId,
            pageSize = PAGE_SIZE,
            unitType = weightUnit,
            useCache = isViewer,
            dailyActivityEnabled = isSubscribed,
            startTimestamp = selectedTimestamp,
        )
    }

    /**
     * Created once per fragment instance, so it outlives each view and keeps its data across view
     * recreation; the function references are the callbacks the adapter invokes for row actions.
     */
    private val adapter: WeightHistoryAdapter by lazy {
        WeightHistoryAdapter(
            requireContext(),
            isViewer,
            SingleEvent.newInstance().apply { setInterval(TimeUnit.SECONDS.toMillis(1)) },
            ::onMeasurementClick,
            ::onMeasurementSelected,
            ::addWeightMeasurement,
            ::showImageDialog,
            ::onMeasurementLongClick,
            ::showInfoDialog,
            ::isShowInfoButton,
        )
    }

    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(requireContext())
    }

    private val broadcastManager: LocalBroadcastManager by lazy {
        LocalBroadcastManager.getInstance(requireContext())
    }

    /**
     * The action check repeats the filter used in onResume; a null intent simply fails the
     * comparison and is ignored.
     */
    private val weightRefreshFinishedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if ("com.ixtatia.android.NetworkNotification.WEIGHT_GET_FINISHED" == intent?.action) {
                onWeightGetFinished()
            }
        }
    }

    /**
     * Every kind of change ends the swipe refresh, so the indicator clears whether rows were
     * updated, added or removed.
     */
    private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            hideRefreshIndicator()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            handleItemsChanged(positionStart)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            hideRefreshing()
        }
    }

    private var paginationListener: EndlessScrollListener? = null
    private var dataHelper: GlucoseHistoryAutoRefresher? = null

    /**
     * Registered as a field initializer, so the launcher exists before the fragment is created, as
     * the Activity Result API requires; a null result or one with isUpdated false is dropped.
     */
    private val pictureLauncher = registerForActivityResult(NotesListResultContract()) { result: UpdateNoteResult? ->
        if (result?.isUpdated == true) {
            viewModel.updateNote(result)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = FragmentWeightHistoryListBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        adapter.registerAdapterDataObserver(adapterDataObserver)
    }

    override fun onDestroy() {
        RecyclerViewUtils.unregisterObserver(adapter, adapterDataObserver)

        super.onDestroy()
    }

    override fun onDestroyView() {
        // The layout manager outlives the view, so it is detached from the old list here.
        binding?.weightMeasurementsList?.layoutManager = null
        binding = null

        super.onDestroyView()
    }

    override fun onPause() {
        // Pairs with the registration in onResume, so the receiver only runs while the fragment is
        // resumed.
        broadcastManager.unregisterReceiver(weightRefreshFinishedReceiver)

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        broadcastManager.registerReceiver(
            weightRefreshFinishedReceiver,
            IntentFilter("com.ixtatia.android.NetworkNotification.WEIGHT_GET_FINISHED"))
        // onViewCreated runs before the first onResume, so dataHelper is already set here and a
        // refresh is requested on every resume.
        dataHelper?.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onCreateView has just set binding; this guard only returns if it is missing.
        val binding = binding ?: return

        // A new refresher is made for each view, bound to the same long-lived adapter.
        dataHelper = GlucoseHistoryAutoRefresher(requireContext(), adapter)

        binding.weightMeasurementsList.apply {
            this.layoutManager = this@WeightHistoryListFragment.layoutManager
            addItemDecoration(DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL))
            // With no animator, item changes are applied immediately instead of being animated.
            itemAnimator = null
            adapter = this@WeightHistoryListFragment.adapter
            // onLoadMore ignores the page number and lets the view model track which page comes
            // next, each one PAGE_SIZE items.
            paginationListener = object : EndlessScrollListener(this@WeightHistoryListFragment.layoutManager, 10) {
                override fun onLoadMore(currentPage: Int) {
                    viewModel.loadMoreData()
                }
            }.also(::addOnScrollListener)
        }

        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.requestSync()
        }

        // launchWhenStarted pauses collection below STARTED but is tied to the fragment's
        // lifecycle, not the view's, so states can arrive while no view exists;
        // handleWeightHistoryState checks binding for that reason.
        lifecycleScope.launchWhenStarted {
            viewModel.getUiStateFlow().collect { uiState ->
                handleWeightHistoryState(uiState)
            }
        }

        // Observed with viewLifecycleOwner, so the observer goes away with the view; each emission
        // leads to a sync through onViewModelUpdate.
        viewModel.getIdsLiveData().observe(viewLifecycleOwner, ::onViewModelUpdate)

        // Viewers skip the initial load; their view model is built with useCache set.
        if (!isViewer) {
            viewModel.loadInitialData()
        }
    }

    private fun handleWeightHistoryState(state: WeightHistoryState) {
        val binding = binding ?: return
        val hasItems = state.items.isNotEmpty()

        binding.weightMeasurementsList.isVisible = hasItems
        binding.noMeasurementsText.isVisible = hasItems.not()

        // The first item is selected only when the list sits near the top: a scrollY of 40 selects
        // the first item's id, one of 250 leaves the current selection as is.
        if (hasItems && binding.weightMeasurementsList.scrollY <= 100) {
            adapter.initSelection(state.items[0].id)
        }

        adapter.submitList(state.items)

        lifecycleScope.launch {
            delay(200)
        }
    }

    private fun isShowInfoButton(cellType: CellType): Boolean {
        // Default and any Weight cell show no info button; a type such as Bmi shows one.
        return cellType != CellType.Default && cellType !is CellType.Weight
    }

    private fun showInfoDialog(view: View, cellType: CellType) {
        // Types not matched by any branch, and any CellType subclass left unlisted, fall through
        // to the fat mass text.
        val stringId = when (cellType) {
            CellType.Bmi -> R.string.info_bmi
            CellType.Bmr -> R.string.info_basal_metabolic_rate
            is CellType.FatFreeWeight -> R.string.info_body
            is CellType.BoneMass,
            CellType.BoneMassRate -> R.string.info_bone_mass
            CellType.MetabolicAge -> R.string.info_metabolic_age
            CellType.MuscleRate,
            is CellType.MuscleMass -> R.string.info_muscle_mass
            CellType.Protein -> R.string.info_protein_mass
            CellType.SkeletalMuscle -> R.string.info_skeletal_muscle
            CellType.SubFat -> R.string.info_subcutaneous_cat
            CellType.VisceralFat -> R.string.info_visceral
            CellType.BodyWater -> R.string.info_body_water
            else -> R.string.info_fat_mass
        }
        val infoText = getString(stringId)
        val popup = PopupMenuWindow(requireContext(), R.layout.item_measrements_info)

        // requireViewById throws if the inflated info layout has no text_info view.
        popup.contentView.requireViewById<TextView>(R.id.text_info).text = infoText

        popup.showOverView(view)
    }

    private fun addWeightMeasurement(position: Int, id: Long) {
        // Sends the user, row position and measurement id with the "weight" tag; the outcome
        // returns through pictureLauncher and, when updated, reaches viewModel.updateNote.
        pictureLauncher.launch(
            UpdateNoteExtras(userId, position, id, "weight"))
    }

    private fun showImageDialog(uri: Uri) {
        // Shown through childFragmentManager so the dialog belongs to this fragment; no tag is
        // given.
        PhotoPreviewDialogFragment.newInstance(uri)
            .show(childFragmentManager, null)
    }

    private fun onMeasurementSelected(position: Int, id: Long) {
        viewModel.unclaimWeightMeasurement(position, id)
    }

    private fun onMeasurementClick(position: Int, id: Long) {
        viewModel.deleteWeightMeasurement(position, id)
    }

    private fun onMeasurementLongClick(position: Int, id: Long) {
        viewModel.deleteNote(position, id)
    }

    private fun hideRefreshIndicator() {
        binding?.swipeRefreshLayout?.isRefreshing = false
    }

    private fun handleItemsChanged(position: Int) {
        // On an insert at position 0 the list also scrolls to the top, so rows added at the front
        // come into view.
        val binding = binding ?: return
        binding.swipeRefreshLayout.isRefreshing = false
        if (position == 0) {
            binding.weightMeasurementsList.scrollToPosition(0)
        }
    }

    private fun hideRefreshing() {
        binding?.swipeRefreshLayout?.isRefreshing = false
    }

    /**
     * Runs from the broadcast receiver: it stops the indicator first, then asks the view model to
     * refresh its data.
     */
    private fun onWeightGetFinished() {
        binding?.swipeRefreshLayout?.isRefreshing = false

        viewModel.refreshData()
    }

    private fun reloadData() {
        viewModel.requestSync()
    }

    /**
     * The ids themselves are not read; any update triggers reloadData.
     */
    private fun onViewModelUpdate(ids: List<Int>) {
        reloadData()
    }

    companion object {
        /**
         * Passed to the view model factory as the number of items per loaded page.
         */
        private const val PAGE_SIZE = 30

        /**
         * Writes the argument keys that the lazy properties read; the timestamp key is added only
         * when selectedTimestamp is non-null, so the fragment's property then resolves to null.
         */
        fun newInstance(
            userId: Long,
            weightUnit: Int,
            heightUnit: Int,
            isViewer: Boolean,
            isSubscribed: Boolean,
            selectedTimestamp: Long? = null,
        ) = WeightHistoryListFragment().apply {
            arguments = bundleOf(
                "com.ixtatia.android.arguments.USER_ID" to userId,
                "com.ixtatia.android.arguments.WEIGHT_UNIT" to weightUnit,
                "com.ixtatia.android.arguments.HEIGHT_UNIT" to heightUnit,
                "com.ixtatia.android.arguments.IS_VIEWER" to isViewer,
                "com.getqardi.android.arguments.IS_SUBSCRIBED" to isSubscribed,
            ).apply {
                if (selectedTimestamp != null) {
                    putLong("com.ixtatia.android.arguments.SELECTED_EVENT_TIMESTAMP", selectedTimestamp)
                }
            }
        }
    }
}
