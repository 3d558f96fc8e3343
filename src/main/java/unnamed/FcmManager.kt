/*
 * markPending and register's completion each write one preference flag. registerPending reads that
 * flag and, when it is set, fetches the token and calls register. A failed send leaves the flag
 * set for the next call.
 */
package unnamed

import android.content.SharedPreferences
import com.google.firebase.messaging.FirebaseMessaging
import com.ixtatia.android.fcm.api.PushNotificationApi
import io.reactivex.Completable

/**
 * Sends the push token through the push API and keeps in the preferences whether a registration
 * is pending; a pending one is sent once a user is signed in.
 */
class FcmManager(
    private val api: PushNotificationApi,
    private val preferences: SharedPreferences
) : RegistrationRepository {

    /**
     * ignoreElements drops whatever the API emits and keeps only completion or error. The flag is
     * cleared on completion before subscribers hear of it.
     */
    override fun register(authToken: String, token: String): Completable =
        api.sendFireBaseInstanceIdToken(authToken, DeviceTokenRequest(token))
            .ignoreElements()
            .doOnComplete { preferences.edit().putBoolean(KEY_REGISTRATION_PENDING, false).apply() }

    override fun markPending() {
        preferences.edit().putBoolean(KEY_REGISTRATION_PENDING, true).apply()
    }

    /** Asks for this install's token and sends it with [authToken] when its registration is pending. */
    fun registerPending(authToken: String) {
        if (!preferences.getBoolean(KEY_REGISTRATION_PENDING, false)) return
        // Only a successful token fetch sends anything. The send's outcome is just logged.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            register(authToken, token).subscribe({ Logger.info("sent to server") }, { Logger.error(it) })
        }
    }

    companion object {
        private const val KEY_REGISTRATION_PENDING = "push_registration_pending"
    }
}
