/*
 * Sets up the main screen from its intent. The tab extra and a friends-and-family notification
 * link choose the application's current tab, and a notification intent cancels its notification.
 * On a fresh start with a signed-in user, the dashboard goes into the container, with the
 * measurements fragment stacked above it when the intent asked for that tab;
 * onShowBloodPressureScreen pops that entry. Every creation then hands the intent to the deep link
 * handler.
 */
package com.ixtatia.android.ui.activity

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.ixtatia.android.R
import com.ixtatia.android.io.network.NetworkStateManager
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.shopify.view.NetworkStateViewModel
import com.ixtatia.android.ui.thermometer.QMDMeasurementsFragment
import unnamed.DashboardFragment
import unnamed.DeepLinkHandler

/**
 * The tabbed main screen: the dashboard of the signed-in user. The intent builders below are how
 * the other screens open it: on a tab, with a deep link, or from a notification; a push's link
 * (friends and family) opens its tab. Its measurements tab (the thermometer's, oximeter's and
 * glucometer's screen) opens over the dashboard, which its blood pressure section goes back to.
 */
class MainActivity : BaseActivity(), QMDMeasurementsFragment.QMDNavigationListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The network state that the measurements screen reads from its host.
        ViewModelProvider(this, NetworkStateViewModel.NetworkStateViewModelFactory(getApplication(), NetworkStateManager(this)))[NetworkStateViewModel::class.java]
        val application = MvpApplication.get(this)
        // Read once, and used both for the friends-and-family tab choice and as the dashboard's
        // argument.
        val isSubscribed = application.subscriptionManager.isSubscribed()
        if (intent.hasExtra(EXTRA_SELECTED_TAB)) {
            // The tab is kept by the application rather than this screen; a missing extra leaves
            // the earlier tab as it was.
            application.currentTabId = intent.getIntExtra(EXTRA_SELECTED_TAB, 0)
        }
        // This runs after the tab extra, so the link wins: a subscriber gets the premium
        // friends-and-family tab, others the plain one.
        if (intent.getStringExtra(EXTRA_DEEP_LINK_FROM_NOTIFICATION) == FRIENDS_AND_FAMILY_LINK) {
            application.currentTabId =
                if (isSubscribed) R.id.action_friend_and_family_premium else R.id.action_friend_and_family
        }
        if (intent.getBooleanExtra(EXTRA_FROM_NOTIFICATION, false)) {
            val notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, -1)
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(notificationId)
        }
        val userId = application.getCurrentUserId()
        // Without a signed-in user nothing is added; after recreation the fragment manager
        // restores the fragments and the back stack.
        if (savedInstanceState == null && userId != null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_container, DashboardFragment.newInstance(false, isSubscribed, userId))
                .commit()
            // This reads the intent extra itself, not currentTabId; because the measurements
            // fragment replaces the dashboard on the back stack, back or onShowBloodPressureScreen
            // brings the dashboard back.
            if (intent.getIntExtra(EXTRA_SELECTED_TAB, 0) == R.id.nav_qmd) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.main_container, QMDMeasurementsFragment.getInstance())
                    .addToBackStack(null)
                    .commit()
            }
        }
        DeepLinkHandler.handleDeepLink(this, intent)
    }

    override fun onShowBloodPressureScreen() {
        supportFragmentManager.popBackStack()
    }

    companion object {
        const val EXTRA_FROM_NOTIFICATION = "com.ixtatia.android.extras.FROM_NOTIFICATION"
        const val EXTRA_NOTIFICATION_ID = "com.ixtatia.android.extras.NOTIFICATION_ID"
        const val EXTRA_SELECTED_TAB = "com.ixtatia.android.extras.EXTRA_SELECTED_TAB"
        const val EXTRA_DEEP_LINK = "deepLinkFromUrl"
        const val EXTRA_DEEP_LINK_FROM_NOTIFICATION = "deepLinkFromNotification"
        const val FRIENDS_AND_FAMILY_LINK = "dranevik://friendsandfamily"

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
