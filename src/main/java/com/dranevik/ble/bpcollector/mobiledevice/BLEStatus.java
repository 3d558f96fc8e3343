/*
 * A process-wide singleton keeps one value, the latest status from the in-process status
 * broadcast, so readers can poll it instead of registering their own receiver.
 */
package com.dranevik.ble.bpcollector.mobiledevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The last cuff status that BPService broadcast (DEVICE_STATUSES), for a screen that opens after
 * the broadcast; 1 until the first one, as for a broadcast without a status.
 */
public class BLEStatus {

    private static BLEStatus instance;

    /**
     * volatile because the receiver writes on the main thread, where LocalBroadcastManager
     * delivers, while getBleStatus may be read on any thread.
     */
    private volatile int bleStatus = 1;

    private BLEStatus(Context context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                bleStatus = intent.getIntExtra("DEVICE_STATUS", 1);
            }
        }, new IntentFilter("com.dranevik.bleservice.Notifications.DEVICE_STATUSES"));
    }

    public static synchronized BLEStatus getInstance(Context context) {
        if (instance == null) {
            // Keeping only the application context stops the static instance, and the receiver it
            // registers, from holding an Activity.
            instance = new BLEStatus(context.getApplicationContext());
        }
        return instance;
    }

    public int getBleStatus() {
        return bleStatus;
    }
}
