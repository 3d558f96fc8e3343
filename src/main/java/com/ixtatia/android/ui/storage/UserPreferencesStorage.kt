/*
 * Wraps one private SharedPreferences file per user id in typed getters and putters that
 * subclasses use with their own keys. Each put opens its own editor through the KTX edit helper,
 * which applies changes asynchronously by default.
 */
package com.ixtatia.android.ui.storage

import android.content.Context
import androidx.core.content.edit

abstract class UserPreferencesStorage(context: Context, sharedUserId: Long) {
    companion object

    /**
     * The file name is the prefix plus the id; for example, id 42 gives
     * "com.ixtatia.android.user.42". Instances built with the same id share one file.
     */
    private val preferences = context
        .getSharedPreferences("com.ixtatia.android.user." + sharedUserId, Context.MODE_PRIVATE)

    protected fun hasKey(key: String) = preferences.contains(key)

    protected fun getFloatPref(key: String, defaultValue: Float): Float =
        preferences.getFloat(key, defaultValue)

    protected fun getIntPref(key: String, defaultValue: Int): Int =
        preferences.getInt(key, defaultValue)

    protected fun getLongPref(key: String, defaultValue: Long): Long =
        preferences.getLong(key, defaultValue)

    /**
     * The default may be null, so a missing key yields null unless the caller passes a value.
     */
    protected fun getStringPref(key: String, defaultValue: String?): String? =
        preferences.getString(key, defaultValue)

    protected fun putFloatPref(key: String, value: Float) =
        preferences.edit {
            putFloat(key, value)
        }

    protected fun putIntPref(key: String, value: Int) =
        preferences.edit {
            putInt(key, value)
        }

    protected fun putLongPref(key: String, value: Long) =
        preferences.edit {
            putLong(key, value)
        }

    protected fun putStringPref(key: String, value: String) =
        preferences.edit {
            putString(key, value)
        }
}
