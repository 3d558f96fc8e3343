/*
 * FollowMeAddFollowingDialog implements View and FollowMeAddFollowingDialogPresenter implements
 * Presenter. invite checks and stores the address; stop ends any check still running.
 */
package com.ixtatia.android.mvp.friends_family.follow_me

import androidx.annotation.StringRes

/**
 * The dialog that invites a person, by email, to follow the user.
 */
interface FollowMeAddFollowingDialogContract {

    interface View {
        /**
         * Receives a string resource id, which is shown as the input's error.
         */
        fun showEmailError(@StringRes message: Int)
        /** The invitation is stored and will be sent; the dialog closes. */
        fun onInvited()
    }

    interface Presenter {
        fun invite(email: String)
        fun stop()
    }
}
