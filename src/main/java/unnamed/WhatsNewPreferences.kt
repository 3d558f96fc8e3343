/*
 * Stores a per-user flag saying the what's new screen has been shown, and reads and writes it on
 * the IO dispatcher.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Whether the "what's new" screen was shown to one user; each user id has its own preferences
 * file.
 */
class WhatsNewPreferences(context: Context, userId: Long) {

    /**
     * For user 42 the file is whats_new_42, so two distinct ids never share the flag.
     */
    private val preferences = context.getSharedPreferences(PREF_NAME + userId, Context.MODE_PRIVATE)

    suspend fun setShown(shown: Boolean) = withContext(Dispatchers.IO) {
        // commit writes synchronously, and its Boolean success becomes the function's result.
        preferences.edit().putBoolean(KEY_SHOWN, shown).commit()
    }

    suspend fun isShown(): Boolean = withContext(Dispatchers.IO) {
        // A user with no stored flag reads as not shown.
        preferences.getBoolean(KEY_SHOWN, false)
    }

    companion object {
        private const val PREF_NAME = "whats_new_"
        private const val KEY_SHOWN = "shown"
    }
}
