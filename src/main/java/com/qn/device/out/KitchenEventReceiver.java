/*
 * Turns kitchen scale broadcasts into KitchenCallback calls for the single ScaleMeasurement given
 * at construction. Its name serves as the MAC that weight broadcasts must match. Weight broadcasts
 * become new ScaleMeasurement objects tagged with the held device's identity and the fixed weight
 * unit. Connection-state and error broadcasts go to the callback, and a disconnect or an error
 * clears the held device once the callback has run.
 */
package com.qn.device.out;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import unnamed.KitchenCallback;
import unnamed.Logger;
import unnamed.MathHelper;
import unnamed.ScaleMeasurement;

public class KitchenEventReceiver extends BroadcastReceiver {

    private KitchenCallback listener;
    private ScaleMeasurement device;
    /**
     * Unit code stamped on every measurement; it is never taken from the broadcast.
     */
    private int weightUnit;

    public KitchenEventReceiver(ScaleMeasurement device, KitchenCallback listener, int weightUnit) {
        this.device = device;
        this.listener = listener;
        this.weightUnit = weightUnit;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Once device has been cleared after a disconnect or an error, every later broadcast stops
        // here; only the constructor sets it.
        if (device == null) {
            Logger.warn("KitchenEventReceiver", "当前device为null");
            return;
        }
        // The held device's name is compared with the broadcast address, so it must hold the MAC;
        // an empty name stops all handling.
        String curMac = device.getName();
        if (TextUtils.isEmpty(curMac)) {
            Logger.warn("KitchenEventReceiver", "当前curMac为null");
            return;
        }
        String action = intent.getAction();
        switch (action) {
            case "com.dravanex.scale.constant.BROADCAST_GET_FOOD_SCALE_DATA":
                String address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (!TextUtils.isEmpty(address) && address.equals(curMac)) {
                    boolean isWeightPeel = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_PEEL", false);
                    double weight = intent.getDoubleExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", 0.0);
                    boolean isWeightNegative = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_NEGATIVE", false);
                    boolean isWeightOverload = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_OVERLOAD", false);
                    int scaleVersion = intent.getIntExtra("com.dravanex.scale.constant.EXTRA_SCALE_VERSION", 0);
                    boolean isWeightSteady = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_STEADY", false);
                    // The ratio defaults to 1.0 when the extra is missing and is rounded through
                    // MathHelper into weightRatio.
                    float weightChangeRatio = (float) intent.getDoubleExtra("com.dravanex.scale.constant.EXTRA_WEIGHTRADIO", 1.0);

                    double weightRatio = MathHelper.round(weightChangeRatio);

                    // 建立测量对象
                    ScaleMeasurement measurement = new ScaleMeasurement();
                    // Each flag read from the broadcast goes to one setter of the new measurement,
                    // while the identity fields below are copied from the held device, not from
                    // the broadcast.
                    measurement.setDeleted(true);
                    measurement.setLocked(isWeightNegative);
                    measurement.setFinal(isWeightOverload);
                    measurement.setHasAlarm(isWeightPeel);
                    measurement.setUnit(weightUnit);
                    measurement.setWeight(weight);
                    measurement.setSynced(isWeightSteady);
                    measurement.setUserId(device.getUserId());
                    measurement.setName(device.getName());
                    measurement.setDeviceIdValue(device.getDeviceId());
                    measurement.setSerialNumberValue(device.getSerialNumber());

                    if (listener != null) {
                        // The weight is passed both inside the measurement and as a separate
                        // argument.
                        listener.onMeasurement(measurement, weight);
                    } else {
                        Logger.warn("KitchenEventReceiver", "当前listener为null");
                    }
                } else {
                    // Broadcasts from another address, or with no address, are logged and ignored.
                    Logger.warn("KitchenEventReceiver", "当前address与curMac匹配不上  " +"address: " + address + "  curMac: " + curMac);
                    return;
                }
                break;
            case "com.dravanex.ble.BROADCAST_CONNECTION_STATE":
                int state = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE",0);
                String address1 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // States other than 1, 2, 0 and -1 pass through with no callback and no log.
                switch (state) {
                    case 1://已连接

                        if (listener != null) {
                            listener.onConnected(device);
                        } else {
                            Logger.warn("KitchenEventReceiver", "当前listener为null");
                        }
                        Logger.info("KitchenEventReceiver", "蓝牙厨房秤已连接");
                        break;
                    case 2://蓝牙秤正在连接中
                        if (listener != null) {
                            listener.onConnecting(device);
                        } else {
                            Logger.warn("KitchenEventReceiver", "当前listener为null");
                        }
                        Logger.info("KitchenEventReceiver", "蓝牙厨房秤正在连接");
                        break;
                    case 0://蓝牙断开连接
                    case -1:
                        if (listener != null) {
                            listener.onDisconnected(device);
                            // The device is cleared only when a listener exists; without one it is
                            // kept, and later broadcasts are still handled.
                            device = null;
                        } else {
                            Logger.warn("KitchenEventReceiver", "当前listener为null");
                        }
                        Logger.info("KitchenEventReceiver", "蓝牙厨房秤已断开连接");
                        break;
                }
                break;
            case "com.dravanex.ble.BROADCAST_ERROR"://错误反馈
                int errorCode = intent.getIntExtra("com.dravanex.ble.EXTRA_ERROR_CODE",0);
                if (listener != null) {
                    // Any error code, including the default 0 for a missing extra, clears the
                    // device after onError, so once a listener is set the receiver ignores
                    // everything after the first error.
                    listener.onError(device, errorCode);
                    device = null;
                } else {
                    Logger.warn("KitchenEventReceiver", "当前listener为null");
                }
                break;
        }
    }
}
