/*
 * Shows one user's timeline in a list, with swipe-to-refresh, an empty-state screen, photo
 * previews and navigation to blood-pressure and weight history screens. TimelineViewModel's
 * timelineState feeds renderTimeline and its events feed handleNavigation, and both are collected
 * while the view exists. Updates arrive as local broadcasts, which the receiver forwards to
 * viewModel.loadData before stopping the refresh spinner. The receiver is registered only between
 * onResume and onPause, so broadcasts sent while the fragment is paused are not received.
 */
package com.ixtatia.android.ui.timeline

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixtatia.android.R
import com.ixtatia.android.ui.activity.BPMeasurementsHistoryDetailsActivity
import com.ixtatia.android.ui.dashboard.weight.WeightMeasurementsHistoryActivity
import kotlinx.coroutines.launch
import com.ixtatia.android.utils.ui.ActivityUtils
import unnamed.FragmentTimelineBinding
import unnamed.PermissionAwareFragment
import unnamed.PhotoPreviewDialogFragment
import unnamed.TimelineAdapter
import unnamed.TimelineEvent
import unnamed.TimelineNavigation
import unnamed.TimelineBroadcastFactory
import unnamed.TimelineScreenState
import unnamed.TimelineViewModel

class TimelineFragment : PermissionAwareFragment(), SwipeRefreshLayout.OnRefreshListener {

    companion object {
        /**
         * The argument keys written here must match the ones the lazy userId and isSubscribed
         * properties read back.
         */
        fun newInstance(userId: Long, isSubscribed: Boolean): TimelineFragment {
            val fragment = TimelineFragment()
            fragment.arguments = bundleOf(
                "com.ixtatia.android.arguments.USER_ID" to userId,
                "com.ixtatia.android.arguments.IS_SUBSCRIBED" to isSubscribed
            )
            return fragment
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView, so every use checks for null and does
     * nothing once the view is gone.
     */
    private var binding: FragmentTimelineBinding? = null

    /**
     * Lazy so requireArguments runs only after the fragment has its arguments; a missing key reads
     * as 0.
     */
    private val userId by lazy { requireArguments().getLong("com.ixtatia.android.arguments.USER_ID") }
    private val isSubscribed by lazy { requireArguments().getBoolean("com.ixtatia.android.arguments.IS_SUBSCRIBED") }
    private val localBroadcastManager by lazy { LocalBroadcastManager.getInstance(requireContext()) }

    /**
     * The factory receives userId, so the view model is built for this user and is scoped to this
     * fragment.
     */
    private val viewModel: TimelineViewModel by viewModels {
        TimelineViewModel.TimelineViewModelFactory(requireActivity().application, userId)
    }

    /**
     * Built once per fragment and reused when the view is recreated; deletes only hide the event
     * through the view model.
     */
    private val adapter by lazy {
        TimelineAdapter(
            onItemClick = viewModel::openTimelineEvent,
            onItemDelete = ::dispatchEvent,
            onLoadMore = { viewModel.loadMore(it) },
            onPhotoPreviewClick = ::showPhotoDialog
        )
    }

    override fun onRefresh() {
        viewModel.refreshTimeline()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.getActionBar(requireActivity())?.setTitle(R.string.activity_today_timeline)
        // Called in onCreate rather than onViewCreated, so recreating the view, for example on
        // return from the back stack, does not start another refresh.
        viewModel.refreshTimeline()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentTimelineBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Pairs with the registration in onResume, so the receiver is never registered twice.
        localBroadcastManager.unregisterReceiver(timelineDataLoadedReceiver)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        localBroadcastManager.registerReceiver(
            timelineDataLoadedReceiver,
            IntentFilter(TimelineBroadcastFactory.ACTION_TIMELINE_UPDATED)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return

        binding.rvTimeline.adapter = adapter
        binding.rvTimeline.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTimeline.addItemDecoration(
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        )

        binding.swipeRefresh.setOnRefreshListener(this@TimelineFragment)

        // Runs in the view lifecycle's scope, so both collectors stop when the view is destroyed;
        // each has its own child coroutine so a collect that keeps suspending cannot block the
        // other.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            launch {
                viewModel.timelineState.collect { renderTimeline(it) }
            }
            launch {
                viewModel.events.collect { handleNavigation(it) }
            }
        }
    }

    private val timelineDataLoadedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // -1 means the broadcast carries no reference time
            val referenceTime = intent.getLongExtra(TimelineBroadcastFactory.EXTRA_START_DATE, -1)
                .takeIf { it > -1 }
            // A missing count reads as 0 and a missing success flag as false.
            val totalCount = intent.getIntExtra(TimelineBroadcastFactory.EXTRA_TOTAL_COUNT, 0)
            val success = intent.getBooleanExtra(TimelineBroadcastFactory.EXTRA_SUCCESS, false)
            viewModel.loadData(referenceTime, success, totalCount)
            // The spinner is stopped on every broadcast, whether or not the load succeeded.
            binding?.swipeRefresh?.isRefreshing = false
        }
    }

    private fun renderTimeline(state: TimelineScreenState) {
        val items = state.timelineListItems
        val binding = binding ?: return
        // A non-empty list hides the empty screen and is submitted to the adapter; with zero items
        // the empty screen shows the current formatted date instead.
        val isVisibility = items.any()
        binding.timelineEmptyScreen.root.isVisible = !isVisibility
        binding.rvTimeline.isVisible = isVisibility

        if (isVisibility) adapter.submitList(items)
        else binding.timelineEmptyScreen.emptyContent.label.text = state.currentFormattedDate
    }

    private fun handleNavigation(navigation: TimelineNavigation) = when (navigation) {
        is TimelineNavigation.BpDetails -> openBpHistoryDetails(navigation)
        is TimelineNavigation.WeightHistory -> openWeightHistory(navigation)
    }

    private fun dispatchEvent(event: TimelineEvent) {
        viewModel.hideTimelineEvent(event)
    }

    private fun openBpHistoryDetails(bp: TimelineNavigation.BpDetails) {
        startActivity(BPMeasurementsHistoryDetailsActivity.createIntent(
            requireContext(), bp.measurementTime, bp.userId, bp.isSubscribed)
        )
    }

    /**
     * A null uri opens no dialog.
     */
    private fun showPhotoDialog(uri: Uri?) {
        if (uri != null) {
            PhotoPreviewDialogFragment.newInstance(uri)
                .show(childFragmentManager, null)
        }
    }

    /**
     * Subscription state comes from this fragment's argument, whereas openBpHistoryDetails takes
     * it from the navigation object.
     */
    private fun openWeightHistory(history: TimelineNavigation.WeightHistory) {
        startActivity(
            WeightMeasurementsHistoryActivity.createIntent(
                requireContext(),
                history.userId,
                isSubscribed,
                true,
                history.referenceTime
            )
        )
    }
}
