/*
 * Keeps a per-user subscription flag in default shared preferences and mirrors it in a StateFlow
 * that callers can observe. The key is a fixed prefix followed by the current user id. It is read
 * once at construction to seed the flow and built again on every save.
 */
package unnamed

import android.content.Context
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SubscriptionPreferences(
    private val context: Context,
    private val currentUserIdProvider: CurrentUserIdProvider
) : SubscriptionManager {

    private val preferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(context)
    }

    /**
     * Preferences are read only once, here. After that, setSubscribed is the only writer of the
     * flow, and isSubscribed returns its value.
     */
    private val subscribedFlow = MutableStateFlow(readSubscribed())

    private fun readSubscribed(): Boolean {
        // For a user id of 7 the key is user_subscribed7, and a missing key reads as false.
        val key = SUBSCRIBED_KEY_TEMPLATE + currentUserIdProvider.currentUserId
        return preferences.getBoolean(key, false)
    }

    private fun saveSubscribed(isSubscribed: Boolean) {
        val key = SUBSCRIBED_KEY_TEMPLATE + currentUserIdProvider.currentUserId
        preferences.edit {
            putBoolean(key, isSubscribed)
        }
    }

    override fun setSubscribed(isSubscribed: Boolean) {
        // The flow is set before the preference edit is applied, so observers see the new value at
        // once.
        subscribedFlow.value = isSubscribed
        saveSubscribed(isSubscribed)
    }

    override fun isSubscribed(): Boolean {
        return subscribedFlow.value
    }

    override fun observeSubscribed(): StateFlow<Boolean> {
        return subscribedFlow.asStateFlow()
    }

    companion object {
        const val SUBSCRIBED_KEY_TEMPLATE = "user_subscribed"
    }
}
