package com.ixtatia.android.ui.activity

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * The sign-in screen, opened where the app needs a signed-in user and has none.
 */
class SignActivity : AppCompatActivity() {

    companion object {
        /** [newTask]: opened from outside an activity (a receiver), so in a task of its own. */
        @JvmStatic
        fun getStartIntent(context: Context, newTask: Boolean): Intent =
            Intent(context, SignActivity::class.java).apply {
                if (newTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
    }
}
