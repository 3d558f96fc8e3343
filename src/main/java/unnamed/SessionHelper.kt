/*
 * Keeps every local user as a Gson-serialized UserEntity under the key "user_<id>" in one private
 * preferences file, next to an id counter and per-user last sign-in times. addUser hands out ids
 * from the counter; lookups either read one key by id or deserialize every user entry to match an
 * email. Updates read an entry, change it and rewrite the whole entry through save. The current
 * user id itself is held by MvpApplication, not here.
 */
package unnamed

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.ixtatia.android.mvp.MvpApplication

/**
 * The users signed in on this device, one JSON entry per local user id, and the current user.
 */
object SessionHelper {

    private const val PREFS = "com.ixtatia.android.users"
    private const val KEY_NEXT_ID = "next_id"
    private const val KEY_USER = "user_"
    private const val KEY_LAST_SIGN_IN = "last_sign_in_"

    private val gson = Gson()

    private fun preferences(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * commit writes synchronously, so a read right after it sees the new entry.
     */
    private fun save(context: Context, user: UserEntity) {
        preferences(context).edit().putString(KEY_USER + user._id, gson.toJson(user)).commit()
    }

    /**
     * Only keys starting with "user_" are users; the "next_id" and "last_sign_in_" keys are
     * skipped. The email match is exact and case-sensitive, and with duplicates the first one in
     * map order wins.
     */
    fun findUserByEmail(context: Context, email: String): UserEntity? =
        preferences(context).all
            .filterKeys { it.startsWith(KEY_USER) }
            .values
            .map { gson.fromJson(it as String, UserEntity::class.java) }
            .firstOrNull { it.email == email }

    fun getUserByEmail(context: Context, email: String): UserEntity =
        findUserByEmail(context, email) ?: throw IllegalStateException("No user is stored for this email")

    /**
     * Throws rather than returning null; use findUser where a missing user is expected.
     */
    fun getUserById(context: Context, id: Long): UserEntity =
        findUser(context, id) ?: throw IllegalStateException("No user is stored for this id")

    /** Gives the user the next local id and stores it. */
    @Synchronized
    fun addUser(context: Context, user: UserEntity) {
        // The counter starts at 1 when absent, so the first user gets id 1 and the counter becomes
        // 2.
        user._id = preferences(context).getLong(KEY_NEXT_ID, 1L)
        preferences(context).edit().putLong(KEY_NEXT_ID, user._id + 1).commit()
        save(context, user)
    }

    fun updateUser(context: Context, email: String, accessToken: String, expiresIn: Long, userId: String, refreshToken: String) {
        // An email with no stored user is ignored silently.
        val user = findUserByEmail(context, email) ?: return
        user.accessToken = accessToken
        user.expiresIn = expiresIn
        user.userId = userId
        user.refreshToken = refreshToken
        save(context, user)
    }

    fun updateEmail(context: Context, id: Long, email: String) {
        val user = findUser(context, id) ?: return
        user.email = email
        save(context, user)
    }

    fun setCurrentUserId(context: Context, id: Long) {
        MvpApplication.get(context).setCurrentUserId(id)
    }

    /** 0 when the user has not signed in on this device. */
    fun lastSignInTime(context: Context, userId: Long): Long =
        preferences(context).getLong(KEY_LAST_SIGN_IN + userId, 0L)

    fun setLastSignInTime(context: Context, userId: Long, time: Long) {
        preferences(context).edit().putLong(KEY_LAST_SIGN_IN + userId, time).commit()
    }

    // The user of a local id, for the claims of guest measurements (UserUtils, SessionUtils).
    @JvmStatic
    fun findUser(context: Context, id: Long): UserEntity? =
        preferences(context).getString(KEY_USER + id, null)?.let { gson.fromJson(it, UserEntity::class.java) }

    // The content URI under which the provider keeps a local user's data (users/<id>/...)
    @JvmStatic
    fun getUserUri(userId: Long): Uri = Uri.parse("content://com.ixtatia.android/users/$userId")

    // The server's id of a local user, which the measurement download asks for
    @JvmStatic
    fun getUserId(context: Context, id: Long): String? = findUser(context, id)?.userId
}
