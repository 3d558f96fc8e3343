/*
 * Keeps the last list it showed in users, so that positions from the view map to followers. It
 * shares MultiChoiceMode with the fragment, which reads it when drawing rows. Every load reads the
 * database on Dispatchers.IO, then updates users and the view on the main thread through one
 * MainScope. stop cancels that scope, after which no load or delete completes.
 */
package com.ixtatia.android.mvp.friends_family.follow_me.presentation

import com.ixtatia.android.datamodel.Follower
import com.ixtatia.android.mvp.common.ui.MultiChoiceMode
import com.ixtatia.android.mvp.friends_family.follow_me.FollowMeFragmentContract
import com.ixtatia.android.mvp.friends_family.follow_me.model.FollowMeUserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.CurrentUserIdProvider
import javax.inject.Inject

/**
 * Shows the user's followers from the local database and asks the followers sync for the
 * server's list; removes the selected ones.
 */
class FollowMePresenter @Inject constructor(
    private val currentUserId: CurrentUserIdProvider,
    private val repository: FollowMeUserRepository,
    private val view: FollowMeFragmentContract.View,
    private val multiChoiceMode: MultiChoiceMode
) : FollowMeFragmentContract.Presenter {

    private val scope = MainScope()
    /**
     * Positions from the view refer to this list, so it always matches what showUsers last got.
     */
    private var users: List<Follower> = emptyList()

    override fun start() {
        view.showProgress()
        load(showErrorWhenEmpty = false)
        // The sync's end later arrives through onSyncFinished, which loads again.
        refresh()
    }

    override fun stop() {
        scope.cancel()
    }

    override fun refresh() {
        if (currentUserId.currentUserId != null) {
            repository.sync()
        }
    }

    /** The sync stored the server's list (or failed: then an empty list shows the error). */
    override fun onSyncFinished(success: Boolean) {
        // After a failed sync an empty list shows the error page; after a success it shows the
        // empty page.
        load(showErrorWhenEmpty = !success)
    }

    override fun reload() {
        load(showErrorWhenEmpty = false)
    }

    override fun onItemClick(position: Int) {
        if (multiChoiceMode.isActive) {
            onItemLongClick(position)
        }
    }

    override fun onItemLongClick(position: Int) {
        // Adapter positions can be stale, such as -1 for a removed row. Anything outside users is
        // ignored.
        if (position in users.indices) {
            multiChoiceMode.toggle(position)
            view.showSelection(multiChoiceMode.checkedPositions.size)
        }
    }

    override fun deleteSelected() {
        val userId = currentUserId.currentUserId ?: return
        // Followers are collected before clearSelection empties the positions. A position past the
        // end of users is dropped.
        val selected = multiChoiceMode.checkedPositions.mapNotNull { users.getOrNull(it) }
        clearSelection()
        scope.launch {
            withContext(Dispatchers.IO) { repository.delete(userId, selected) }
            // Shows the list without the removed people. The sync started by delete reports later
            // through onSyncFinished.
            load(showErrorWhenEmpty = false)
        }
    }

    override fun clearSelection() {
        multiChoiceMode.clear()
        view.showSelection(0)
    }

    override fun onAddFollowingClick() {
        view.showAddFollowing()
    }

    private fun load(showErrorWhenEmpty: Boolean) {
        val userId = currentUserId.currentUserId
        scope.launch {
            // userId is read before launching. With no user the list is empty and the database is
            // not read.
            val list = if (userId == null) emptyList() else withContext(Dispatchers.IO) { repository.getFollowers(userId) }
            // The selection is cleared only when the ids or their order changed, since positions
            // could then point to other people. For example, ids [3, 7] to [3, 7] keeps the
            // selection, while [3, 7] to [7] clears it.
            if (list.map { it._id } != users.map { it._id } && multiChoiceMode.checkedPositions.isNotEmpty()) {
                clearSelection()
            }
            users = list
            when {
                list.isNotEmpty() -> view.showUsers(list)
                // Otherwise an empty list gives the empty page.
                showErrorWhenEmpty -> view.showError()
                else -> view.showEmpty()
            }
        }
    }
}
