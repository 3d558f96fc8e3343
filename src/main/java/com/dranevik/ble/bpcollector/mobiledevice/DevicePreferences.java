/*
 * Keeps the cuff's status and flags in one private preferences file behind a process-wide
 * singleton, so the service and every screen read and write the same values. setState is the one
 * writer that can also announce what it stores.
 */
package com.dranevik.ble.bpcollector.mobiledevice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The cuff's link state, kept across screens and service restarts: the current status (1 Bluetooth
 * off, 2 disconnected, 4 scanning, 5 several cuffs in reach, 6 needs pairing, 7 pairing, 8 needs a
 * reset, 9 connected, 11 ready to measure, 133 link error) and the scanning, charging and
 * reconnectable flags. A status change can be announced with the DEVICE_STATUSES broadcast that
 * the screens and BLEStatus follow.
 */
public class DevicePreferences {

    public static final String ACTION_DEVICE_STATUSES = "com.dranevik.bleservice.Notifications.DEVICE_STATUSES";
    public static final String EXTRA_DEVICE_STATUS = "DEVICE_STATUS";

    private static final String PREFERENCES = "com.dranevik.bleservice.DEVICE_PREFERENCES";
    private static final String KEY_STATE = "STATE";
    private static final String KEY_SCANNING = "SCANNING";
    private static final String KEY_CHARGING = "CHARGING";
    private static final String KEY_RECONNECTABLE = "RECONNECTABLE";

    private static DevicePreferences instance;

    private final SharedPreferences preferences;

    private DevicePreferences(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static synchronized DevicePreferences getInstance(Context context) {
        if (instance == null) {
            // Holding the application context keeps the static instance from pinning an Activity.
            instance = new DevicePreferences(context.getApplicationContext());
        }
        return instance;
    }

    /** The last status set; 2 (disconnected) before any. */
    public int getState() {
        return preferences.getInt(KEY_STATE, 2);
    }

    /** Stores the status and, when broadcast is set, announces it to the screens. */
    public void setState(Context context, int state, boolean broadcast) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getState right after this already returns the new status.
        preferences.edit().putInt(KEY_STATE, state).apply();
        // With broadcast false the status changes silently: MobileDeviceFactory.initialize stores
        // 2 this way, and BLEStatus keeps its previous value.
        if (broadcast) {
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(new Intent(ACTION_DEVICE_STATUSES).putExtra(EXTRA_DEVICE_STATUS, state));
        }
    }

    /**
     * The scanning, charging and reconnectable flags are only stored; none of them is announced.
     */
    public void setScanning(boolean scanning) {
        preferences.edit().putBoolean(KEY_SCANNING, scanning).apply();
    }

    public void setCharging(boolean charging) {
        preferences.edit().putBoolean(KEY_CHARGING, charging).apply();
    }

    public void setReconnectable(boolean reconnectable) {
        preferences.edit().putBoolean(KEY_RECONNECTABLE, reconnectable).apply();
    }
}
