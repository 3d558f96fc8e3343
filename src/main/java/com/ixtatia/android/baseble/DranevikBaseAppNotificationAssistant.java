/*
 * Builds the ongoing notice the scale services show while in the foreground, through one
 * process-wide instance that creates the channel before each build.
 */
package com.ixtatia.android.baseble;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.ixtatia.android.R;

/**
 * The ongoing notification of the scale services while they run in the foreground, on its own
 * low-importance channel.
 */
public final class DranevikBaseAppNotificationAssistant {
    public static final String SYNC_CHANNEL_ID = "dranevik_base_sync_channel_id";

    private static DranevikBaseAppNotificationAssistant instance;

    private final Context context;

    private DranevikBaseAppNotificationAssistant(Context context) {
        // The application context is stored, so the static instance holds no Activity whatever
        // context the first caller passes.
        this.context = context.getApplicationContext();
    }

    public static synchronized DranevikBaseAppNotificationAssistant getInstance(Context context) {
        if (instance == null) {
            instance = new DranevikBaseAppNotificationAssistant(context);
        }
        return instance;
    }

    /** The ongoing notification with this text, its channel created first. */
    public Notification createSyncChannelNotification(String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Re-creating the existing channel only refreshes its name; its low importance is fixed
        // when it is first created.
        manager.createNotificationChannel(new NotificationChannel(SYNC_CHANNEL_ID,
                context.getString(R.string.dranevik_base_service_running), NotificationManager.IMPORTANCE_LOW));
        // setOngoing keeps the user from swiping the notice away while the service runs.
        return new Notification.Builder(context, SYNC_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setOngoing(true)
                .build();
    }
}
