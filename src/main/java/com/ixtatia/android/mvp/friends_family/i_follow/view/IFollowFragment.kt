/*
 * Hosts the list of followed people and is the view the presenter draws into. onAttach builds the
 * presenter and the adapter by hand, and both share this fragment's selection state: the presenter
 * toggles it and the adapter reads it through isItemChecked. onCreateView routes the adapter's
 * clicks and the pull-to-refresh gestures to the presenter, and onViewCreated starts it. While the
 * fragment is started it listens on the local broadcast bus for the followings sync and forwards
 * the result. A view flipper switches between progress, list, empty and error screens, and a
 * contextual action mode shows the selection count and offers removal.
 */
package com.ixtatia.android.mvp.friends_family.i_follow.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixtatia.android.R
import com.ixtatia.android.datamodel.Following
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.mvp.common.ui.ItemCheckedChecker
import com.ixtatia.android.mvp.common.ui.MultiChoiceMode
import com.ixtatia.android.mvp.friends_family.i_follow.IFollowContract
import com.ixtatia.android.mvp.friends_family.i_follow.model.IFollowUserRepository
import com.ixtatia.android.mvp.friends_family.i_follow.model.remote.Metadata
import com.ixtatia.android.mvp.friends_family.i_follow.presentation.IFollowPresenter
import com.ixtatia.android.mvp.friends_family.i_follow.presentation.IFollowPresenterModule
import com.ixtatia.android.mvp.friends_family.i_follow.presentation.IFollowPresenterModule_ProvideItemCheckedCheckerFactory
import com.ixtatia.android.mvp.friends_family.i_follow.presentation.IFollowPresenterModule_ProvideViewFactory
import com.ixtatia.android.mvp.friends_family.i_follow.presentation.IFollowPresenter_Factory
import com.ixtatia.android.utils.NotificationHelper
import unnamed.FriendsFamilyIFollowFragmentBinding
import javax.inject.Inject
import javax.inject.Provider

/**
 * The people the user follows (the "I follow" tab of friends and family): a tap accepts a
 * pending invitation, a long press selects people to stop following.
 */
class IFollowFragment : Fragment(), IFollowContract.View, ItemCheckedChecker {

    /**
     * Set in onAttach, before any view exists.
     */
    @Inject
    lateinit var presenter: IFollowPresenter

    @Inject
    lateinit var adapter: IFollowListAdapter

    /**
     * The one selection shared by the presenter and by the adapter (through isItemChecked), so
     * both always see the same checked positions.
     */
    private val multiChoiceMode = MultiChoiceMode()
    /**
     * Non-null only between onCreateView and onDestroyView; the show methods ignore calls outside
     * that window.
     */
    private var binding: FriendsFamilyIFollowFragmentBinding? = null
    /**
     * Null while no contextual bar is shown; onDestroyActionMode sets it back to null.
     */
    private var actionMode: ActionMode? = null

    private val syncReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without the extra counts as a failed sync.
            presenter.onSyncFinished(intent.getBooleanExtra(NotificationHelper.SyncFollowersNotification.EXTRA_SUCCESS, false))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The module is built around this fragment, so the presenter's view and the adapter's
        // checker are this same instance.
        val module = IFollowPresenterModule(this)
        // Injecting in onAttach means the presenter and the adapter exist before onCreateView uses
        // them.
        IFollowFragment_MembersInjector.create(
            IFollowPresenter_Factory.create(
                Provider { MvpApplication.get(context) },
                Provider { IFollowUserRepository(context.applicationContext) },
                IFollowPresenterModule_ProvideViewFactory.create(module),
                Provider { multiChoiceMode }
            ),
            Provider { IFollowListAdapter(IFollowPresenterModule_ProvideItemCheckedCheckerFactory.provideItemCheckedChecker(module)) }
        ).injectMembers(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FriendsFamilyIFollowFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = adapter
        // Adapter positions go straight to the presenter, which resolves them against its own
        // users list.
        adapter.onItemClick = presenter::onItemClick
        adapter.onItemLongClick = presenter::onItemLongClick
        // Both the list and the empty screen can be pulled to trigger a sync.
        binding.listRefreshLayout.setOnRefreshListener { presenter.refresh() }
        binding.emptyRefreshLayout.setOnRefreshListener { presenter.refresh() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Started only after the binding exists, because start calls showProgress at once.
        presenter.start()
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so sync results are received only while the fragment is started.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(syncReceiver, IntentFilter(NotificationHelper.SyncFollowingsNotification.ACTION))
    }

    override fun onStop() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(syncReceiver)
        super.onStop()
    }

    override fun onDestroyView() {
        // The presenter stops first so its coroutines no longer draw into the binding being
        // released. Finishing the action mode runs onDestroyActionMode, which can clear the
        // selection.
        presenter.stop()
        actionMode?.finish()
        binding = null
        super.onDestroyView()
    }

    override fun isItemChecked(position: Int) = multiChoiceMode.isChecked(position)

    override fun showProgress() {
        // The children are 0 progress, 1 list, 2 empty and 3 error, matching the show methods
        // below.
        binding?.viewFlipper?.displayedChild = 0
    }

    override fun showUsers(users: List<Following>, lastMeasurements: Map<String, List<Metadata>>) {
        val binding = binding ?: return
        // The measurements are set before the users because assigning users redraws every row.
        adapter.lastMeasurements = lastMeasurements
        adapter.users = users
        // Ends the spinner of a pull on the list.
        binding.listRefreshLayout.isRefreshing = false
        binding.viewFlipper.displayedChild = 1
    }

    override fun showEmpty() {
        val binding = binding ?: return
        binding.emptyRefreshLayout.isRefreshing = false
        binding.viewFlipper.displayedChild = 2
    }

    override fun showError() {
        val binding = binding ?: return
        binding.listRefreshLayout.isRefreshing = false
        binding.emptyRefreshLayout.isRefreshing = false
        binding.viewFlipper.displayedChild = 3
    }

    override fun showSelection(count: Int) {
        // Redraws every row so each activated state follows the selection.
        adapter.notifyDataSetChanged()
        if (count == 0) {
            // Finishing the bar runs onDestroyActionMode, which calls clearSelection only while
            // multiChoiceMode still reports itself active.
            actionMode?.finish()
            return
        }
        // Reuses the open bar, or else starts one. Starting one needs an AppCompatActivity host;
        // without one, mode stays null and no title is set.
        val mode = actionMode ?: (activity as? AppCompatActivity)?.startSupportActionMode(actionModeCallback)
        actionMode = mode
        // The plural form is picked for the count, and the count fills the string; for example, 3
        // picks the form for 3 and inserts 3.
        mode?.title = resources.getQuantityString(R.plurals.friends_family_selected, count, count)
    }

    private val actionModeCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.friends_family_selection, menu)
            return true
        }

        // The menu never changes after it is created, so there is nothing to update.
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            if (item.itemId == R.id.action_delete) {
                // Consumes the click. deleteSelected clears the selection, and the resulting
                // showSelection(0) closes this bar.
                presenter.deleteSelected()
                return true
            }
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            // Cleared first so the next showSelection starts a new bar instead of reusing the
            // finished one.
            actionMode = null
            // A bar closed by the user still leaves positions checked; clearing them keeps the
            // rows, the presenter and the bar in agreement.
            if (multiChoiceMode.isActive) {
                presenter.clearSelection()
            }
        }
    }

    companion object {
        fun newInstance() = IFollowFragment()
    }
}
