package com.ixtatia.android.mvp.friends_family.i_follow

import com.ixtatia.android.datamodel.Following

/**
 * The people the user follows: the list, accepting a pending invitation to follow someone, and
 * the selection of people to stop following.
 */
interface IFollowContract {

    interface View {
        fun showProgress()
        fun showUsers(users: List<Following>)
        fun showEmpty()
        fun showError()
        /** The number of selected people; 0 ends the selection. */
        fun showSelection(count: Int)
    }

    interface Presenter {
        fun start()
        fun stop()
        fun refresh()
        fun onSyncFinished(success: Boolean)
        fun onItemClick(position: Int)
        fun onItemLongClick(position: Int)
        fun deleteSelected()
        fun clearSelection()
    }
}
