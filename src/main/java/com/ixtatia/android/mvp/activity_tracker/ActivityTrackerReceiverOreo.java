/*
 * Broadcast receiver whose onReceive returns at once and takes no action on the context or intent
 * it is given.
 */
package com.ixtatia.android.mvp.activity_tracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ActivityTrackerReceiverOreo extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
    }
}
