package com.ixtatia.android.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixtatia.android.R

/**
 * The screen for sending the user's measurement history, opened by the share-data deep link.
 */
class SendHistoryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.send_history_activity)
        supportActionBar?.apply {
            setTitle(R.string.send_history_title)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    companion object {
        const val EXTRA_USER_ID = "com.ixtatia.android.extras.USER_ID"

        @JvmStatic
        fun getStartIntent(context: Context, userId: Long): Intent =
            Intent(context, SendHistoryActivity::class.java).putExtra(EXTRA_USER_ID, userId)
    }
}
