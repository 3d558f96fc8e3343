/*
 * Runs one connection to a WSP-protocol scale as a process-wide singleton. connect stores the
 * user, the device context and any pending Wi-Fi settings, then opens the link. onDeviceConnected
 * builds the decoder and command sender, and onDeviceReady picks the first exchange: a cached OTA
 * upload, a Wi-Fi scan, or a time sync followed by pending user deletions, Wi-Fi config or user
 * sync. Notifications go to the OTA handler when their UUID is an OTA characteristic and to the
 * WspDecoder otherwise; both report back through the callback methods here. Most callbacks forward
 * results to the WspScaleBroadcaster, while the Wi-Fi scan and unit callbacks answer the scale
 * through the command sender.
 */
package com.dravanex.scale.wsp.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileServiceManager;
import com.dravanex.scale.model.ScaleUser;
import com.dravanex.scale.model.ScaleUserModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import unnamed.Logger;
import unnamed.CapabilityResult;
import unnamed.DecoderCallback;
import unnamed.DecoderHolder;
import unnamed.DeleteUserCache;
import unnamed.DeviceCapability;
import unnamed.OtaCallback;
import unnamed.OtaDecoder;
import unnamed.OtaHandler;
import unnamed.OtaUuids;
import unnamed.ScaleDeviceContext;
import unnamed.ScaleResult;
import unnamed.ScanErrorReporter;
import unnamed.UserAccessResult;
import unnamed.UserDeleteResult;
import unnamed.WspUserDeleteResult;
import unnamed.UserItem;
import unnamed.UserRegisterResult;
import unnamed.WifiInfo;
import unnamed.WspCommandSender;
import unnamed.WspDecoder;
import unnamed.WspOtaInfo;
import unnamed.WspScaleBroadcaster;

public class WspScaleService extends BleProfileServiceManager implements ScaleNewWspBleManager.WspBleCallbacks, DecoderCallback, OtaCallback {
    /**
     * Created lazily in getBleManager, so it stays null until the base class first asks for a
     * manager.
     */
    private ScaleNewWspBleManager bleManager;

    /**
     * Set by connect and read by onDeviceReady and many callbacks, which assume connect ran with a
     * non-null context.
     */
    private ScaleDeviceContext config;
    private ScaleUser userInfo;

    /**
     * Wi-Fi settings taken from the device context; while non-null they are handed to the decoder
     * once the scan ends or after the delayed ready task, and they stop onUserInfoUpdate from
     * syncing the user.
     */
    private WifiInfo pendingData;
    /**
     * True from startWifiScan until onWifiScanEnd; the delayed ready task skips applying Wi-Fi
     * config while it is set.
     */
    private boolean wifiScanning;

    /**
     * Set by onCacheAvailable; an OTA upload starts in onDeviceReady only when this is true.
     */
    private boolean cacheAvailable;
    /**
     * Null until sendCachedData creates an OtaDecoder.
     */
    private OtaHandler otaHandler;

    /**
     * Built in onDeviceConnected together with the decoder, so the ready and Wi-Fi callbacks
     * require a connection first.
     */
    private WspCommandSender measureController;
    /**
     * Created on the first connect and reused with an updated MAC afterwards; cleared in
     * onDestroy, which is why callbacks check it for null.
     */
    private WspScaleBroadcaster listener;
    /**
     * Set to null in onDestroy, which makes onCharacteristicChanged and the delayed ready task
     * drop their work.
     */
    private WspDecoder dataParser;


    @Override
    protected BleManager getBleManager() {
        // Builds the manager on first use with the application context and returns the same one
        // afterwards.
        return bleManager == null ? (bleManager = new ScaleNewWspBleManager(appContext)) : bleManager;
    }

    private static WspScaleService instance;

    /**
     * Returns the shared service, building it on the first call or after onDestroy cleared it; the
     * context is used only when a new service is built.
     */
    public static WspScaleService getInstance(Context context) {
        if (instance == null) {
            instance = new WspScaleService(context);
        }
        return instance;
    }

    private WspScaleService(Context context) {
        super(context);
    }


    /**
     * 外部传入秤的信息后连接蓝牙
     *
     * @param config    秤相关参数配置
     */

    public void connect(Context context, ScaleDeviceContext config, ScaleUser pUserInfo) {
        // A missing user or device context tears down instead of connecting: a full onDestroy when
        // no manager exists yet, otherwise only a disconnect that keeps the service.
        if (pUserInfo == null || config == null) {
            if (bleManager == null) {
                onDestroy();
            } else {
                bleManager.disconnect();
            }
            return;
        }

        this.userInfo = pUserInfo;
        this.config = config;
        // The MAC goes into the base-class field used by connectDevice and onDestroy.
        mac = config.getMac();

        pendingData = config.getWifiInfo();

        Logger.log("ScaleNewWspServiceManager", "wsp连接传入的用户信息：" + pUserInfo.toString());
        Logger.log("ScaleNewWspServiceManager", "wsp连接传入的秤端信息：" + config.toString());
        // One broadcaster lives across connects; only its MAC is updated for a new scale.
        if (listener == null) {
            listener = new WspScaleBroadcaster(mac, appContext);
        } else {
            listener.setMac(mac);
        }
        super.connectDevice(mac);
    }

    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();
        // The decoder is given this service as its callback and registered in DecoderHolder so
        // other code can reach the current decoder.
        dataParser = new WspDecoder(this.config, this.userInfo, this);
        measureController = new WspCommandSender(bleManager);
        DecoderHolder.getInstance().setDecoder(dataParser);
    }

    @Override
    public void onDeviceReady() {
        super.onDeviceReady();

        // The OTA step takes priority and returns early, skipping time, Wi-Fi and user sync; it
        // runs only with the cache flag set, a payload present and a version above zero, so
        // version 0 falls through to the normal flow.
        WspOtaInfo otaInfo = config.getOtaInfo();
        if (otaInfo != null) {
            byte[] data = otaInfo.getOtaPayload();
            int type = otaInfo.getOtaVersion();
            if (cacheAvailable && data != null && type > 0) {
                sendCachedData(type, data);
                return;
            }
        }

        // During a scan no time or user sync is sent here; pending Wi-Fi settings are applied
        // later in onWifiScanEnd.
        if (config.isStartWifiScan()) {
            measureController.startWifiScan();
            wifiScanning = true;
            Logger.log("ScaleNewWspServiceManager", "wsp秤开启了wifi扫描");
        } else {

            measureController.syncTime(new Date());
            if (pendingData != null) {

                // Deletions and Wi-Fi config go out 2000 ms after the time sync; with no handler
                // nothing is queued.
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A null decoder means the service was destroyed during the delay.
                            if (dataParser == null) {
                                return;
                            }
                            List<UserItem> users = DeleteUserCache.getInstance().getUsers();
                            if (users != null && !users.isEmpty()) {
                                // The users are copied before the cached list is cleared and the
                                // cache set to null, so the deletions sent are not emptied and are
                                // not sent again on a later connect.
                                ArrayList<UserItem> tmpUsers = new ArrayList<>();
                                tmpUsers.addAll(users);
                                users.clear();
                                DeleteUserCache.getInstance().setUsers(null);
                                measureController.deleteUsers(tmpUsers);
                            }
                            // Skipped while a scan is running, in which case onWifiScanEnd applies
                            // the settings.
                            if (!wifiScanning) {
                                dataParser.setWifiConfig(pendingData);
                            }

                        }
                    }, 2000);
                }

            } else {
                // Without Wi-Fi settings, pending deletions are sent in place of the user sync for
                // this step.
                List<UserItem> users = DeleteUserCache.getInstance().getUsers();
                if (users != null && !users.isEmpty()) {
                    ArrayList<UserItem> tmpUsers = new ArrayList<>();
                    tmpUsers.addAll(users);
                    users.clear();
                    DeleteUserCache.getInstance().setUsers(null);
                    measureController.deleteUsers(tmpUsers);
                } else {
                    measureController.syncUserInfo(userInfo, config.getDeviceInfo());
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        // The decoder is dropped first so notifications that arrive during teardown are ignored.
        dataParser = null;
        DecoderHolder.getInstance().setDecoder(null);
        if (bleManager != null) {
            bleManager.release();
            bleManager.disconnect();
        }
        connected = false;
        if (listener != null) {
            // State 0 is sent before the broadcaster reference is dropped, since it cannot be
            // reached afterwards.
            listener.sendMeasureState(0);
        }
        mac = null;
        listener = null;

        Logger.log("秤连接服务onDestroy");
        super.onDestroy();
        // Clearing the singleton last makes the next getInstance build a fresh service.
        instance = null;
    }

    @Override
    public void onDeviceConnecting() {

    }

    @Override
    public void onDeviceDisconnecting() {

    }

    @Override
    public void onServicesDiscovered() {

    }

    @Override
    public void onBonded() {

    }

    /**
     * OTA
     */
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Write acknowledgements matter only to an OTA transfer and are ignored until
        // sendCachedData has run.
        if (otaHandler != null) {
            otaHandler.onCharacteristicWrite(gatt, characteristic);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic, int status) {

        // Null or empty values and any data arriving without a decoder are dropped, OTA packets
        // included, because this check comes before the UUID split.
        if (characteristic == null) {
            return;
        }
        byte[] val = characteristic.getValue();
        if (val == null || val.length == 0) {
            return;
        }

        if (dataParser == null) {
            return;
        }


        UUID uuid = characteristic.getUuid();
        // The four OTA characteristics go to the OTA handler and everything else goes to the WSP
        // decoder.
        if (OtaUuids.CONTROL_UUID.equals(uuid) ||
                OtaUuids.DATA_UUID.equals(uuid) || OtaUuids.NOTIFY_UUID.equals(uuid)
                || OtaUuids.COMMAND_UUID.equals(uuid)) {
            Logger.log("ScaleNewWspServiceManager", "进入ota解析逻辑：" + uuid.toString());
            otaHandler.onDataReceived(uuid, characteristic.getValue());
        } else {
            Logger.log("ScaleNewWspServiceManager", "进入wsp解析逻辑");
            Logger.log("ScaleNewWspServiceManager", "收到秤数据:" + Logger.toHex(val));
            dataParser.onCharacteristicChanged(characteristic, status);
        }
    }

    @Override
    public void onOtaResult(boolean status) {
        // A successful OTA is finished on the BLE manager; a failure is reported through onFailed
        // as an OTA failure broadcast.
        if (status) {
            bleManager.finishOta();
        } else {
            onFailed();
        }
    }

    @Override
    public void onScaleWake() {

    }

    @Override
    public void onScaleSleep() {

    }

    @Override
    public void onDeviceCapability(DeviceCapability capability) {

    }

    @Override
    public void onStoredDataState(boolean hasData) {

    }


    @Override
    public void onStoredData(ScaleResult data) {

    }

    @Override
    public void onHeartRateModeChanged(boolean enabled) {

    }

    @Override
    public void onUserInfoUpdate(ScaleUserModel info) {
        // User info is re-synced only when no Wi-Fi settings are pending.
        if (pendingData == null) {
            measureController.syncUserInfo(userInfo, config.getDeviceInfo());
        }
    }

    @Override
    public void onMeasureData(ScaleResult scaleData) {
        if (listener != null) {
            listener.sendRealTimeData(scaleData, config.getScaleInfo(), false);
        }
    }

    @Override
    public void onRealTimeWeight(double weight, boolean firstFlag, boolean secondFlag, int value, double secondValue) {
        if (listener != null) {
            listener.sendRealTimeWeight(weight, firstFlag, secondFlag, value, secondValue);
        }
    }

    @Override
    public void onStoredDataList(List<ScaleResult> scaleData) {
        if (listener != null) {
            listener.sendMeasuredDataList(scaleData, config.getScaleInfo());
        }
    }

    @Override
    public void onErrorCode(int code) {
        ScanErrorReporter.report(appContext, code);
    }

    @Override
    public void onScaleData(ScaleResult data, boolean flag) {

    }

    @Override
    public void onBatteryLevel(int level) {

    }

    @Override
    public void onMeasureStateChange(int state) {
        Logger.info("ScaleNewWspServiceManager", "onMeasureStateChange--newState:" + state);
        // State reports are dropped once the connection flag is cleared, for example by onDestroy.
        if (!connected) {
            return;
        }
        if (listener != null) {
            listener.sendMeasureState(state);
        }
    }


    @Override
    public void onScreenStateChanged(boolean state) {

    }

    @Override
    public void onUserDefinedDelete(UserDeleteResult result) {

        if (listener != null) {
            listener.sendUserDefinedDeleteData(result);
        }
    }

    public void onUserDelete(WspUserDeleteResult result) {
        if (listener != null) {
            listener.sendUserDeleteData(result);
        }
    }

    @Override
    public void onUserAccess(UserAccessResult result) {
        if (listener != null) {
            listener.sendUserVisitData(result);
            // The sync-complete broadcast reports true only when the access type equals 1.
            listener.sendSyncUserInfoComplete(userInfo.getUserId(),
                    result.getUserIndex(), result.getAccessType() == 1);
        }
    }

    @Override
    public void onUserRegister(UserRegisterResult result) {
        if (listener != null) {
            listener.sendUserRegisterData(result);
        }
    }

    @Override
    public void onCapabilityResult(CapabilityResult result) {
        // Capability flags are copied onto the device info when it exists, and the
        // start-interacting broadcast follows in either case.
        if (config.getDeviceInfo() != null) {
            config.getDeviceInfo().setSupportBabyMode(result.isSupportBabyMode());
            config.getDeviceInfo().setSupportGoal(result.isSupportGoal());
            Logger.log("ScaleNewWspServiceManager", "mScale同步设备信息 是否支持抱婴模式 " + result.isSupportBabyMode());
            Logger.log("ScaleNewWspServiceManager", "mScale同步设备信息 是否支持设置目标 " + result.isSupportGoal());
        }
        listener.sendOnStartInteracting();
    }

    @Override
    public void onBowSn(String bowSn) {
        if (listener != null) {
            listener.sendWspBowSn(bowSn);
        }
    }

    @Override
    public void onBowLocation(boolean inBow) {
        if (listener != null) {
            listener.sendWspBowLocation(inBow);
        }
    }

    @Override
    public void onWifiInfo(WifiInfo wifiInfo) {
        if (listener != null) {
            listener.sendWspWifiInfo(wifiInfo);
        }
    }

    @Override
    public void onWifiConnectStatus(boolean connectedToWifi) {
        if (listener != null) {
            listener.sendWifiConnectStatus(connectedToWifi);
        }
    }

    @Override
    public void onPacketSent() {
        if (listener != null) {
            listener.sendOtaUpgrading();
        }
    }

    @Override
    public void onDualWeight(double firstValue, double secondValue) {
        if (listener != null) {
            listener.sendDualWeight(firstValue, secondValue);
        }
    }

    @Override
    public void onProgress(int progress) {
        if (listener != null) {
            listener.sendOtaProgress(progress);
        }
    }

    @Override
    public void onFailed() {
        if (listener != null) {
            listener.sendOtaFailed();
        }
    }

    @Override
    public void onTransferComplete() {
        if (listener != null) {
            listener.sendOtaCompleted();
        }
    }

    @Override
    public void onCommandStart() {
        if (listener != null) {
            listener.sendOtaStart();
        }
    }

    @Override
    public void writeCharacteristic(UUID uuid, byte[] data) {
        // OTA packets produced by the handler are written straight through the BLE manager.
        bleManager.writeCharacteristic(uuid, data);
    }

    public void onOtaReady(int packetSize) {
        // The packet size is set before the transfer starts so the first packet uses it; without
        // an OTA handler the call does nothing.
        if (otaHandler != null) {
            otaHandler.setPacketSize(packetSize);
            otaHandler.startTransfer();
        }
    }


    /**
     * 向秤端发送wifi配置
     */
    @Override
    public void onSendWifiConfig(byte[] wifiData) {
        // Wi-Fi bytes built by the decoder are sent to the scale through the command sender.
        measureController.sendWifiConfig(wifiData);
    }

    @Override
    public void onWifiScanEnd() {
        // The scan end is acknowledged and the flag cleared before the pending Wi-Fi settings are
        // applied.
        measureController.replyWifiScanEnd();
        wifiScanning = false;
        if (pendingData != null) {
            dataParser.setWifiConfig(pendingData);
        }
    }

    @Override
    public void onWifiScanId(byte id) {
        // Each scan id from the scale is echoed back as a reply.
        measureController.replyWifiScan(id);
    }

    /**
     * WSP单位切换
     */
    @Override
    public void onUnitChange(int unitType) {
        measureController.setWeightUnit(unitType);
    }

    @Override
    public void onCacheAvailable(boolean available) {
        this.cacheAvailable = available;
    }

    @Override
    public void onStableWeight(double weight) {
        // Stable weight is broadcast only for users who asked for it.
        if (userInfo.isReportStableWeight()) {
            if (listener != null) {
                listener.sendStableWeight(weight);
            }
        }
    }

    public void destroy() {
        onDestroy();
    }

    public void sendCachedData(int type, byte[] cacheData) {
        // The OTA handler is created before the scale is asked to start, so OTA notifications that
        // follow find it; the scale receives the version and payload size, for example 4096 for a
        // 4096-byte payload.
        otaHandler = new OtaDecoder(config, cacheData, this);
        measureController.startBleOta(type, cacheData.length);
    }
}
