/*
 * Gives subclasses typed save and get helpers over one private SharedPreferences file chosen by
 * uniqueId, so each id keeps separate settings. Every save opens an editor, puts a single value
 * and applies it, while each get returns the stored value or the caller's default.
 */
package com.ixtatia.android.ui.storage

import android.content.Context
import android.content.SharedPreferences

abstract class BaseSettingsStorage constructor(context: Context, uniqueId: Long) {

    /**
     * The file name is the prefix plus uniqueId, so id 42 opens the file ending in "user.42", and
     * any instances built with the same id share data.
     */
    private val sharedPreferences = context.getSharedPreferences(USER_NAME_BASE + uniqueId, Context.MODE_PRIVATE)

    companion object {

        private const val USER_NAME_BASE = "com.ixtatia.android.user."
    }

    protected fun saveString(key: String, value: String) {
        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        // apply() updates memory at once and writes to disk in the background, so a later get
        // already sees the new value.
        editor.apply()
    }

    protected fun getString(key: String, defValue: String?) = sharedPreferences.getString(key, defValue)

    protected fun saveFloat(key: String, value: Float) {
        val editor = sharedPreferences.edit()
        editor.putFloat(key, value)
        editor.apply()
    }

    protected fun getFloat(key: String, defValue: Float) = sharedPreferences.getFloat(key, defValue)

    protected fun saveLong(key: String, value: Long) {
        val editor = sharedPreferences.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    protected fun getLong(key: String, defValue: Long): Long =
            sharedPreferences.getLong(key, defValue)

    protected fun saveInt(key: String, value: Int) {
        val editor = sharedPreferences.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    protected fun getInt(key: String, defValue: Int): Int =
            sharedPreferences.getInt(key, defValue)

    protected fun contains(key: String) = sharedPreferences.contains(key)
}
