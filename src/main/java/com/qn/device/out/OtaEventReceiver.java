/*
 * Forwards OTA status broadcasts to one OtaListener, tagged with the BleDevice set beforehand.
 * setDevice and setListener must both be called before broadcasts arrive; otherwise each event is
 * dropped. The intent action string selects the listener callback, and actions that match no case
 * are ignored.
 */
package com.qn.device.out;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import unnamed.Logger;
import unnamed.OtaListener;

/**
 * 用于接受OTA状态事件
 *
 */

public class OtaEventReceiver extends BroadcastReceiver {

    private BleDevice device;
    private OtaListener listener;

    public void setDevice(BleDevice device) {
        this.device = device;
    }

    public void setListener(OtaListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the event when there is no intent, no device, no listener, or the device has no MAC.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || listener == null) {
            return;
        }
        if (device == null) {
            Logger.log("QNBleOTAEventReceiver", "当前device为null");
            return;
        }
        if (TextUtils.isEmpty(device.getMac())) {
            Logger.log("QNBleOTAEventReceiver", "当前curMac为null");
            return;
        }

        String action = intent.getAction();
        int errorCode;
        switch (action) {
            case "action_ota_progress":
                // A missing progress extra is reported as 0.
                int percent = intent.getIntExtra("extra_ota_progress", 0);
                listener.onOtaProgress(device, percent);
                break;
            case "action_ota_upgrading":
                listener.onOtaUpgrading(device);
                break;
            case "action_ota_completed":
                listener.onOtaCompleted(device);
                break;
            case "action_ota_start":
                listener.onOtaStart(device);
                break;
            // Both error actions go to the same failure callback, and a missing error code is
            // reported as 0.
            case "com.dravanex.ble.BROADCAST_ERROR":
            case "action_ota_failed":
                errorCode = intent.getIntExtra("com.dravanex.ble.EXTRA_ERROR_CODE", 0);
                listener.onOtaFailed(device, errorCode);
                break;
        }
    }
}
