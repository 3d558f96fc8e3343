/*
 * FollowMeFragment implements View and FollowMePresenter implements Presenter. The view shows one
 * page at a time: progress, people, empty or error.
 */
package com.ixtatia.android.mvp.friends_family.follow_me

import com.ixtatia.android.datamodel.Follower

/**
 * The people who follow the user: the list, its selection for removal, and the invitation of a
 * new follower.
 */
interface FollowMeFragmentContract {

    interface View {
        fun showProgress()
        fun showUsers(users: List<Follower>)
        fun showEmpty()
        fun showError()
        /** The number of selected people; 0 ends the selection. */
        fun showSelection(count: Int)
        fun showAddFollowing()
    }

    interface Presenter {
        /**
         * Shows the local list at once and asks for a sync.
         */
        fun start()
        fun stop()
        fun refresh()
        /**
         * Called when the followers sync reports its end. false lets an empty list show the error
         * instead of the empty page.
         */
        fun onSyncFinished(success: Boolean)
        /** Shows the list as the local database holds it now. */
        fun reload()
        /**
         * Toggles the person only while a selection exists; otherwise the tap is ignored.
         */
        fun onItemClick(position: Int)
        /**
         * Starts or changes the selection by toggling this position.
         */
        fun onItemLongClick(position: Int)
        /**
         * Removes the selected people locally, then asks for a sync.
         */
        fun deleteSelected()
        fun clearSelection()
        fun onAddFollowingClick()
    }
}
