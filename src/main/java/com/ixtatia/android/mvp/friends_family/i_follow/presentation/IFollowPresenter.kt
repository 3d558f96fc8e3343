/*
 * Drives the list of people the user follows. start shows progress, loads the local rows and
 * triggers a sync; the sync's result comes back through onSyncFinished, which reloads. Each load
 * reads the rows on the IO dispatcher and publishes them. If no last measurements are cached, it
 * then fetches them with the user's token and redraws the same list. The users field is the
 * snapshot that adapter positions index into, and the multi-choice selection holds positions into
 * it, so a load that brings different ids drops the selection. Every coroutine runs in one
 * main-thread scope, which stop cancels.
 */
package com.ixtatia.android.mvp.friends_family.i_follow.presentation

import com.ixtatia.android.datamodel.Following
import com.ixtatia.android.mvp.common.ui.MultiChoiceMode
import com.ixtatia.android.mvp.friends_family.i_follow.IFollowContract
import com.ixtatia.android.mvp.friends_family.i_follow.model.IFollowUserRepository
import com.ixtatia.android.mvp.friends_family.i_follow.model.remote.Metadata
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.CurrentUserIdProvider
import javax.inject.Inject

/**
 * Shows the people the user follows from the local database and asks the followings sync for the
 * server's list with each person's last measurements; a tap on a pending invitation accepts it,
 * selected people are unfollowed.
 */
class IFollowPresenter @Inject constructor(
    private val currentUserId: CurrentUserIdProvider,
    private val repository: IFollowUserRepository,
    private val view: IFollowContract.View,
    private val multiChoiceMode: MultiChoiceMode
) : IFollowContract.Presenter {

    /**
     * Main-thread scope for every load, approval and deletion, so results are handed to the view
     * on the main thread; stop cancels it.
     */
    private val scope = MainScope()
    /**
     * The list last published; click positions and the selected positions both index into it.
     */
    private var users: List<Following> = emptyList()
    /**
     * Keyed like the adapter's map. Empty means not fetched yet, which makes the next non-empty
     * load fetch it.
     */
    private var lastMeasurements: Map<String, List<Metadata>> = emptyMap()

    override fun start() {
        view.showProgress()
        // The first load shows the empty screen rather than the error when there are no rows,
        // because the sync has not reported yet.
        load(showErrorWhenEmpty = false)
        refresh()
    }

    override fun stop() {
        scope.cancel()
    }

    override fun refresh() {
        // Without a signed-in user there is nothing to sync.
        if (currentUserId.currentUserId != null) {
            repository.sync()
        }
    }

    /** The sync stored the server's list (or failed: then an empty list shows the error). */
    override fun onSyncFinished(success: Boolean) {
        // Dropping the cache makes the reload fetch fresh last measurements for the new list.
        lastMeasurements = emptyMap()
        // A failed sync shows the error only when no rows are stored; stored rows are listed
        // either way.
        load(showErrorWhenEmpty = !success)
    }

    override fun onItemClick(position: Int) {
        // Positions outside the current list, such as a row clicked while the list was being
        // replaced, are ignored.
        val following = users.getOrNull(position) ?: return
        val userId = currentUserId.currentUserId ?: return
        when {
            // While selecting, a tap toggles the row just as a long press does.
            multiChoiceMode.isActive -> onItemLongClick(position)
            // Only rows whose access status is not 1 are sent for approval; the adapter shows
            // those as invited, so a tap on an accepted row does nothing.
            following.accessStatus != 1 -> scope.launch {
                withContext(Dispatchers.IO) { repository.approve(userId, following) }
            }
        }
    }

    override fun onItemLongClick(position: Int) {
        // Keeps the selection to indices that are valid at the time of the toggle.
        if (position in users.indices) {
            multiChoiceMode.toggle(position)
            view.showSelection(multiChoiceMode.checkedPositions.size)
        }
    }

    override fun deleteSelected() {
        val userId = currentUserId.currentUserId ?: return
        // The rows are taken before clearSelection empties the positions; positions that no longer
        // exist drop out.
        val selected = multiChoiceMode.checkedPositions.mapNotNull { users.getOrNull(it) }
        clearSelection()
        scope.launch {
            withContext(Dispatchers.IO) { repository.delete(userId, selected) }
            // Reloads only after the deletion has returned, so the read comes after its writes.
            load(showErrorWhenEmpty = false)
        }
    }

    override fun clearSelection() {
        multiChoiceMode.clear()
        view.showSelection(0)
    }

    private fun load(showErrorWhenEmpty: Boolean) {
        // The id is read once; with no user the list is empty and shows as empty, or as the error
        // after a failed sync.
        val userId = currentUserId.currentUserId
        scope.launch {
            val list = if (userId == null) emptyList() else withContext(Dispatchers.IO) { repository.getFollowings(userId) }
            // Compares ids, not objects. For example, old ids [3, 5] and new ids [3, 5] keep the
            // selection even if other fields changed, while [3, 7] clears it.
            if (list.map { it._id } != users.map { it._id } && multiChoiceMode.checkedPositions.isNotEmpty()) {
                clearSelection()
            }
            users = list
            when {
                list.isNotEmpty() -> {
                    view.showUsers(list, lastMeasurements)
                    if (lastMeasurements.isEmpty()) {
                        // Fetched once per cache reset; an empty result leaves the cache empty, so
                        // the next load tries again.
                        lastMeasurements = withContext(Dispatchers.IO) { repository.getLastMeasurements(currentUserId.oauthToken()) }
                        // Redraws only if no other load replaced users while this fetch ran, so an
                        // older list is not drawn over a newer one.
                        if (lastMeasurements.isNotEmpty() && users === list) view.showUsers(list, lastMeasurements)
                    }
                }
                showErrorWhenEmpty -> view.showError()
                else -> view.showEmpty()
            }
        }
    }
}
