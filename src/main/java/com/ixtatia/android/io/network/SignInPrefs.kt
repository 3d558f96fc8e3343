/*
 * Holds a private SharedPreferences file for sign-in data, with no accessors of its own.
 */
package com.ixtatia.android.io.network

import android.content.Context
import android.content.SharedPreferences

class SignInPrefs(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("signin_prefs", Context.MODE_PRIVATE)

    companion object
}
