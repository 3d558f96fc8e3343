/*
 * Posts the app's notifications and builds the one for foreground services, both on the single
 * channel CHANNEL_ID, which each method creates before use. The companion's showNotification wraps
 * the app's launch intent in a PendingIntent and posts it under id 0. The nested objects build the
 * broadcast intents that report whether a followers or followings sync succeeded, both carrying
 * the same boolean extra.
 */
package com.ixtatia.android.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.ixtatia.android.R

/**
 * Posts the app's notifications on its notification channel.
 */
class NotificationHelper(private val context: Context) {

    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** Shows (or replaces) notification [id] with [message], opening [pendingIntent] when tapped. */
    fun showNotification(id: Int, message: String?, pendingIntent: PendingIntent, style: Notification.Style?) {
        // Creating a channel whose id already exists leaves it in place, so doing this before
        // every post only matters the first time.
        notificationManager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
        )
        val notification = Notification.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(message)
            .setContentIntent(pendingIntent)
            .setStyle(style)
            .setAutoCancel(true)
            .build()
        notificationManager.notify(id, notification)
    }

    /** A notification on the app's channel with [message], for a service running in the foreground. */
    fun buildNotification(message: String): Notification {
        notificationManager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
        )
        // This notification has no content intent and no auto-cancel, so tapping it opens nothing.
        return Notification.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(message)
            .build()
    }

    companion object {
        const val CHANNEL_ID = "messages_channel_id"

        /** Shows [message] in the app's notification; tapping it opens the app. */
        @JvmStatic
        fun showNotification(context: Context, message: String?) {
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent()
            // Request code 0 with an equal intent gives back the same PendingIntent, and
            // FLAG_IMMUTABLE keeps its intent from being filled in later.
            val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
            // The fixed id 0 means each message replaces the previous one.
            NotificationHelper(context).showNotification(0, message, pendingIntent, null)
        }
    }

    // The local broadcasts that tell whether a followers or followings sync went through.
    object SyncFollowersNotification {
        const val ACTION = "com.ixtatia.android.NetworkNotification.SYNC_FOLLOWERS_FINISHED"
        /**
         * The followings result uses this same key, so one receiver reads both outcomes with it.
         */
        const val EXTRA_SUCCESS = "com.ixtatia.android.extra.SUCCESS"

        @JvmStatic
        fun createSuccessResult(): Intent = Intent(ACTION).putExtra(EXTRA_SUCCESS, true)

        @JvmStatic
        fun createErrorsResult(): Intent = Intent(ACTION).putExtra(EXTRA_SUCCESS, false)
    }

    /**
     * Builds the same result intents as SyncFollowersNotification; the two are told apart only by
     * the action.
     */
    object SyncFollowingsNotification {
        const val ACTION = "com.ixtatia.android.NetworkNotification.SYNC_FOLLOWINGS_FINISHED"

        @JvmStatic
        fun createSuccessResult(): Intent = Intent(ACTION).putExtra(SyncFollowersNotification.EXTRA_SUCCESS, true)

        @JvmStatic
        fun createErrorsResult(): Intent = Intent(ACTION).putExtra(SyncFollowersNotification.EXTRA_SUCCESS, false)
    }
}
