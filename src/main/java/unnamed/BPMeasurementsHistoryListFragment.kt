/*
 * Shows one user's blood-pressure measurements as a paged list with dividers, pull-to-refresh, and
 * per-row delete, detail, note and photo actions. The fragment arguments are read lazily and
 * passed to the view model factory. The view model's item state flow feeds the adapter after a tag
 * filter. Scrolling near the end asks the view model for more data. A pull-to-refresh requests a
 * cloud sync, and its finish broadcast, heard only between onResume and onPause, stops the spinner
 * and reloads. Edits made on the detail screen come back through an activity-result contract and
 * update the matching item.
 */
package unnamed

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
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.ui.fragment.BaseFragment
import java.util.concurrent.TimeUnit

class BPMeasurementsHistoryListFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so receivers and lifecycle callbacks reach
     * the views through binding?.
     */
    private var binding: FragmentBpHistoryListBinding? = null

    private val userId by lazy { requireArguments().getLong("com.ixtatia.android.arguments.USER_ID") }

    private val isViewer by lazy { requireArguments().getBoolean("com.ixtatia.android.arguments.IS_VIEWER") }

    private val isSubscribed by lazy { requireArguments().getBoolean("com.ixtatia.android.arguments.IS_SUBSCRIBED") }

    /**
     * Defaults to -1 when absent. Any value of zero or less turns the tag filter in onViewCreated
     * off.
     */
    private val measurementsTag by lazy { requireArguments().getInt("com.ixtatia.android.extras.MEASUREMENTS_TAG", -1) }

    /**
     * The factory reads the lazy argument properties, so the view model can only be built once
     * arguments exist, as newInstance sets them; requireArguments throws otherwise.
     */
    private val viewModel by viewModels<BPMeasurementsHistoryListViewModel> {
        BPMeasurementsHistoryListViewModel.Factory(requireActivity().application, userId, isSubscribed, measurementsTag)
    }

    private var paginationListener: EndlessScrollListener? = null
    private var broadcastHelper: GlucoseHistoryAutoRefresher? = null

    /**
     * Built on first use in onViewCreated, by which time the callback properties declared below
     * are already initialized. The debounce interval is TimeUnit.SECONDS.toMillis(1), which is
     * 1000 ms.
     */
    private val adapter by lazy {
        BloodPressureAdapter(requireContext(), isViewer, ClickDebouncer.newInstance().also { debouncer ->
            debouncer.setDebounceInterval(TimeUnit.SECONDS.toMillis(1))
        }, onItemDelete, onItemAction, onItemShare, onUriPicked)
    }

    private val onItemDelete: ((Int, Long) -> Unit) = { position, id ->
        viewModel.deleteMeasurement(position, id)
    }

    private val onItemAction: ((Int, Long) -> Unit) = { position, id ->
        launchDetail(position, id)
    }

    private val onItemShare: ((Int, Long) -> Unit) = { position, id ->
        viewModel.deleteNote(position, id)
    }

    private val onUriPicked: ((Uri) -> Unit) = { uri ->
        showUriDialog(uri)
    }

    private val refreshReceiver = RefreshReceiver()

    /**
     * registerForActivityResult must be called before the fragment is created, which is why this
     * is a property initializer rather than a call in onViewCreated.
     */
    private val resultLauncher = registerForActivityResult(NotesListResultContract()) { result ->
        onActivityResultReceived(result)
    }


    /**
     * Inner so it can reach binding and viewModel. It handles BP_GET_FINISHED by stopping the
     * refresh spinner and reloading.
     */
    private inner class RefreshReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            binding?.swipeRefresh?.isRefreshing = false
            viewModel.reloadData()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBpHistoryListBinding.inflate(
            inflater,
            container,
            false
        )

        return binding!!.root
    }

    override fun onDestroyView() {
        // Dropping the binding before super releases the view hierarchy while the fragment
        // instance itself may live on.
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        binding?.swipeRefresh?.isRefreshing = false
        // Pairs with the registration in onResume, so a sync that ends while paused is not heard.
        // The reloadData call in onResume covers that gap.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Created in onViewCreated, which runs before the first onResume, so refresh() is called
        // on every resume.
        broadcastHelper?.refresh()
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            refreshReceiver,
            IntentFilter("com.ixtatia.android.NetworkNotification.BP_GET_FINISHED")
        )

        // Runs on every resume, including the first and including viewers.
        viewModel.reloadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        broadcastHelper = GlucoseHistoryAutoRefresher(requireContext(), adapter)

        binding?.let { binding ->
            val recyclerView: RecyclerView = binding.recyclerView
            val llm = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter

            RecyclerViewUtils.setup(recyclerView)

            recyclerView.layoutManager = llm
            recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))

            // The page number is ignored; loadData() is called with no page value.
            val scrollListener: EndlessScrollListener = object : EndlessScrollListener(llm, 10) {
                override fun onLoadMore(page: Int) {
                    viewModel.loadData()
                }
            }

            recyclerView.addOnScrollListener(scrollListener)

            paginationListener = scrollListener

            binding.swipeRefresh.setOnRefreshListener(this::onRefreshRequested)

            // Collection suspends while the lifecycle is below STARTED and continues afterwards.
            // With tag 3, an item tagged 5 is dropped; with tag -1, every item passes.
            lifecycleScope.launchWhenStarted {
                viewModel.getItemsState().collect { pagingState ->
                    // a positive tag limits the list to measurements carrying that tag
                    adapter.submitList(
                        pagingState.items.filter { item ->
                            measurementsTag <= 0 || item.tag == measurementsTag
                        }
                    )
                }
            }

            // Viewers skip this initial load, but onResume still calls reloadData for them.
            if (!isViewer) {
                viewModel.loadData()
            }
        }
    }

    private fun onRefreshRequested() {
        // The cloud sync's end (BP_GET_FINISHED) stops the spinner and reloads the list.
        MeasurementHelper.requestMeasurementsSync(requireContext(), userId)
    }

    /**
     * The detail screen's answer returns to onActivityResultReceived through resultLauncher.
     */
    private fun launchDetail(position: Int, id: Long) {
        resultLauncher.launch(
            UpdateNoteExtras(
                userId,
                position,
                id,
                "bp"
            )
        )
    }

    private fun showUriDialog(uri: Uri) {
        PhotoPreviewDialogFragment.newInstance(uri).show(childFragmentManager, null)
    }

    private fun onActivityResultReceived(result: UpdateNoteResult?) {
        // A null result, or one not marked updated, leaves the list untouched.
        if (result != null && result.isUpdated) {
            viewModel.updateMeasurement(result)
        }
    }

    /**
     * newInstance stores all four values under the same keys the lazy properties read. Its tag
     * default of -1 means no filtering.
     */
    companion object Factory {
        fun newInstance(
            userId: Long,
            isViewer: Boolean,
            isSubscribed: Boolean,
            measurementsTag: Int = -1
        ): BPMeasurementsHistoryListFragment {
            return BPMeasurementsHistoryListFragment().apply {
                arguments = bundleOf(
                    "com.ixtatia.android.arguments.USER_ID" to userId,
                    "com.ixtatia.android.arguments.IS_VIEWER" to isViewer,
                    "com.ixtatia.android.arguments.IS_SUBSCRIBED" to isSubscribed,
                    "com.ixtatia.android.extras.MEASUREMENTS_TAG" to measurementsTag
                )
            }
        }
    }
}
