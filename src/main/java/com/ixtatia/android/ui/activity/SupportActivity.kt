/*
 * onCreate starts a view intent for the URL from Utils.getSupportUrlByLocale and finishes at once.
 * The activity shows no layout of its own and does not stay on the back stack.
 */
package com.ixtatia.android.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixtatia.android.utils.Utils

/**
 * Opens the support page in the user's language in a browser, and closes.
 */
class SupportActivity : AppCompatActivity(), DeviceSupportActivity {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(Utils.getSupportUrlByLocale())))
        finish()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context?): Intent = Intent(context, SupportActivity::class.java)
    }
}
