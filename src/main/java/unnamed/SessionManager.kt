/*
 * Stores one profile id under a private preferences key. -1 marks none, so getActiveProfile turns
 * an absent or negative value into null.
 */
package unnamed

import android.content.Context

/** Which profile the base X is set up for: the profile that finished its set-up last. */
object SessionManager {
    private const val PREFERENCES = "scalex_active_profile"
    private const val KEY_PROFILE = "profile_id"

    @JvmStatic
    fun setActiveProfile(context: Context, profileId: Long, active: Boolean) {
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        if (active) {
            preferences.edit().putLong(KEY_PROFILE, profileId).apply()
        } else if (preferences.getLong(KEY_PROFILE, -1L) == profileId) {
            preferences.edit().remove(KEY_PROFILE).apply()
        }
    }

    @JvmStatic
    fun getActiveProfile(context: Context): Long? =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getLong(KEY_PROFILE, -1L).takeIf { it >= 0 }
}
