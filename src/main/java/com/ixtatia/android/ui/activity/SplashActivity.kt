/*
 * onCreate hands the launch intent to DeepLinkHandler.handleIntent, with a block that picks where
 * a normal start goes. That block either opens the sign-in screen or, in a coroutine, migrates the
 * user's settings and checks WhatsNewPreferences before opening the main screen or
 * WhatsNewActivity. whatsNewIntent copies the start's deep link, notification or tab extras into
 * the what's-new intent. Every path ends by finishing the splash.
 */
package com.ixtatia.android.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ixtatia.android.R
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.ui.whatsnew.WhatsNewActivity
import kotlinx.coroutines.launch
import unnamed.DeepLinkHandler
import unnamed.SettingsMigrationTool
import unnamed.WhatsNewPreferences

/**
 * The launcher: opens the sign-in screen while nobody is signed in; then "what's new" until the
 * current user has seen it (it leads on to the main screen, the tab, deep link or notification
 * target this was started with), else the main screen, and closes itself.
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A login link signs its user in and opens the main screen; any other start goes on here.
        DeepLinkHandler.handleIntent(this, intent) {
            val userId = MvpApplication.get(this).currentUserId
            // Nobody signed in: the sign-in screen comes first and goes on to the main screen.
            if (userId == null) {
                startActivity(SignActivity.getStartIntent(this, false))
                finish()
                return@handleIntent
            }
            // The migration finishes before the what's-new check reads its preferences, and the
            // splash stays until both are done.
            lifecycleScope.launch {
                // Device settings of older versions move to the new storage first.
                userId?.let { SettingsMigrationTool(this@SplashActivity, it).migrate() }
                val whatsNewShown = WhatsNewPreferences(this@SplashActivity, userId ?: -1L).isShown()
                startActivity(if (whatsNewShown) MainActivity.createIntent(this@SplashActivity) else whatsNewIntent(userId))
                finish()
            }
        }
    }

    /**
     * Extras are checked in order: a deep link wins over a notification, which wins over a
     * selected tab. For example, a start with both a deep link and a tab passes on only the deep
     * link.
     */
    private fun whatsNewIntent(userId: Long?): Intent {
        val deepLink = intent.getStringExtra(MainActivity.EXTRA_DEEP_LINK)
        return when {
            deepLink != null -> WhatsNewActivity.createDeepLinkIntent(this, userId, deepLink)
            // hasExtra, not the flag's value, picks this branch, so a notification flag of false
            // is still passed on. The notification id defaults to -1.
            intent.hasExtra(MainActivity.EXTRA_FROM_NOTIFICATION) -> WhatsNewActivity.createNotificationIntent(
                this, userId,
                intent.getBooleanExtra(MainActivity.EXTRA_FROM_NOTIFICATION, false),
                intent.getIntExtra(MainActivity.EXTRA_NOTIFICATION_ID, -1)
            )
            intent.hasExtra(MainActivity.EXTRA_SELECTED_TAB) -> WhatsNewActivity.createTabIntent(
                this, userId, intent.getIntExtra(MainActivity.EXTRA_SELECTED_TAB, R.id.nav_dranevik_arm)
            )
            else -> WhatsNewActivity.createIntent(this, userId)
        }
    }
}
