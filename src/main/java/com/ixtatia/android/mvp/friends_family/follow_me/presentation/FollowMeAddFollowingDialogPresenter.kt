/*
 * invite trims the address and checks emptiness and email syntax on the calling thread. Only then
 * does it launch a coroutine on the main scope. Its IO step compares the address with the user's
 * own email and existing followers, and stores the invitation if both checks pass. The step
 * returns a string id for an error, or null for success, and the view is answered on the main
 * thread. stop cancels the scope.
 */
package com.ixtatia.android.mvp.friends_family.follow_me.presentation

import android.util.Patterns
import com.ixtatia.android.R
import com.ixtatia.android.mvp.friends_family.follow_me.FollowMeAddFollowingDialogContract
import com.ixtatia.android.mvp.friends_family.follow_me.model.FollowMeUserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.CurrentUserIdProvider
import javax.inject.Inject

/**
 * Invites a person to follow the user: the address must be a valid email, not the user's own and
 * not one of the user's followers already.
 */
class FollowMeAddFollowingDialogPresenter @Inject constructor(
    private val currentUserId: CurrentUserIdProvider,
    private val repository: FollowMeUserRepository,
    private val view: FollowMeAddFollowingDialogContract.View
) : FollowMeAddFollowingDialogContract.Presenter {

    /**
     * Main-thread scope owned by this presenter; stop cancels it.
     */
    private val scope = MainScope()

    override fun invite(email: String) {
        // With no signed-in user the call does nothing and shows no error.
        val userId = currentUserId.currentUserId ?: return
        val address = email.trim()
        when {
            address.isEmpty() -> view.showEmailError(R.string.msg_field_not_empty)
            !Patterns.EMAIL_ADDRESS.matcher(address).matches() -> view.showEmailError(R.string.msg_email_format_invalid)
            else -> scope.launch {
                val error = withContext(Dispatchers.IO) {
                    when {
                        address == repository.getUserEmail(userId) -> R.string.msg_email_match_self
                        repository.findFollower(userId, address) != null -> R.string.msg_email_already_used
                        else -> {
                            repository.invite(userId, address)
                            null
                        }
                    }
                }
                // Runs back on the main thread, after the IO step returns.
                if (error == null) view.onInvited() else view.showEmailError(error)
            }
        }
    }

    override fun stop() {
        // After this, a later launch never runs its body. A valid invite then neither stores nor
        // answers, while empty or badly formed input still shows its error.
        scope.cancel()
    }
}
