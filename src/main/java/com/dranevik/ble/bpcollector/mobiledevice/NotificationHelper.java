/*
 * Builds the cuff service's foreground notice, creating its low-importance channel on every build.
 */
package com.dranevik.ble.bpcollector.mobiledevice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.ixtatia.shared.R;

/**
 * The cuff service's notice while it runs in the foreground, on its own channel; its resources are
 * the ones the phone and the watch share, as the service runs in both.
 */
public final class NotificationHelper {
    private static final String CHANNEL_ID = "dranevik_arm_service_channel_id";

    private final Context context;

    private NotificationHelper(Context context) {
        this.context = context;
    }

    public static NotificationHelper getInstance(Context context) {
        // Each call returns a new helper holding the context it was given, not the application
        // context.
        return new NotificationHelper(context);
    }

    public Notification buildNotification(String message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists only updates its name; the importance set
        // here takes effect only when the channel is first made.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.dranevik_arm_service_channel), NotificationManager.IMPORTANCE_LOW));
        return new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_dranevik_arm_service)
                .setContentText(message)
                .build();
    }
}
