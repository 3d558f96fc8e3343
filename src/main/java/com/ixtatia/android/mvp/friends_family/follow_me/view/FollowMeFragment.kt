/*
 * Hosts the follower list and wires itself by hand in onAttach. The presenter gets this fragment
 * as view, together with the fragment's own MultiChoiceMode. The adapter asks this fragment,
 * through the module's ItemCheckedChecker, which rows are selected. The presenter drives a view
 * flipper with progress, list, empty and error pages (children 0 to 3), and a contextual action
 * mode that shows the selection count. Sync completion arrives as a local broadcast while the
 * fragment is started. A stored invitation arrives as a fragment result from the child dialog.
 * Both end with the presenter reading the list again.
 */
package com.ixtatia.android.mvp.friends_family.follow_me.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.R
import com.ixtatia.android.datamodel.Follower
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.mvp.common.ui.ItemCheckedChecker
import com.ixtatia.android.mvp.common.ui.MultiChoiceMode
import com.ixtatia.android.mvp.friends_family.follow_me.FollowMeFragmentContract
import com.ixtatia.android.mvp.friends_family.follow_me.model.FollowMeUserRepository
import com.ixtatia.android.mvp.friends_family.follow_me.presentation.FollowMePresenter
import com.ixtatia.android.mvp.friends_family.follow_me.presentation.FollowMePresenterModule
import com.ixtatia.android.mvp.friends_family.follow_me.presentation.FollowMePresenterModule_ProvideItemCheckedCheckerFactory
import com.ixtatia.android.mvp.friends_family.follow_me.presentation.FollowMePresenter_Factory
import com.ixtatia.android.utils.NotificationHelper
import unnamed.FriendsFamilyFollowMeFragmentBinding
import javax.inject.Inject
import javax.inject.Provider

/**
 * The people who follow the user (the "follow me" tab of friends and family): a long press
 * selects people to remove, the add button invites a new follower by email, picked from the
 * contacts or typed.
 */
class FollowMeFragment : Fragment(), FollowMeFragmentContract.View, ItemCheckedChecker {

    @Inject
    lateinit var presenter: FollowMePresenter

    @Inject
    lateinit var adapter: FollowMeListAdapter

    /**
     * Created with the fragment, so the presenter and isItemChecked read one selection. It
     * outlives each presenter made on attach.
     */
    private val multiChoiceMode = MultiChoiceMode()
    private var binding: FriendsFamilyFollowMeFragmentBinding? = null
    /**
     * Non-null while the contextual bar shows; onDestroyActionMode resets it.
     */
    private var actionMode: ActionMode? = null

    private val syncReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra counts as a failed sync, so an empty list then shows the error page.
            presenter.onSyncFinished(intent.getBooleanExtra(NotificationHelper.SyncFollowersNotification.EXTRA_SUCCESS, false))
        }
    }

    /**
     * Registered when the fragment is constructed, which ActivityResult registration requires. On
     * return it reads the first email address of the picked row. A cancel, a failed query or an
     * empty cursor opens the invite dialog with no prefill.
     */
    private val pickContact = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        showAddDialog(result.data?.data?.let { uri ->
            requireContext().contentResolver.query(uri, arrayOf(ContactsContract.CommonDataKinds.Email.ADDRESS), null, null, null)
                ?.use { if (it.moveToFirst()) it.getString(0) else null }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The adapter's checker comes from FollowMePresenterModule, built around this fragment.
        val module = FollowMePresenterModule(this)
        // The view and selection Providers return this fragment and its MultiChoiceMode, so
        // presenter and adapter work on the same objects.
        FollowMeFragment_MembersInjector.create(
            FollowMePresenter_Factory.create(
                Provider { MvpApplication.get(context) },
                Provider { FollowMeUserRepository(context.applicationContext) },
                Provider { this },
                Provider { multiChoiceMode }
            ),
            Provider { FollowMeListAdapter(FollowMePresenterModule_ProvideItemCheckedCheckerFactory.provideItemCheckedChecker(module)) }
        ).injectMembers(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FriendsFamilyFollowMeFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        (binding.recyclerLayout.root as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@FollowMeFragment.adapter
        }
        // The adapter reports bindingAdapterPosition, which the presenter range-checks against its
        // list.
        adapter.onItemClick = presenter::onItemClick
        adapter.onItemLongClick = presenter::onItemLongClick
        // Both the list page and the empty page offer pull to refresh, and either one asks for a
        // new sync.
        binding.listRefreshLayout.setOnRefreshListener { presenter.refresh() }
        binding.emptyRefreshLayout.setOnRefreshListener { presenter.refresh() }
        binding.emptyLayout.label.setText(R.string.friends_family_follow_me_empty)
        binding.addFollowing.setOnClickListener { presenter.onAddFollowingClick() }
        // Tied to the view lifecycle on childFragmentManager, which is where showAddDialog shows
        // the dialog.
        childFragmentManager.setFragmentResultListener(FollowMeAddFollowingDialog.RESULT_INVITED, viewLifecycleOwner) { _, _ ->
            presenter.reload()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after the binding exists, since start calls showProgress at once.
        presenter.start()
    }

    override fun onStart() {
        super.onStart()
        // Sync results arrive only between onStart and onStop.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(syncReceiver, IntentFilter(NotificationHelper.SyncFollowersNotification.ACTION))
    }

    override fun onStop() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(syncReceiver)
        super.onStop()
    }

    override fun onDestroyView() {
        presenter.stop()
        // Finishing the bar runs onDestroyActionMode, which clears the selection along with the
        // view.
        actionMode?.finish()
        binding = null
        super.onDestroyView()
    }

    /**
     * Asked by the adapter for every row it binds.
     */
    override fun isItemChecked(position: Int) = multiChoiceMode.isChecked(position)

    override fun showProgress() {
        // Binding is null between onDestroyView and the next onCreateView, and these calls then do
        // nothing.
        binding?.viewFlipper?.displayedChild = 0
    }

    override fun showUsers(users: List<Follower>) {
        val binding = binding ?: return
        // The adapter's setter redraws all rows.
        adapter.users = users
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
        // Redraws every row so its activated state follows the selection.
        adapter.notifyDataSetChanged()
        if (count == 0) {
            actionMode?.finish()
            return
        }
        // Reuses the running bar or starts one, which needs an AppCompatActivity host. For
        // example, count 1 starts the bar and count 2 only changes its title.
        val mode = actionMode ?: (activity as? AppCompatActivity)?.startSupportActionMode(actionModeCallback)
        actionMode = mode
        // The plural form is chosen by count, and count is also the format argument.
        mode?.title = resources.getQuantityString(R.plurals.friends_family_selected, count, count)
    }

    override fun showAddFollowing() {
        // An explanation comes first. OK opens the contact email picker, while cancel goes
        // straight to an empty invite dialog.
        FollowMeContactPermissionExplanationDialog.newInstance().apply {
            setOnOkClickListener {
                // Picking from Email.CONTENT_URI returns a data row URI, whose ADDRESS column
                // pickContact reads.
                pickContact.launch(Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Email.CONTENT_URI))
            }
            setOnCancelClickListener { showAddDialog(null) }
        }.show(childFragmentManager, null)
    }

    private fun showAddDialog(email: String?) {
        FollowMeAddFollowingDialog.newInstance(email).show(childFragmentManager, null)
    }

    private val actionModeCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.friends_family_selection, menu)
            return true
        }

        // Returns false because the menu needs no change after creation.
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            if (item.itemId == R.id.action_delete) {
                // The presenter clears the selection, and showSelection(0) then finishes this bar.
                presenter.deleteSelected()
                return true
            }
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            // Nulled first, so the clearSelection below reaches showSelection(0) with no bar left
            // to finish again.
            actionMode = null
            // When the user closes the bar, the selection is still set and is cleared here. When
            // showSelection(0) ended the bar, the selection is already empty.
            if (multiChoiceMode.isActive) {
                presenter.clearSelection()
            }
        }
    }

    companion object {
        fun newInstance() = FollowMeFragment()
    }
}
