/*
 * Shows the current user's reminders, optionally narrowed to one measurement type taken from the
 * fragment arguments, and lets the user add, edit, delete and toggle them. On each resume it
 * checks the reminders notification channel: if it is off, a banner replaces the list; otherwise a
 * cursor loader is started. When the cursor arrives, its row count is stored and the view switches
 * between the list, an empty state with an add button, and the banner. Deletes and toggles go
 * through the view model, while add and edit open another activity through a shared click
 * debouncer.
 */
package com.ixtatia.android.ui.reminders

import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.ixtatia.android.R
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.ReminderHelper
import com.ixtatia.android.ui.activity.TooManyRemindersActivity
import com.ixtatia.android.utils.analytics.ScreenViewTracker
import unnamed.ActionBarUtils
import unnamed.ClickDebouncer
import unnamed.GlucoseHistoryAutoRefresher
import unnamed.ListSwipeHelper
import unnamed.NotificationChannels
import unnamed.Reminder
import unnamed.ReminderListBinding
import unnamed.ReminderListViewModel
import unnamed.RemindersAdapter

class ReminderListFragment : Fragment(), LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * The factory is only called on first access, which happens in onViewCreated, so
     * requireActivity and userId are valid by then.
     */
    private val viewModel: ReminderListViewModel by viewModels(
        factoryProducer = {
            ReminderListViewModel.Factory(requireActivity().application, userId)
        }
    )
    private val clickDebouncer = ClickDebouncer.create().apply { setInterval(ITEM_CLICK_DEBOUNCE_MILLIS) }
    private var binding: ReminderListBinding? = null
    private var adapter: RemindersAdapter? = null
    private var swipeHelper: GlucoseHistoryAutoRefresher? = null
    /**
     * Row count of the last delivered cursor, used to enforce REMINDERS_LIMIT; it is 0 until the
     * first load, so adding is allowed before any data arrives.
     */
    private var cursorCount = 0
    private val measurementType: String?
        private get() {
            val arguments = arguments
            return arguments?.getString("com.ixtatia.android.argument.MEASUREMENT_TYPE")
        }
    /**
     * Falls back to 0 when no user is current; throws if the fragment is not attached.
     */
    private val userId: Long
        private get() = MvpApplication.get(requireContext()).getCurrentUserId() ?: 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The menu starts enabled; showEmptyState turns it off and showReminderList turns it back
        // on.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.reminder_list_actions, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val fragmentBinding = ReminderListBinding.inflate(inflater, container, false)
        binding = fragmentBinding
        return fragmentBinding.root
    }

    override fun onDestroyView() {
        // Dropping the binding ends the reference to the destroyed view; every helper goes through
        // binding?.let or binding?., so late loader callbacks become no-ops.
        binding = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_add_reminder -> {
                openAddReminder()
                true
            }
            android.R.id.home -> {
                activity?.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // The channel check below runs on every resume, so a channel switched off or on while
        // paused is picked up here.
        swipeHelper?.refresh()
        if (activity != null) {
            binding?.enableChannelsButton?.setOnClickListener(::handleEnableClick)
            if (view != null) {
                if (isRemindersChannelDisabled(requireContext())) {
                    showChannelsDisabled()
                } else {
                    // initLoader reuses a loader with the same id, so a later resume gets the
                    // existing loader's last result instead of starting a new query.
                    startLoader()
                }
            }
        }
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        ActionBarUtils.getActionBar(requireActivity())
            .setTitle(R.string.Reminders_RemindersTabTitle)
        trackScreen()
        viewModel.initialize()
        setupList()
    }

    private fun setupList() {
        binding?.let { binding ->
            adapter = RemindersAdapter(activity, ::handleDeleteClick, ::handleEnabledChange).apply {
                binding.reminderList.adapter = this
                swipeHelper = GlucoseHistoryAutoRefresher(requireContext(), this)
                // The swipe predicate is canSwipe, which accepts every position.
                ListSwipeHelper(binding.reminderList).setCanSwipe { canSwipe(it) }
            }
            binding.reminderList.setOnItemClickListener(::handleItemClick)
            binding.addReminderButton.setOnClickListener(::handleAddClick)
        }
    }

    // Every row of the list may be swiped.
    private fun canSwipe(position: Int): Boolean {
        return true
    }

    private fun handleDeleteClick(reminder: Reminder) {
        deleteReminder(reminder)
    }

    private fun handleEnabledChange(reminder: Reminder, enabled: Boolean) {
        setReminderEnabled(reminder, enabled)
    }

    private fun handleItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        openReminderEdit(id)
    }

    private fun handleAddClick(view: View) {
        openAddReminder()
    }

    private fun deleteReminder(reminder: Reminder?) {
        viewModel.deleteReminder(reminder)
    }

    private fun openAddReminder() {
        clickDebouncer.run(this::startAddReminder)
    }

    private fun startAddReminder() {
        // The limit counts rows of the current query, which is filtered by measurementType. With 9
        // loaded the add screen opens; with 10, 10 < 10 fails and TooManyRemindersActivity opens
        // instead.
        if (cursorCount < REMINDERS_LIMIT) {
            startActivity(
                ReminderEditActivity.createAddIntent(
                    requireContext(),
                    measurementType
                )
            )
            // The transition is set right after startActivity so it applies to that launch.
            requireActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out)
        } else {
            startActivity(TooManyRemindersActivity.createIntent(activity))
        }
    }

    private fun openReminderEdit(id: Long) {
        clickDebouncer.run { startReminderEdit(id) }
    }

    private fun startReminderEdit(id: Long) {
        startActivity(
            ReminderEditActivity.createEditIntent(
                requireContext(),
                id,
                measurementType
            )
        )
        requireActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out)
    }

    private fun setReminderEnabled(reminder: Reminder?, isEnabled: Boolean) {
        // The reminder is changed in place before it is handed to the view model; a null reminder
        // is passed through unchanged.
        reminder?.enabled = isEnabled
        viewModel.updateReminder(reminder)
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        // Only one loader is ever started here, so any other id is rejected.
        if (id != LOADER_ID_REMINDERS) {
            throw IllegalArgumentException("Unknown loader id $id")
        }
        return ReminderHelper.getRemindersLoader(activity, userId, measurementType, null)
    }

    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor) {
        if (loader.id == LOADER_ID_REMINDERS) {
            // Skipped when detached, because onRemindersLoaded may reach requireContext.
            if (activity != null) {
                onRemindersLoaded(cursor)
            }
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        if (loader.id == LOADER_ID_REMINDERS) {
            // Passing null makes the adapter release the cursor the loader is about to close.
            adapter?.swapCursor(null)
        }
    }

    private fun onRemindersLoaded(cursor: Cursor) {
        binding?.let { binding ->
            cursorCount = cursor.count
            // The banner is hidden first and shown again at the end if the channel is off, so that
            // final check wins over the list or empty-state choice.
            binding.enableEssentialChannels.visibility = View.INVISIBLE
            // An empty cursor is not given to the adapter; the empty state is shown directly and
            // the add button becomes visible.
            if (cursorCount == 0) {
                adapter?.swapCursor(null)
                showEmptyState()
            } else {
                adapter?.swapCursor(cursor)
                // updateViewState looks at the adapter's count again and uses GONE for the banner,
                // while this path leaves it INVISIBLE.
                updateViewState()
            }
            if (view != null) {
                if (isRemindersChannelDisabled(requireContext())) {
                    showChannelsDisabled()
                }
            }
        }
    }

    private fun handleEnableClick(view: View) {
        enableRemindersChannel(view.context)
    }

    private fun enableRemindersChannel(context: Context) {
        // Only the channel changes here; the banner and list stay as they are until the next
        // resume or load checks the channel again.
        MvpApplication.get(context).getNotificationHelper().enableChannel("reminders_channel_id")
    }

    private fun isRemindersChannelDisabled(context: Context): Boolean {
        val notificationManager = NotificationChannels.from(context)
        return !notificationManager.isChannelEnabled("reminders_channel_id")
    }

    private fun startLoader() {
        binding?.let { binding ->
            binding.addReminderButton.visibility = View.INVISIBLE
            binding.reminderList.visibility = View.INVISIBLE
            LoaderManager.getInstance(this)
                .initLoader(LOADER_ID_REMINDERS, null, this)
        }
    }

    private fun showEmptyState() {
        binding?.let { binding ->
            binding.reminderList.visibility = View.INVISIBLE
            binding.addReminderButton.visibility = View.VISIBLE
            setHasOptionsMenu(false)
        }
    }

    private fun showChannelsDisabled() {
        binding?.let { binding ->
            binding.enableEssentialChannels.visibility = View.VISIBLE
            binding.reminderList.visibility = View.INVISIBLE
            binding.addReminderButton.visibility = View.INVISIBLE
        }
    }

    private fun showReminderList() {
        binding?.let { binding ->
            binding.reminderList.visibility = View.VISIBLE
            binding.addReminderButton.visibility = View.INVISIBLE
            setHasOptionsMenu(true)
        }
    }

    private fun updateViewState() {
        binding?.enableEssentialChannels?.visibility = View.GONE
        // A null adapter fails the first test and falls through to the list view; only an existing
        // adapter with zero rows gives the empty state.
        if (adapter != null && adapter?.count == 0) {
            showEmptyState()
        } else {
            showReminderList()
        }
    }

    private fun trackScreen() {
        // For example, "weight" gives "QB reminder", and a null or unknown type gives "Reminder".
        val label = when (measurementType) {
            "bp" -> {
                "QA reminder"
            }
            "weight" -> {
                "QB reminder"
            }
            else -> {
                "Reminder"
            }
        }
        ScreenViewTracker.track(activity, label)
    }

    companion object {
        @JvmStatic
        fun newInstance(measurementType: String?): ReminderListFragment {
            return ReminderListFragment().apply {
                // Stored under the same key that the measurementType getter reads; null is allowed
                // and means no type filter is passed to the loader or edit screens.
                arguments = bundleOf(
                    "com.ixtatia.android.argument.MEASUREMENT_TYPE" to measurementType
                )
            }
        }

        /**
         * Interval given to the debouncer shared by the add and edit openings.
         */
        private const val ITEM_CLICK_DEBOUNCE_MILLIS = 1000L
        private const val LOADER_ID_REMINDERS = 1
        /**
         * startAddReminder compares cursorCount against this value.
         */
        private const val REMINDERS_LIMIT = 10
    }

}
