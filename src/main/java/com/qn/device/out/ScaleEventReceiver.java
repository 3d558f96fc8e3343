/*
 * Routes scale result broadcasts to the registered listener, keyed by the device address carried
 * in each intent. Devices are collected through the constructor and addDevice into a map by MAC,
 * and setUser fixes the user a successful registration is written into. onReceive first drops the
 * intent unless a device and a user are both set, then switches on the action. Most results become
 * one numeric event code through onScaleEventChange; others reach dedicated listener methods, and
 * one case only stores capability flags on the matching device.
 */
package com.qn.device.out;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import unnamed.Logger;
import unnamed.UserScaleCallback;
import unnamed.UserRegisterResult;
import unnamed.DeviceEventListener;
import unnamed.UserAccessResult;
import unnamed.UserDeleteResult;
import unnamed.WspUserDeleteResult;

/**
 * desc: 秤相关广播接受者，按设备地址把秤的广播结果分发给回调
 */

public class ScaleEventReceiver extends BroadcastReceiver {
    /**
     * Keyed by getMac(); a later device with the same MAC replaces the earlier entry. Every case
     * looks up the address extra here, so a broadcast for an address never added is silently not
     * forwarded.
     */
    private Map<String, BleDevice> devices = new HashMap<>();
    /**
     * May be null; every forwarding case checks it first, so with no listener the broadcasts still
     * get logged and the support-function flags still get stored, but nothing is delivered.
     */
    private DeviceEventListener callback;  //设置监听
    //当前绑定用户
    private QNUser currentUser;

    /**
     * A null device leaves the map empty, and a null user leaves currentUser unset; in either
     * state onReceive drops every broadcast until addDevice or setUser supplies one.
     */
    public ScaleEventReceiver(BleDevice device, QNUser user, DeviceEventListener mCallback) {
        if (device != null) {
            devices.put(device.getMac(), device);
        }
        this.currentUser = user;
        this.callback = mCallback;
    }

    /**
     * Adds to the same map the constructor fills, so several scales can share one receiver and one
     * listener; null is ignored rather than stored.
     */
    public void addDevice(BleDevice device) {
        if (device != null) {
            devices.put(device.getMac(), device);
        }
    }
    /**
     * The user set here is later mutated in place: a successful registration writes the index the
     * scale gave into this same object.
     */
    public void setUser(QNUser user) {
        // Passing null here makes onReceive ignore every broadcast, including ones such as SN or
        // Wi-Fi results that never touch the user.
        this.currentUser = user;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The three guards run before the action is read, so a missing device map or user stops
        // all actions, not only the registration case that needs the user.
        if (intent == null) {
            return;
        }
        if (devices.isEmpty()) {
            Logger.log("ScaleEventReceiver", "当前绑定的设备为null");
            return;
        }
        if (this.currentUser == null) {
            Logger.log("ScaleEventReceiver", "当前绑定的用户为null");
            return;
        }
        String action = intent.getAction();
        // Each case reads the device address extra and forwards only when the listener exists and
        // the address is in the map; actions not listed fall to default and do nothing.
        switch (action) {
            //同步用户数据 结果
            case "com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE":
                String adr = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (callback != null && devices.get(adr) != null) {
                    // A missing result extra reads as false, so the listener gets 11, the same
                    // code as a reported failure.
                    boolean result = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_RESULT", false);
                    if (result) {
                        callback.onScaleEventChange(devices.get(adr), 10);
                    } else {
                        callback.onScaleEventChange(devices.get(adr), 11);
                    }
                }
                break;

            //获取SN
            case "com.dravanex.scale.constant.BROADCAST_GET_SN":
                String sn = intent.getStringExtra("com.dravanex.scale.constant.EXTRA_GET_SN");
                String address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (callback != null && devices.get(address) != null) {
                    callback.wspReadSnComplete(devices.get(address), sn);
                }
                // Logged whether or not the SN was forwarded, so the log shows SN results even for
                // unknown addresses.
                Logger.info("ScaleEventReceiver", "公版蓝牙秤获取SN结果: " + sn);
                break;

            //用户注册结果
            case "com.dravanex.scale.constant.BROADCAST_VA_USER_REGISTER_DATA":
            case "com.dravanex.scale.constant.BROADCAST_GET_USER_REGISTER_DATA":
                String address_register = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // Both register actions carry their result under the same extra key, so one
                // handler serves them.
                UserRegisterResult userRegisterResult = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER_REGISTER_DATA");
                // Returning here ends onReceive the same way break would, since nothing follows
                // the switch; only the error log is written.
                if (userRegisterResult == null) {
                    Logger.log("ScaleEventReceiver", "用户管理秤注册用户结果: userRegisterResult对象为null");
                    return;
                }

                if (callback != null && devices.get(address_register) != null) {
                    if (userRegisterResult.isSuccess()) {
                        // true为注册成功
                        callback.onScaleEventChange(devices.get(address_register), 4);
                    } else {
                        // false为注册失败
                        callback.onScaleEventChange(devices.get(address_register), 5);
                    }
                    // onScaleEventChange (4 or 5) always fires before the registered user is handed
                    // on. The app's listener is the WSP listener (DeviceEventListener), so it takes
                    // the user; the UserScaleCallback branch is the SDK's user-scale listener, which
                    // no app listener implements.
                    if (callback instanceof DeviceEventListener) {
                        // The success event (4) has already been sent above; this step writes the
                        // scale's user index into the shared QNUser before passing that same
                        // object on.
                        if (userRegisterResult.isSuccess() && devices != null && currentUser != null) {
                            // 设置到当前用户
                            currentUser.setIndex(userRegisterResult.getUserIndex());
                            callback.wspRegisterUserComplete(devices.get(address_register), currentUser);
                        }
                    } else if (callback instanceof UserScaleCallback) {
                        if (userRegisterResult.isSuccess() && devices != null && currentUser != null) {
                            // 设置到当前用户
                            currentUser.setIndex(userRegisterResult.getUserIndex());
                            ((UserScaleCallback) callback).onUserRegistered(devices.get(address_register), currentUser);
                        }
                    }
                }
                // Runs even when the address was unknown or the listener absent, so registration
                // outcomes are always logged.
                Logger.info("ScaleEventReceiver", "用户管理秤注册用户结果: " + userRegisterResult.isSuccess());
                break;

            //用户自定义删除结果
            case "com.dravanex.scale.constant.BROADCAST_VA_USER_DELETE_DATA":
            case "com.dravanex.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA":
                String deviceAddress_DELETE = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                UserDeleteResult userDefinedDeleteResult = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER_DEFINED_DELETE_DATA");
                if (userDefinedDeleteResult == null) {
                    Logger.log("ScaleEventReceiver", "用户管理秤自定义删除用户结果: UserDeleteResult 对象为null");
                    return;
                }
                // Success sends 8 and failure 9, the same pair the WSP delete case below sends, so
                // the listener cannot tell which delete action produced the event.
                if (callback != null && devices.get(deviceAddress_DELETE) != null) {
                    if (userDefinedDeleteResult.isSuccess()) { // true为删除成功
                        callback.onScaleEventChange(devices.get(deviceAddress_DELETE), 8);
                    } else {// false为删除失败
                        callback.onScaleEventChange(devices.get(deviceAddress_DELETE), 9);
                    }
                }
                Logger.log("ScaleEventReceiver", "用户管理秤自定义删除用户结果: " + userDefinedDeleteResult.isSuccess());
                break;

            //用户访问结果
            case "com.dravanex.scale.constant.BROADCAST_VA_USER_VISIT_DATA":
            case "com.dravanex.scale.constant.BROADCAST_GET_USER_VISIT_DATA":
                UserAccessResult userVisitResult = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER_VISIT_DATA");
                String deviceAddress_VISIT = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (userVisitResult == null) {
                    Logger.log("ScaleEventReceiver", "用户管理秤访问用户结果: userVisitResult 对象为null");
                    return;
                }
                if (callback != null && devices.get(deviceAddress_VISIT) != null) {
                    // Only access type 1 gives 6; any other value, for example 0 or 2, gives 7.
                    if (userVisitResult.getAccessType() == 1) { // 1为访问成功
                        callback.onScaleEventChange(devices.get(deviceAddress_VISIT), 6);
                    } else {// 其他为访问失败
                        callback.onScaleEventChange(devices.get(deviceAddress_VISIT), 7);
                    }
                }
                Logger.log("ScaleEventReceiver", "用户管理秤用户访问结果: " + userVisitResult.getAccessType());
                break;

            // Here success is the integer result 1 rather than a boolean; a result of 0 or any
            // other number sends 9.
            case "com.dravanex.scale.constant.BROADCAST_GET_USER_DELETE_DATA":
                WspUserDeleteResult userDeleteResult = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER_DELETE_DATA");
                String deviceAddress_DEL = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (userDeleteResult == null) {
                    Logger.log("ScaleEventReceiver", "WSP秤删除用户结果: WspUserDeleteResult 对象为null");
                    return;
                }
                if (callback != null && devices.get(deviceAddress_DEL) != null) {
                    if (userDeleteResult.getResult() == 1) { // 1为删除成功
                        callback.onScaleEventChange(devices.get(deviceAddress_DEL), 8);
                    } else {// 其他为删除失败
                        callback.onScaleEventChange(devices.get(deviceAddress_DEL), 9);
                    }
                }
                Logger.log("ScaleEventReceiver", "WSP秤删除用户结果: " + userDeleteResult.getResult());
                break;

            // wifi事件
            case "com.dravanex.ble.BROADCAST_CONNECTION_STATE":
                // A missing state extra reads as 0, which no case matches, so the broadcast is
                // neither forwarded nor logged.
                int state = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
                String address2 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");

                // The mapping is not in order: 20 sends 1, 22 sends 2, and 21 sends 3, each
                // followed by its own log line.
                switch (state) {
                    case 20:
                        if (callback != null && devices.get(address2) != null) {
                            callback.onScaleEventChange(devices.get(address2), 1);
                        }
                        Logger.log("ScaleEventReceiver", "蓝牙秤正在设置WIFI");
                        break;
                    case 21:
                        if (callback != null && devices.get(address2) != null) {
                            callback.onScaleEventChange(devices.get(address2), 3);
                        }
                        Logger.log("ScaleEventReceiver", "蓝牙秤设置WIFI失败");
                        break;
                    case 22:
                        if (callback != null && devices.get(address2) != null) {
                            callback.onScaleEventChange(devices.get(address2), 2);
                        }
                        Logger.log("ScaleEventReceiver", "蓝牙秤设置WIFI成功");
                        break;
                    default:
                        break;
                }
                break;

            // 是否支持控制体脂测量
            // 是否支持根据体重识别身份
            case "com.dravanex.scale.constant.BROADCAST_GET_DEVICE_SUPPORT_FUNCTION":
                // This case needs no callback. It only records the flags on the matching
                // BleDevice, and missing extras store false. An unknown address changes nothing
                // and logs nothing.
                String address123 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                boolean isSupportControlFatMeasurement = intent.getBooleanExtra("extra_is_support_control_fat_measurement", false);
                boolean isSupportIdentifyWeight = intent.getBooleanExtra("extra_is_support_identify_weight", false);
                // One lookup serves both flags; the stored values are what later code reading this
                // BleDevice sees.
                BleDevice device = devices.get(address123);
                if (device != null) {
                    device.setSupportControlFatMeasurement(isSupportControlFatMeasurement);
                    device.setSupportIdentifyWeight(isSupportIdentifyWeight);
                    Logger.log("设置 isSupportControlFatMeasurement " + isSupportControlFatMeasurement);
                    Logger.log("设置 isSupportIdentifyWeight " + isSupportIdentifyWeight);
                }
                break;

            case "com.dravanex.scale.constant.BROADCAST_UPDATE_IDENTIFY_WEIGHT_RESULT":
                // Without the extra the value is false, so the listener receives 13.
                boolean updateIdentifyWeight = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_UPDATE_IDENTIFY_WEIGHT", false);
                String address3 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (callback != null && devices.get(address3) != null) {
                    if (updateIdentifyWeight) {//true为设置成功
                        callback.onScaleEventChange(devices.get(address3), 12);
                    } else {//false为设置失败
                        callback.onScaleEventChange(devices.get(address3), 13);
                    }
                }
                break;

            case "com.dravanex.scale.constant.BROADCAST_SET_USER_SCALE_CONFIG_RESULT":
                // Without the extra the value is false, so the listener receives 15.
                boolean setUserScale = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_SET_USER_SCALE_CONFIG_RESULT", false);
                String address4 = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (callback != null && devices.get(address4) != null) {
                    if (setUserScale) { //true为设置成功
                        callback.onScaleEventChange(devices.get(address4), 14);
                    } else {//false为设置失败
                        callback.onScaleEventChange(devices.get(address4), 15);
                    }
                }
                break;

            /**
             * WSP蓝牙秤的回调
             * 获取复位指令结果
             * 获取弓 SN 的返回结果
             * 获取地理位置同步结果
             */

            //同步地理位置
            case "com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION":
                // A missing extra passes false to onBowLocationSynced, indistinguishable from a
                // reported failure.
                boolean isSuccessGetBowLocation = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_WSP_BOW_LOCATION", false);
                String address_LOC = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (callback != null && devices.get(address_LOC) != null) {
                    // The WSP-only results reach the app's WSP listener (DeviceEventListener).
                    if (callback instanceof DeviceEventListener) {
                        callback.onBowLocationSynced(devices.get(address_LOC), isSuccessGetBowLocation);
                    }
                }
                Logger.info("ScaleEventReceiver", "WSP秤同步地理位置结果: " + isSuccessGetBowLocation);
                break;

            //获取弓 SN
            case "com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_SN":
                // The SN may be null if the extra is absent; it is forwarded and logged as is.
                String bow_sn = intent.getStringExtra("com.dravanex.scale.constant.EXTRA_GET_WSP_BOW_SN");
                String address_wspBowSn = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (callback != null && devices.get(address_wspBowSn) != null) {
                    if (callback instanceof DeviceEventListener) {
                        callback.onGetBowSn(devices.get(address_wspBowSn), bow_sn);
                    }
                }
                Logger.info("ScaleEventReceiver", "WSP秤获取SN结果: " + bow_sn);
                break;

            //复位
            case "com.dravanex.scale.constant.BROADCAST_GET_WSP_RESET_RESULT":
                // Unlike the sibling WSP cases, this one writes no log line, so a reset result
                // leaves no trace when it is not forwarded.
                boolean isSuccess = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_GET_WSP_RESET_RESULT", false);
                String address_reset = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (callback != null && devices.get(address_reset) != null) {
                    if (callback instanceof DeviceEventListener) {
                        callback.wspRestoreFactorySettings(devices.get(address_reset), isSuccess);
                    }
                }
                break;

            // Actions this receiver does not handle are ignored without logging.
            default:
                break;
        }
    }
}
