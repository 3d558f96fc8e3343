/*
 * A view and presenter pair for the people the user follows. It resembles the follow-me contract,
 * but showUsers also takes each person's last measurements keyed by email, and there is no invite
 * or reload.
 */
package com.ixtatia.android.mvp.friends_family.i_follow

import com.ixtatia.android.datamodel.Following
import com.ixtatia.android.mvp.friends_family.i_follow.model.remote.Metadata

/**
 * The people the user follows: the list, accepting a pending invitation to follow someone, and
 * the selection of people to stop following.
 */
interface IFollowContract {

    interface View {
        /**
         * The progress page, shown before the first list.
         */
        fun showProgress()
        /** The people and, by their email, their last measurements. */
        fun showUsers(users: List<Following>, lastMeasurements: Map<String, List<Metadata>>)
        fun showEmpty()
        fun showError()
        /** The number of selected people; 0 ends the selection. */
        fun showSelection(count: Int)
    }

    interface Presenter {
        fun start()
        fun stop()
        fun refresh()
        /**
         * false tells the presenter that the sync failed.
         */
        fun onSyncFinished(success: Boolean)
        fun onItemClick(position: Int)
        fun onItemLongClick(position: Int)
        /**
         * Acts on the people currently selected by position.
         */
        fun deleteSelected()
        fun clearSelection()
    }
}
