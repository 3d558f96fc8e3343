/*
 * Drives the messaging service directly with data messages and checks the notifications it posts
 * through the shadow NotificationManager. Whether anything is posted depends on the application's
 * current user id, which each test sets before building the service.
 */
package com.ixtatia.android.fcm

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.ixtatia.android.R
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DranevikFirebaseMessagingServiceTest {

    private val app: MvpApplication = RuntimeEnvironment.getApplication() as MvpApplication
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /**
     * The text goes under the message data key, which the service is expected to show as the
     * content text.
     */
    private fun message(text: String) =
        RemoteMessage.Builder("sender@fcm.googleapis.com").addData("message", text).build()

    @Test
    fun dataMessagePostsANotificationThatOpensTheFriendsAndFamilyTab() {
        app.setCurrentUserId(7L)
        val service = Robolectric.buildService(DranevikFirebaseMessagingService::class.java).create().get()

        service.onMessageReceived(message("Anna shared her readings"))

        // 4097 is the id the service is expected to post under.
        val notification = notifications.getNotification(4097)
        assertEquals("Anna shared her readings", shadowOf(notification).contentText)
        val target = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, target.component?.className)
        assertEquals("dranevik://friendsandfamily", target.getStringExtra("deepLinkFromNotification"))
        val main = Robolectric.buildActivity(MainActivity::class.java, target).setup().get()
        // MainActivity is started with the notification's own intent, and idling the main looper
        // lets it handle the deep link before the selected tab is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.action_friend_and_family, main.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId)
    }

    @Test
    fun messagesAreDroppedWhenNobodyIsSignedIn() {
        app.setCurrentUserId(null)
        val service = Robolectric.buildService(DranevikFirebaseMessagingService::class.java).create().get()

        service.onMessageReceived(message("Anna shared her readings"))

        // With a null user id the message is dropped, so no notification of any id exists.
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
