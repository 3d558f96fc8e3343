/*
 * Shows one user's schedule as a list, or an empty view with an add button when there are no
 * items. The user id comes from the fragment arguments and is passed to the view model factory.
 * Adapter callbacks forward item positions to the view model. While the view is started, the
 * fragment collects the view model's state flow, which it renders, and its event flow, which opens
 * the edit screen. While resumed, a local broadcast receiver refetches the careplan.
 */
package com.ixtatia.android.ui.schedule

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixtatia.android.R
import com.ixtatia.android.utils.ui.ActivityUtils
import unnamed.BaseViewBindingFragment
import unnamed.EditScheduleRequestHolder
import unnamed.EditScheduleRequestHolder.EditScheduleRequest
import unnamed.Logger
import unnamed.RecyclerViewUtils
import unnamed.ScheduleListAdapter
import unnamed.ScheduleListBinding
import unnamed.ScheduleListState
import unnamed.ScheduleListViewModel

class ScheduleListFragment : BaseViewBindingFragment() {

    private var binding: ScheduleListBinding? = null

    /**
     * Reads the id stored by newInstance under the same key, falling back to -1 when the key is
     * absent; requireArguments throws if the fragment was created without arguments.
     */
    private val userId: Long by lazy {
        requireArguments().getLong("com.ixtatia.android.arguments.USER_ID", -1L)
    }

    /**
     * Lazy, like userId, so the arguments are only read on first use of the view model, after the
     * fragment is attached.
     */
    private val viewModel by viewModels<ScheduleListViewModel> {
        ScheduleListViewModel.Factory(requireActivity().application, userId)
    }

    /**
     * Lazy so the three listener fields below are already initialized when the adapter is first
     * built, even though they are declared after it.
     */
    private val adapter by lazy {
        ScheduleListAdapter(onItemCheckedListener, onItemDeleteListener, onItemClickListener)
    }

    /**
     * Each listener passes only the adapter position, so the view model resolves the position
     * against its own list.
     */
    private val onItemCheckedListener = { adapterPosition: Int, isChecked: Boolean ->
        viewModel.onReminderStateChanged(adapterPosition, isChecked)
    }

    private val onItemDeleteListener = { adapterPosition: Int ->
        viewModel.onItemRemoved(adapterPosition)
    }

    private val onItemClickListener = { adapterPosition: Int ->
        viewModel.onItemClicked(adapterPosition)
    }

    /**
     * Refetches with false on each careplan sync broadcast, while onResume uses the call's default
     * argument.
     */
    private val careplanSyncedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Logger.tag("HealthApp.Careplan").log("fetchCurrentCareplan from fragment")
            viewModel.fetchCurrentCareplan(false)
        }
    }

    private val broadcastManager by lazy { LocalBroadcastManager.getInstance(requireContext()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.getActionBar(requireActivity())?.setTitle(R.string.schedule_activity_title)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.schedule_add_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.action_add_to_schedule -> {
                openAddToSchedule()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    companion object {
        /**
         * The key must match the one read by userId.
         */
        fun newInstance(userId: Long) = ScheduleListFragment().apply {
            arguments = bundleOf(
                "com.ixtatia.android.arguments.USER_ID" to userId
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ScheduleListBinding.inflate(inflater, container, false).also { binding = it }.root

    /**
     * Binding is cleared so renderState and onViewCreated stop touching a destroyed view; a
     * careplan sync is requested each time the view is torn down.
     */
    override fun onDestroyView() {
        binding = null
        Logger.tag("HealthApp.Schedule").log("onDestroyView called")
        viewModel.requestCareplanSync()
        super.onDestroyView()
    }

    override fun onPause() {
        // Paired with the registration in onResume, so broadcasts are only handled while the
        // fragment is resumed.
        broadcastManager.unregisterReceiver(careplanSyncedReceiver)
        Logger.tag("HealthApp.Schedule").log("onPause called")
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        broadcastManager.registerReceiver(
            careplanSyncedReceiver,
            IntentFilter("com.ixtatia.android.Notifications.CareplansSynced")
        )
        // Runs on every resume, so the list is refetched when the user returns from
        // AddToScheduleActivity.
        viewModel.fetchCurrentCareplan()
    }

    override fun onStop() {
        super.onStop()
        Logger.tag("HealthApp.Schedule").log("onStop called")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.tag("HealthApp.Schedule").log("onViewCreated called")

        // onCreateView has just set binding, so this return only guards a null binding.
        val binding = binding ?: return

        binding.rvScheduleList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@ScheduleListFragment.adapter
            RecyclerViewUtils.setUp(this)
            addItemDecoration(
                DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            )
        }

        binding.scheduleEmpty.addButton.setOnClickListener {
            openAddToSchedule()
        }

        // Render list state and handle one-off events while the fragment is started
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // State and events are collected in separate child coroutines so neither blocks the
            // other; collectLatest cancels a still-running handler when a newer value arrives.
            launch {
                viewModel.scheduleFlow.collectLatest { state ->
                    renderState(state)
                }
            }
            launch {
                viewModel.events.collectLatest { action ->
                    handleAction(action)
                }
            }
        }
    }

    private fun handleAction(action: EditScheduleRequestHolder) {
        // Only EditScheduleRequest opens a screen; any other holder type is ignored.
        when (action) {
            is EditScheduleRequest -> {
                startActivity(
                    AddToScheduleActivity.createEditItemsIntent(
                        requireContext(),
                        userId,
                        action.type,
                        action.ids
                    )
                )
            }
        }
    }

    private fun renderState(state: ScheduleListState) {
        // Collection is tied to the view's lifecycle; updates arriving without a binding are
        // dropped here.
        val binding = binding ?: return
        val items = state.items
        // Null and empty lists count the same. For an empty list the options menu is hidden, the
        // RecyclerView is gone and the empty view with its own add button is shown; with one or
        // more items it is the reverse.
        val isItemsExists = !items.isNullOrEmpty()
        setHasOptionsMenu(isItemsExists)
        binding.rvScheduleList.visibility = if (isItemsExists) View.VISIBLE else View.GONE
        binding.scheduleEmpty.root.visibility = if (isItemsExists) View.GONE else View.VISIBLE
        // A fresh copy of the list is submitted, and null when the state holds no list.
        adapter.submitList(items?.toList())
    }

    private fun openAddToSchedule() {
        startActivity(AddToScheduleActivity.createMedicationIntent(requireActivity(), userId))
    }
}
