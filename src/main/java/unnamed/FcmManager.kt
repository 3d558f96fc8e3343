package unnamed

import android.content.SharedPreferences
import com.ixtatia.android.fcm.api.PushNotificationApi
import io.reactivex.Completable

/**
 * Sends the push token through the push API and keeps in the preferences whether a registration
 * is pending.
 */
class FcmManager(
    private val api: PushNotificationApi,
    private val preferences: SharedPreferences
) : RegistrationRepository {

    override fun register(authToken: String, token: String): Completable =
        api.sendFireBaseInstanceIdToken(authToken, DeviceTokenRequest(token))
            .ignoreElements()
            .doOnComplete { preferences.edit().putBoolean(KEY_REGISTRATION_PENDING, false).apply() }

    override fun markPending() {
        preferences.edit().putBoolean(KEY_REGISTRATION_PENDING, true).apply()
    }

    companion object {
        private const val KEY_REGISTRATION_PENDING = "push_registration_pending"
    }
}
