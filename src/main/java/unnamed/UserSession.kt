/*
 * Runs the sign-in steps. The sign-in time is stored under the current user id, and the push
 * manager's registerPending gets the auth token. Each step is skipped when its user id, token or
 * manager is null.
 */
package unnamed

import com.ixtatia.android.mvp.MvpApplication

/**
 * The current user's session on this device.
 */
class UserSession(private val application: MvpApplication) {

    /**
     * A user has signed in: records the time that SessionHelper.lastSignInTime reads and sends the
     * push token that waited for a signed-in user.
     */
    fun onLogin() {
        application.currentUserId?.let {
            SessionHelper.setLastSignInTime(application, it, System.currentTimeMillis())
        }
        application.authToken?.let { application.fcmManager?.registerPending(it) }
    }
}
