package com.ixtatia.android.ui.activity

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixtatia.android.R
import com.ixtatia.android.mvp.MvpApplication
import unnamed.DeepLinkHandler

/**
 * The tabbed main screen. The intent builders below are how the other screens open it: on a
 * tab, with a deep link, or from a notification.
 */
class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        if (intent.hasExtra(EXTRA_SELECTED_TAB)) {
            MvpApplication.get(this).currentTabId = intent.getIntExtra(EXTRA_SELECTED_TAB, 0)
        }
        if (intent.getBooleanExtra(EXTRA_FROM_NOTIFICATION, false)) {
            val notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, -1)
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(notificationId)
        }
        DeepLinkHandler.handleDeepLink(this, intent)
    }

    companion object {
        const val EXTRA_FROM_NOTIFICATION = "com.ixtatia.android.extras.FROM_NOTIFICATION"
        const val EXTRA_NOTIFICATION_ID = "com.ixtatia.android.extras.NOTIFICATION_ID"
        const val EXTRA_SELECTED_TAB = "com.ixtatia.android.extras.EXTRA_SELECTED_TAB"
        const val EXTRA_DEEP_LINK = "deepLinkFromUrl"

        @JvmStatic
        fun createIntent(context: Context): Intent =
            Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        @JvmStatic
        fun getStartIntent(context: Context): Intent = createIntent(context)

        @JvmStatic
        fun createTabIntent(context: Context, tabId: Int): Intent =
            createIntent(context).putExtra(EXTRA_SELECTED_TAB, tabId)

        @JvmStatic
        fun createDeepLinkIntent(context: Context, deepLink: String?): Intent =
            createIntent(context).putExtra(EXTRA_DEEP_LINK, deepLink)

        @JvmStatic
        fun createNotificationIntent(context: Context, fromNotification: Boolean, notificationId: Int): Intent =
            createIntent(context)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_FROM_NOTIFICATION, fromNotification)
                .putExtra(EXTRA_NOTIFICATION_ID, notificationId)
    }
}
