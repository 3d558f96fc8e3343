/*
 * Shows a user's reminders from a view model and refreshes them on resume, on swipe and after a
 * reminder is toggled. The user id comes from the arguments that newInstance sets. Each refresh
 * gets WorkInfo LiveData for a medication sync and a careplan sync, merges them in a mediator, and
 * asks the view model to fetch the current careplan once both have succeeded. View model flows
 * drive the list, the empty state, edit navigation and stopping the spinner. The binding exists
 * only between onCreateView and onDestroyView.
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
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.WorkInfo
import com.ixtatia.android.R
import com.ixtatia.android.provider.CareplanDataSource
import com.ixtatia.android.provider.MedicationProvider
import com.ixtatia.android.ui.schedule.AddToScheduleActivity
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ReminderListFragment : PermissionAwareFragment(), SwipeRefreshLayout.OnRefreshListener {
    private var binding: ScheduleBindingBase? = null

    /**
     * The id is read lazily, so arguments must be set before first use; requireArguments throws
     * without them, and a missing key yields -1.
     */
    private val userId: Long by lazy {
        requireArguments().getLong("com.ixtatia.android.arguments.USER_ID", -1)
    }

    private val viewModel: NewRemindersListViewModel by viewModels {
        NewRemindersListViewModel.ViewModelFactory(requireActivity().application, userId)
    }

    /**
     * The adapter is lazy because the handler properties below are initialized later in
     * declaration order; building it eagerly would capture them before they are assigned.
     */
    private val adapter: ReminderAdapter by lazy {
        ReminderAdapter(
            onReminderStateChanged = toggleHandler,
            onItemRemoved = deleteHandler,
            onItemClicked = itemClickHandler,
        )
    }

    private val toggleHandler = { position: Int, isChecked: Boolean ->
        viewModel.onReminderStateChanged(position, isChecked) {
            // After the view model applies the toggle, a full refresh runs so that the list
            // reflects the synced state.
            onRefresh()
        }
    }

    private val deleteHandler = { position: Int ->
        viewModel.onItemRemoved(position)
    }

    private val itemClickHandler = { selectedItem: ReminderListItem ->
        viewModel.onScheduleItemClicked(selectedItem)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ToolbarController.get(requireActivity()).setTitle(R.string.Reminders_RemindersTabTitle)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.schedule_add_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
                binding = ScheduleBindingBase.inflate(inflater, container, false).apply {
            swipeRefreshLayout.setOnRefreshListener(this@ReminderListFragment)
        }
        return binding?.root
    }

    override fun onDestroyView() {
        // Nulling the binding makes showSchedule and other late callbacks return early once the
        // view is gone.
        binding = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_add_to_schedule -> {
                openNewReminder()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume starts a new sync, so returning from the add or edit screens reloads the
        // list.
        onRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            binding.rvScheduleList.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = this@ReminderListFragment.adapter
                RecyclerViewUtils.setUp(this)
                addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
            }
            binding.scheduleEmpty.addButton.setOnClickListener(::onAddButtonClick)

            // The three collectors run concurrently in the view lifecycle scope and are cancelled
            // with the view; they capture the non-null local binding, not the field.
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                launch { viewModel.remindersFlow.collect(::showSchedule) }
                launch { viewModel.events.collect(::openReminderEdit) }
                launch { viewModel.lastChangeFlow.collect { binding.swipeRefreshLayout.isRefreshing = false } }
            }
        }
    }

    private fun showSchedule(state: NewRemindersListState) {
        val binding = binding ?: return

        binding.swipeRefreshLayout.isRefreshing = false
        // A null list and an empty list both count as empty, which also hides the add menu and
        // shows the empty state's add button instead.
        val hasItems = !state.items.isNullOrEmpty()
        setHasOptionsMenu(hasItems)
        binding.rvScheduleList.visibility = if (hasItems) View.VISIBLE else View.GONE
        binding.scheduleEmpty.root.visibility = if (hasItems) View.GONE else View.VISIBLE

        adapter.submitList(state.items)
    }

    private fun onAddButtonClick(view: View) {
        openNewReminder()
    }

    private fun openNewReminder() {
        requireActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out)
        startActivity(AddToScheduleActivity.createMedicationIntent(requireContext(), userId))
    }

    private fun openReminderEdit(request: EditScheduleRequestHolder) {
        // Only EditScheduleRequest opens a screen; any other request type is ignored.
        when (request) {
            is EditScheduleRequestHolder.EditScheduleRequest -> {
                requireActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out)
                startActivity(
                    AddToScheduleActivity.createEditItemsIntent(
                        requireContext(),
                        userId,
                        request.type,
                        request.ids.take(1)
                    )
                )
            }
        }

    }

    // Reloads the current careplan once both the medication and the careplan sync have succeeded.
    override fun onRefresh() {
        // A new mediator and observer are created for every call and stay observed until the view
        // lifecycle ends.
        val mediator = MediatorLiveData<Boolean>()
        val medications = MedicationProvider.observeMedicationsSync(context, userId)
        val careplan = CareplanDataSource.enqueueCareplanSync(requireContext(), userId)

        // Both handlers compute the same combined value from the two sources' current values, so
        // it does not matter which one a source calls.
        mediator.addSource(medications) {
            onCareplanUpdated(mediator, careplan, medications, it)
        }
        mediator.addSource(careplan) {
            onMedicationUpdated(mediator, careplan, medications, it)
        }

        mediator.observe(viewLifecycleOwner, ::handleDoneChanged)
    }

    private fun onMedicationUpdated(
        mediator: MediatorLiveData<Boolean>,
        careplan: LiveData<WorkInfo>,
        medications: LiveData<WorkInfo>,
        @Suppress("UNUSED_PARAMETER") medicationWorkInfo: WorkInfo?
    ) {
        mediator.value = isCombinedSuccess(careplan, medications)
    }

    private fun onCareplanUpdated(
        mediator: MediatorLiveData<Boolean>,
        careplan: LiveData<WorkInfo>,
        medications: LiveData<WorkInfo>,
        @Suppress("UNUSED_PARAMETER") planWorkInfo: WorkInfo?
    ) {
        mediator.value = isCombinedSuccess(careplan, medications)
    }

    /**
     * This is true only when both latest states are SUCCEEDED. A source with no value yet yields
     * false; for example, medications SUCCEEDED with careplan RUNNING gives false.
     */
    private fun isCombinedSuccess(
        careplan: LiveData<WorkInfo>,
        medications: LiveData<WorkInfo>
    ) = medications.value?.state == WorkInfo.State.SUCCEEDED &&
            careplan.value?.state == WorkInfo.State.SUCCEEDED

    /**
     * False values are ignored, and each true emission triggers another fetch.
     */
    private fun handleDoneChanged(done: Boolean) {
        if (done) {
            viewModel.fetchCurrentCareplan()
        }
    }

    companion object {
        /**
         * The id is stored under the same key that userId reads, which keeps the two in sync.
         */
        fun newInstance(userId: Long): ReminderListFragment {
            val fragment = ReminderListFragment()
            fragment.arguments = bundleOf(
                "com.ixtatia.android.arguments.USER_ID" to userId
            )
            return fragment
        }
    }
}
