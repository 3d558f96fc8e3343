/*
 * Runs one Bluetooth session with a scale that also carries Wi‑Fi settings, and relays the scale's
 * replies to a ScaleEventHandler. startConnect stores the user and DeviceContext and connects.
 * onServicesDiscovered builds the decoder and command sender. onDeviceReady then either starts an
 * OTA upgrade or runs a fixed setup sequence, which leads through onDeviceCapability or straight
 * into startMeasureFlow and the user-sync decision tree in handleUserSync. Replies arrive through
 * the ScaleCallback, WspCallbacks and OtaCallback methods, and most are forwarded to dataListener.
 * Other parts of the app send commands through a local broadcast. Those commands only work between
 * onServicesDiscovered and onDestroy, because commandSender and dataParser exist only in that
 * window.
 */
package com.dravanex.scale.wsp.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileServiceManager;
import com.dravanex.scale.model.ScaleUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import unnamed.BleConfigProvider;
import unnamed.ConfigItem;
import unnamed.DeviceCapability;
import unnamed.DeviceContext;
import unnamed.DisplayFlags;
import unnamed.DecoderHolder;
import unnamed.DeleteUserCache;
import unnamed.Logger;
import unnamed.OtaCallback;
import unnamed.OtaDecoder;
import unnamed.OtaHandler;
import unnamed.OtaUuids;
import unnamed.ScaleCallback;
import unnamed.ScaleDataProcessor;
import unnamed.ScaleEventHandler;
import unnamed.ScaleProcessorHolder;
import unnamed.ScaleResult;
import unnamed.ScanErrorReporter;
import unnamed.TimeSyncItem;
import unnamed.UserAccessResult;
import unnamed.UserDeleteResult;
import unnamed.WspUserDeleteResult;
import unnamed.UserInfo;
import unnamed.UserItem;
import unnamed.UserRegisterResult;
import unnamed.WeightRatioUtils;
import unnamed.WifiInfo;
import unnamed.WspDoubleCommandSender;
import unnamed.WspDoubleDecoder;
import unnamed.WspOtaInfo;

/**
 * Process-wide service object that implements three callback interfaces, so the decoder, the BLE
 * manager and the OTA handler all report back to this one instance and share its session fields.
 */
public class ScaleWspBleService extends BleProfileServiceManager
        implements ScaleWspBleManager.WspCallbacks, ScaleCallback, OtaCallback {

    private static final String TAG = "ScaleWspBleServiceManager";

    /**
     * Created lazily by getInstance and cleared as the last step of onDestroy, so the next
     * getInstance after a destroy builds a new object and registers the command receiver again.
     */
    private static ScaleWspBleService instance;

    private ScaleUser user;
    private DeviceContext scaleInfo;
    private ScaleWspBleManager bleManager;
    private WspDoubleDecoder dataParser;
    private WspDoubleCommandSender commandSender;
    private ScaleEventHandler dataListener;
    private DeviceCapability scaleFeatures;
    /**
     * Last access result reported by the scale; an access type of 1 is the condition that allows
     * user-info sync in onFeatureRead, onWriteConfirmed and onNotificationAck.
     */
    private UserAccessResult transferInfo;
    /**
     * Wi‑Fi settings taken from the device context. When this is non-null, startMeasureFlow sends
     * Wi‑Fi settings instead of syncing the user, and user sync waits for onWifiConfigSuccess.
     */
    private WifiInfo profile;
    /**
     * Stays null until the first handleUserSync call decides it from the binding state and uid;
     * the scene chosen in sendUserInfoModify and visitUser depends on it.
     */
    private Boolean isRegister;
    /**
     * Set when the user is unbound with uid -1; the next onDeviceCapability then skips
     * applyUserSettings once and resets this flag.
     */
    private boolean noSetCustom;
    /**
     * Set through setOtaEnabled. onDeviceReady starts an upgrade only when this is true, an OTA
     * payload is present and the version is positive.
     */
    private boolean otaEnabled;
    /**
     * Value last reported by onUpdateUserDataResult, passed along with every syncUserInfo call.
     */
    private boolean syncEnabled;
    /**
     * Stays false until onDeviceCapability reports device-info support, and gates
     * resetDeviceIfSupported.
     */
    private boolean deviceInfoSupported;
    /**
     * Created in startOtaUpgrade; receives progress updates, write confirmations and data from the
     * four OTA characteristics.
     */
    private OtaHandler otaManager;
    /**
     * True from startWifiScan until onDisconnectRequest; while it is true, the delayed runnable in
     * startMeasureFlow does not send Wi‑Fi settings.
     */
    private boolean wifiScanning;

    /**
     * Once an instance exists, the context argument of later calls is not used.
     */
    public static ScaleWspBleService getInstance(Context context) {
        if (instance == null) {
            instance = new ScaleWspBleService(context);
        }
        return instance;
    }

    /**
     * The receiver registered here stays active until onDestroy unregisters it.
     */
    private ScaleWspBleService(Context context) {
        super(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_send_wsp_cmd");
        LocalBroadcastManager.getInstance(context).registerReceiver(commandReceiver, filter);
    }

    /**
     * The base class obtains its manager here; the same ScaleWspBleManager is reused, and the
     * bleManager field stays null until the first call.
     */
    @Override
    protected BleManager getBleManager() {
        if (bleManager == null) {
            bleManager = new ScaleWspBleManager(context);
        }
        return bleManager;
    }

    /**
     * Dispatches on the int extra "extra_wsp_cmd_type". A missing extra defaults to 0, which
     * matches no case, so such a broadcast is ignored.
     */
    private BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "action_send_wsp_cmd":
                    int cmdType = intent.getIntExtra("extra_wsp_cmd_type", 0);
                    // Every command type is dropped here unless the link is connected and the
                    // decoder and command sender exist, which is only between onServicesDiscovered
                    // and onDestroy.
                    if (!connected || commandSender == null || dataParser == null) {
                        Logger.info(TAG, "发送双模称交互命令，但是双模称未连接");
                        return;
                    }
                    switch (cmdType) {
                        case 800:
                            TimeSyncItem timeInfo = intent.getParcelableExtra("extra_type_sync_time");
                            if (timeInfo != null) {
                                commandSender.syncTime(timeInfo.getTime());
                            } else {
                                Logger.info(TAG, "设置时间，但是传递的对象为空");
                            }
                            break;
                        case 801:
                            // A value of -1, which is also the default when the extra is missing,
                            // means no index was given.
                            int userIndex = intent.getIntExtra("extra_type_user_register", -1);
                            if (userIndex != -1) {
                                commandSender.registerUser(userIndex);
                                // The index is also recorded on the user, so a later
                                // handleUserSync or onDeleteUserResult works with this index.
                                user.setUserIndex(userIndex);
                            } else {
                                Logger.info(TAG, "注册用户，但是传递参数为空");
                            }
                            break;
                        case 802:
                            UserItem visitUser = intent.getParcelableExtra("extra_type_user_visit");
                            if (visitUser != null) {
                                // The item's end value is passed as the user id and its start
                                // value as the user index.
                                visitUser(visitUser.getEnd(), visitUser.getStart());
                            } else {
                                Logger.info(TAG, "访问用户，但是传递参数为空");
                            }
                            break;
                        case 814:
                            UserInfo modifyUser = intent.getParcelableExtra("extra_type_user_info_modify");
                            if (modifyUser != null) {
                                sendUserInfoModify(modifyUser);
                            } else {
                                Logger.info(TAG, "修改用户信息，但是传递对象为空");
                            }
                            break;
                        case 813:
                            // Type 813 reads "extra_type_user_list_delete" and calls deleteUsers,
                            // while type 816 reads a different key and calls
                            // deleteUsersByProtocol.
                            ArrayList<UserItem> userArrayList = intent.getParcelableArrayListExtra("extra_type_user_list_delete");
                            if (!userArrayList.isEmpty()) {
                                Logger.info(TAG, "删除多个用户，userArrayList=" + userArrayList.toString());
                                commandSender.deleteUsers(userArrayList);
                            } else {
                                Logger.info(TAG, "删除多个用户，但是传递对象为空");
                            }
                            break;
                        case 815:
                            // Type 815 carries no extra and always sends true.
                            commandSender.setWeightHidden(true);
                            break;
                        case 810:
                            commandSender.readBodyFatSupport();
                            Logger.info(TAG, "读取人体成分特征值");
                            break;
                        case 809:
                            commandSender.readWeightSupport();
                            Logger.info(TAG, "读取用户体重特征值");
                            break;
                        case 816:
                            ArrayList<UserItem> deleteUserArrayList = intent.getParcelableArrayListExtra("EXTRA_TYPE_USER_DEFINED_LIST_DELETE");
                            if (!deleteUserArrayList.isEmpty()) {
                                Logger.info(TAG, "自定义删除多个用户，deleteUserArrayList=" + deleteUserArrayList.toString());
                                commandSender.deleteUsersByProtocol(deleteUserArrayList);
                            } else {
                                Logger.info(TAG, "自定义删除多个用户，但是传递对象为空");
                            }
                            break;
                        case 817:
                            commandSender.notifyScaleConnectTime();
                            break;
                        case 818:
                            double bodyWeight = intent.getDoubleExtra("EXTRA_TYPE_UPDATE_MEASURE_RECORD", 0);
                            // A weight of 0, which is also the default when the extra is missing,
                            // is treated as absent. A value such as 65.5 is sent together with the
                            // user's uid.
                            if (0 != bodyWeight) {
                                commandSender.updateLatestMeasurement(user.getUid(), bodyWeight);
                            } else {
                                Logger.info(TAG, "自定义更新用户最新测量记录，但是传递体重为0");
                            }
                            break;
                        case 819:
                            int otaVersion = intent.getIntExtra("EXTRA_TYPE_START_OTA_VERSION", 0);
                            long otaOther = intent.getLongExtra("EXTRA_TYPE_START_OTA_OTHER", 0);
                            // Both values must be nonzero. For example, version 3 with other 0 is
                            // only logged and nothing is sent.
                            if (otaVersion != 0 && 0L != otaOther) {
                                commandSender.sendOtaCommand(otaVersion, otaOther);
                            } else {
                                Logger.info(TAG, "自定义OTA升级命令参数错误，version=" + otaVersion + ",other=" + otaOther);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * If either argument is null the session is torn down instead. When no manager was ever
     * created, the full onDestroy runs, which unregisters the receiver and clears the instance;
     * otherwise only the link is disconnected.
     */
    public void startConnect(Context context, DeviceContext deviceContext, ScaleUser userInfo) {
        if (userInfo == null || deviceContext == null) {
            if (bleManager == null) {
                onDestroy();
            } else {
                bleManager.disconnect();
            }
            return;
        }

        this.user = userInfo;
        this.scaleInfo = deviceContext;
        mac = deviceContext.getMac();

        profile = deviceContext.getWifiInfo();
        Logger.info(TAG, "wsp连接传入的用户信息：" + userInfo.toString());
        Logger.info(TAG, "wsp连接传入的秤端信息：" + deviceContext.toString());

        // An existing listener is kept and moved to the new MAC through onSessionChange rather
        // than being recreated.
        if (null == dataListener) {
            dataListener = new ScaleEventHandler(mac, this.context);
        } else {
            dataListener.onSessionChange(mac);
        }
        super.connect(mac);
    }

    /**
     * A new decoder and command sender are built for each connection from the current scaleInfo
     * and user, so startConnect must have run first. The decoder is published through
     * DecoderHolder until onDestroy clears it.
     */
    @Override
    public void onServicesDiscovered() {
        super.onServicesDiscovered();
        dataParser = new WspDoubleDecoder(scaleInfo, user, this);
        commandSender = new WspDoubleCommandSender(bleManager);
        DecoderHolder.getInstance().setDecoder(dataParser);
    }

    @Override
    public void onDeviceDisconnected() {
        super.onDeviceDisconnected();
        // Measures still held by the decoder are delivered through onStoredMeasures and then
        // cleared, so they are not delivered again on a later disconnect.
        if (dataParser != null) {
            List<ScaleResult> pendingMeasures = dataParser.getPendingMeasures();
            if (!pendingMeasures.isEmpty()) {
                onStoredMeasures(pendingMeasures);
                dataParser.getPendingMeasures().clear();
            }
        }
    }

    /**
     * Order matters here. The OTA path returns before any setup command. Otherwise time sync comes
     * first, then the SN read, then location, and last either the capability read or the unit
     * setting followed by the measure flow.
     */
    @Override
    public void onDeviceReady() {
        super.onDeviceReady();

        // 判断是否需要进行OTA升级
        WspOtaInfo otaInfo = scaleInfo.getOtaInfo();
        if (otaInfo != null) {
            byte[] ota = otaInfo.getOtaPayload();
            int version = otaInfo.getOtaVersion();
            if (otaEnabled && ota != null && version > 0) {
                startOtaUpgrade(version, ota);
                return;
            }
        }

        // 同步时间
        commandSender.syncTime(new Date());
        // 读取SN码
        if (scaleInfo.isNetworkScale() || scaleInfo.isWifiBleScale()) {
            // The SN is read only for network or Wi‑Fi/BLE scales that also need binding.
            if (scaleInfo.isNeedBinding()) {
                commandSender.readSn();
            }
        }

        if (scaleInfo != null && scaleInfo.isNetworkScale()) {
            // 设置经纬度
            String lat = scaleInfo.getLatitude();
            String lon = scaleInfo.getLongitude();
            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
                if (WeightRatioUtils.isValidCoordinate(lat) && WeightRatioUtils.isValidCoordinate(lon)) {
                    // The longitude is passed before the latitude. Both must be non-empty and pass
                    // isValidCoordinate, otherwise only a log line is written.
                    commandSender.setScaleLocation(lon, lat);
                } else {
                    Logger.info(TAG, "wsp秤fabrikam定制版收到的经纬度格式错误，lat=" + lat + ",lon=" + lon);
                }
            }
        }

        if (scaleInfo.isSupportDeviceInfo()) {
            Logger.info(TAG, "秤端支持读取设备信息, 准备读取支持的具体信息");
            // The setup continues in onDeviceCapability once the scale answers, and that method
            // calls startMeasureFlow itself.
            commandSender.readDeviceSupport();
        } else {
            Logger.info(TAG, "秤端不支持读取设备信息，如果设置了仅显示st单位，默认转lb");
            ConfigItem item = BleConfigProvider.getInstance().getConfig();
            // null 时，不下发单位配置
            if (item != null) {
                // Without device-info support, lb support is assumed false, so a configured unit
                // code of 16 is sent as 2.
                int unit = mapUnitCode(item.getWeightUnit(), false);
                setWeightUnit(unit);
            }
            startMeasureFlow();
        }
    }

    /**
     * Takes one of three branches: a Wi‑Fi scan, an immediate user sync when there is no Wi‑Fi
     * profile, or a delayed Wi‑Fi settings send when a profile exists.
     */
    private void startMeasureFlow() {
        if (scaleInfo.isWifiScanEnabled()) {
            int scanMode = DeviceCapability.ROUTER_MODE_NORMAL;
            // scaleFeatures is null when onDeviceCapability never ran, so the normal router mode
            // is used. With the router feature, a dual-Wi‑Fi scale gets mode two and any other
            // gets mode one.
            if (scaleFeatures != null && scaleFeatures.isSupportJapanRouter()) {
                scanMode = scaleInfo.isDualWifi() ? DeviceCapability.ROUTER_MODE_TWO : DeviceCapability.ROUTER_MODE_ONE;
            }
            commandSender.startWifiScan(scanMode);
            wifiScanning = true;
            Logger.info(TAG, "wsp秤开启了wifi扫描");
            return;
        }
        if (profile == null) {
            // Without a Wi‑Fi profile the user is synced right away; with a profile,
            // handleUserSync runs later from onWifiConfigSuccess.
            handleUserSync();
        } else {
            if (handler != null) {
                // After 2000 ms, cached user deletions are flushed first, then the Wi‑Fi settings
                // are sent unless a scan started in the meantime. If handler is null, nothing is
                // scheduled.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dataParser != null) {
                            // The cache is copied into a new list and then both cleared and set to
                            // null, so each cached deletion is sent only once.
                            List<UserItem> pendingUsers = DeleteUserCache.getInstance().getUsers();
                            if (pendingUsers != null && !pendingUsers.isEmpty()) {
                                ArrayList<UserItem> userItems = new ArrayList<>();
                                userItems.addAll(pendingUsers);
                                pendingUsers.clear();
                                DeleteUserCache.getInstance().setUsers(null);
                                commandSender.deleteUsersByProtocol(userItems);
                            }
                            if (!wifiScanning) {
                                dataParser.sendWifiSettings(profile);
                            }
                        }
                    }
                }, 2000L);
            }
        }
    }

    /**
     * Decision tree for the current user. A bound user gets the fixed id 170 and index 9999. An
     * unbound user with uid -1 is registered or has cached deletions flushed, and that branch
     * always returns. An unbound user with a uid is modified or visited after any cached deletions
     * are flushed. Only network scales reach sendUserProfileExtras.
     */
    private void handleUserSync() {
        if (user == null) {
            Logger.info("wsp传入用户对象为空,不进行用户访问等操作");
            return;
        }
        if (!user.isBoundToDevice() && !user.isBoundToDevice() && user.getUid() == -1) {
            noSetCustom = true;
            Logger.info("设置 noSetCustom true");
        }

        if (isRegister == null) {
            // Decided only once per service instance. For example, an unbound user with uid -1
            // gives true, and any bound user gives false.
            isRegister = !this.user.isBoundToDevice() && this.user.getUid() == -1;
            Logger.info("本次连接isRegister " + isRegister);
        }
        if (user.isBoundToDevice()) {
            if (user.isFullUserInfo()) {
                // The user object itself is overwritten here, so later reads of getUid in this
                // session, such as in sendUserProfileExtras, see 170.
                user.setUid(170);
                user.setUserIndex(9999);
                sendUserInfoModify(WeightRatioUtils.convertToUserInfo(user));
            } else {
                visitUser(170, 9999);
            }
            if (!scaleInfo.isNetworkScale()) {
                return;
            }
        } else {
            if (user.getUid() == -1) {
                // With an index and pending deletions, the deletions are sent instead of the
                // registration. On a non-network scale, onDeleteUserResult then registers this
                // index because the uid is still -1.
                if (user.getUserIndex() != -1) {
                    List<UserItem> pendingUsers = DeleteUserCache.getInstance().getUsers();
                    if (pendingUsers == null || pendingUsers.isEmpty()) {
                        commandSender.registerUser(user.getUserIndex());
                        return;
                    }
                    ArrayList<UserItem> userItems = new ArrayList<>();
                    userItems.addAll(pendingUsers);
                    pendingUsers.clear();
                    DeleteUserCache.getInstance().setUsers(null);
                    commandSender.deleteUsersByProtocol(userItems);
                } else {
                    List<UserItem> pendingUsers = DeleteUserCache.getInstance().getUsers();
                    if (pendingUsers == null || pendingUsers.isEmpty()) {
                        return;
                    }
                    ArrayList<UserItem> userItems = new ArrayList<>();
                    userItems.addAll(pendingUsers);
                    pendingUsers.clear();
                    DeleteUserCache.getInstance().setUsers(null);
                    commandSender.deleteUsersByProtocol(userItems);
                }
                return;
            } else {
                // When the index is -1 nothing is sent to the scale here.
                if (user.getUserIndex() != -1) {
                    List<UserItem> pendingUsers = DeleteUserCache.getInstance().getUsers();
                    if (pendingUsers == null || pendingUsers.isEmpty()) {
                        if (user.isFullUserInfo()) {
                            sendUserInfoModify(WeightRatioUtils.convertToUserInfo(user));
                        } else {
                            visitUser(user.getUid(), user.getUserIndex());
                        }
                    } else {
                        ArrayList<UserItem> userItems = new ArrayList<>();
                        userItems.addAll(pendingUsers);
                        pendingUsers.clear();
                        DeleteUserCache.getInstance().setUsers(null);
                        commandSender.deleteUsersByProtocol(userItems);
                    }
                }
            }
            if (!scaleInfo.isNetworkScale()) {
                return;
            }
        }
        sendUserProfileExtras();
    }

    /**
     * Applies only to network scales. The name is sent only when the uid is positive and the name
     * is non-null, together with its String length; the display flags are sent with 0 as the first
     * argument.
     */
    private void sendUserProfileExtras() {
        if (scaleInfo != null && scaleInfo.isNetworkScale()) {
            int valid = user.getUid();
            if (valid > 0 && user.getUserName() != null) {
                commandSender.setScaleUserName(valid, user.getUserName().length(), user.getUserName());
            }
            DisplayFlags flags = user.getDisplayFlags();
            if (flags != null) {
                commandSender.setScaleDisplayMetrics(0, flags);
            }
        }
    }

    /**
     * Each progress report also triggers the next packet, so the OTA transfer is paced by these
     * callbacks.
     */
    @Override
    public void onProgress(int percent) {
        if (otaManager != null) {
            otaManager.updateProgress(percent);
            otaManager.sendNextPacket();
        }
    }

    @Override
    public void onCommandStart() {
    }

    @Override
    public void onPacketSent() {
    }

    @Override
    public void onTransferComplete() {
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onSetLocationResult(boolean success) {
    }

    /**
     * The OTA handler writes its packets through this method to bleManager.writeOtaData.
     */
    @Override
    public void writeCharacteristic(UUID uuid, byte[] value) {
        bleManager.writeOtaData(uuid, value);
    }

    /**
     * Forwarded only after startOtaUpgrade has created the OTA handler.
     */
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (otaManager != null) {
            otaManager.onCharacteristicWrite(gatt, characteristic);
        }
    }

    /**
     * Empty values are dropped, as is data that arrives while no decoder exists. Values from the
     * four OTA characteristic UUIDs go to the OTA handler, and all others go to the decoder
     * together with the MTU.
     */
    @Override
    public void onDataReceived(BluetoothGattCharacteristic characteristic, int mtu) {
        if (characteristic == null) {
            return;
        }
        byte[] value = characteristic.getValue();
        if (value == null || value.length == 0) {
            return;
        }
        if (dataParser == null) {
            return;
        }
        Logger.info(TAG, "收到秤数据:" + Logger.toHex(value));
        UUID uuid = characteristic.getUuid();
        if (OtaUuids.COMMAND_UUID.equals(uuid) || OtaUuids.DATA_UUID.equals(uuid)
                || OtaUuids.CONTROL_UUID.equals(uuid) || OtaUuids.NOTIFY_UUID.equals(uuid)) {
            Logger.info(TAG, "进入ota解析逻辑：" + uuid.toString());
            otaManager.onDataReceived(uuid, characteristic.getValue());
        } else {
            Logger.info(TAG, "进入wsp解析逻辑");
            dataParser.handleCharacteristic(characteristic, mtu);
        }
    }

    /**
     * Returns false until onDeviceCapability reports device-info support. True only means the
     * reset command was handed to the command sender; the scale's answer comes through
     * onResetResult.
     */
    public boolean resetDeviceIfSupported() {
        if (deviceInfoSupported) {
            commandSender.resetDevice();
            return true;
        }
        return false;
    }

    public void release() {
        onDestroy();
    }

    /**
     * The decoder is cleared first so onDataReceived stops parsing, and the manager is cleaned up
     * before any disconnect. The listener receives state 0 before it is dropped, and the instance
     * is cleared last so getInstance creates a fresh object afterwards.
     */
    @Override
    public void onDestroy() {
        dataParser = null;
        DecoderHolder.getInstance().setDecoder(null);
        if (bleManager != null) {
            bleManager.cleanup();
        }
        if (connected) {
            bleManager.disconnect();
        }
        connected = false;
        if (dataListener != null) {
            // The state is reported directly here, which bypasses the connected check in
            // onMeasureStateChange; connected is already false at this point.
            dataListener.onMeasureState(0);
        }
        mac = null;
        dataListener = null;
        noSetCustom = false;
        LocalBroadcastManager.getInstance(context).unregisterReceiver(commandReceiver);
        Logger.info("秤连接服务onDestroy");
        super.onDestroy();
        instance = null;
    }

    @Override
    public void onMeasureFatSetResult(boolean powerOn) {
        if (dataListener != null) {
            dataListener.onSwitchState(powerOn);
        }
    }

    @Override
    public void onResetResult(boolean success) {
        if (dataListener != null) {
            dataListener.onScaleState(success);
        }
    }

    public void onPowerChanged(boolean power) {
        if (dataListener != null) {
            dataListener.onPowerChanged(power);
        }
    }

    /**
     * Live weight is forwarded only for a user bound to the device.
     */
    @Override
    public void onWeight(double weight) {
        if (user.isBoundToDevice()) {
            if (dataListener != null) {
                dataListener.onWeightUpdate(weight);
            }
        }
    }

    /**
     * The result is sent back to the scale only when the device context marks it as real-time.
     */
    @Override
    public void onEliminationMeasure(ScaleResult result) {
        if (scaleInfo.isRealTime()) {
            commandSender.sendBodyData(result);
        }
    }

    @Override
    public void onRealTimeWeight(double weight, boolean hasFat, boolean hasVisceral, int impedance, double fat) {
        if (dataListener != null) {
            dataListener.onBodyMeasure(weight, hasFat, hasVisceral, impedance, fat);
        }
    }

    /**
     * For weight-only scales a connect-time notification goes out before the result is forwarded.
     * When there is no listener, neither step happens.
     */
    @Override
    public void onMeasureResult(ScaleResult result, boolean hasVisceral) {
        if (dataListener != null) {
            if (scaleInfo != null && scaleInfo.isWeightOnly()) {
                commandSender.notifyScaleConnectTime();
            }
            dataListener.onMeasurement(result, scaleInfo.getMeasureMode(), hasVisceral);
        }
    }

    /**
     * Wi‑Fi configuration bytes produced by the decoder are written out through the command
     * sender.
     */
    @Override
    public void writeCommand(byte[] wifiPayload) {
        commandSender.sendWifiConfig(wifiPayload);
    }

    /**
     * Each Wi‑Fi scan packet is acknowledged with the status byte the decoder reported.
     */
    @Override
    public void onWifiPacketState(byte statusByte) {
        commandSender.replyWifiScanResult(statusByte);
    }

    public void onScaleEvent() {
        if (dataListener != null) {
            dataListener.onEvent();
        }
    }

    /**
     * On success, notifications are enabled so OTA characteristic data reaches onDataReceived. On
     * failure, the listener is told of a disconnect, but the link itself is not closed here.
     */
    @Override
    public void onStartBleOtaResult(boolean success) {
        if (success) {
            bleManager.enableNotifications();
        } else {
            onDisconnect();
        }
    }

    public void onDisconnect() {
        if (dataListener != null) {
            dataListener.onDisconnect();
        }
    }

    /**
     * Re-enters the sync decision tree with whatever uid and index the user holds at this point.
     */
    @Override
    public void onUserRegistered() {
        handleUserSync();
    }

    /**
     * Body-fat data is always enabled. User info is synced only for a full-info user, with a
     * listener present, no offline mode, and an access result of type 1.
     */
    @Override
    public void onFeatureRead() {
        commandSender.enableBodyFatData();
        if (user.isFullUserInfo()) {
            if (dataListener == null || scaleInfo.isOfflineMode()) {
                return;
            }
            if (transferInfo == null || transferInfo.getAccessType() != 1) {
                return;
            }
            dataListener.syncUserInfo(user.getUserName(),
                    user.getUid(), syncEnabled);
        }
    }

    /**
     * Syncs user info only when features and an access result of type 1 are both known and the
     * scale does not support the heart-rate switch.
     */
    @Override
    public void onWriteConfirmed() {
        if (scaleFeatures != null) {
            if (transferInfo != null) {
                if (transferInfo.getAccessType() == 1) {
                    if (!scaleFeatures.supportsHeartRateSwitch()) {
                        Logger.info("Contoso秤 在onSwitchHeartRate后同步用户信息");
                        dataListener.syncUserInfo(user.getUserName(),
                                user.getUid(), syncEnabled);
                    }
                }
            }
        }
    }

    @Override
    public void onNotificationAck() {
        if (transferInfo != null && transferInfo.getAccessType() == 1) {
            Logger.info("Contoso秤 在onSetBleTransfer后同步用户信息");
            dataListener.syncUserInfo(user.getUserName(), user.getUid(), syncEnabled);
        }
    }

    /**
     * Continues the setup that onDeviceReady started with readDeviceSupport. It stores the
     * features, sets the unit, reports the capability, sets the fat switch, signals completion,
     * applies user settings unless skipped once, and then starts the measure flow.
     */
    @Override
    public void onDeviceCapability(DeviceCapability capability) {
        scaleFeatures = capability;
        deviceInfoSupported = capability.supportsDeviceInfo();

        Logger.info(TAG, "秤端回复支持读取设备信息, 准备改变秤体单位");
        ConfigItem item = BleConfigProvider.getInstance().getConfig();
        if (item != null) {
            // Here the lb support comes from the scale. For example, a configured code of 16
            // becomes 5 when lb is supported and 2 when it is not.
            int unit = mapUnitCode(item.getWeightUnit(), capability.supportsWeightUnit());
            setWeightUnit(unit);
        }

        boolean fatSwitch = false;
        if (scaleFeatures != null) {
            fatSwitch = scaleFeatures.isSupportMeasureFatControl();
        }
        dataListener.onCapability(fatSwitch, scaleInfo.isSyncWeight());

        // 设置体脂开关
        if (scaleFeatures != null && scaleFeatures.isSupportMeasureFatControl()) {
            if (user.getFatSetting() != null) {
                // The switch argument is the inverse of the user's isEnabled value, sent along
                // with the setting's value.
                commandSender.setFatMeasurementSwitch(!user.getFatSetting().isEnabled(),
                        user.getFatSetting().getValue());
            }
        }

        dataListener.onCapabilityDone();

        // noSetCustom suppresses applyUserSettings for a single capability reply, then is reset.
        if (!noSetCustom) {
            commandSender.applyUserSettings(WeightRatioUtils.convertToUserInfo(user), capability);
        } else {
            noSetCustom = false;
            Logger.info(TAG, "是注册 不设置开关");
        }
        startMeasureFlow();
    }

    public void onHeartRateSwitch(boolean status) {
        if (dataListener != null) {
            dataListener.onHeartRateSwitch(status);
        }
    }

    @Override
    public void onSerialNumber(String scaleResult) {
        if (dataListener != null) {
            dataListener.onLocationChanged(scaleResult);
        }
    }

    /**
     * The access result is stored only when a listener exists. Type 1 also starts a
     * body-composition read, whose replies lead to onFeatureRead and onFeatureReadFinished.
     */
    @Override
    public void onAccessResult(UserAccessResult result) {
        if (dataListener != null) {
            transferInfo = result;
            dataListener.onUserAccess(result);
            if (result.getAccessType() == 1) {
                readBodyComposition();
            }
        }
    }

    /**
     * Weight data is enabled only after the feature reads finish.
     */
    @Override
    public void onFeatureReadFinished() {
        commandSender.enableWeightData();
    }

    /**
     * On non-network scales, this resumes what handleUserSync deferred when it flushed deletions:
     * it registers a user whose uid is -1, or modifies or visits a user who has one. It is skipped
     * in offline mode with a Wi‑Fi profile, or when the index is -1.
     */
    @Override
    public void onDeleteUserResult(UserDeleteResult result) {
        if (dataListener != null) {
            dataListener.onUserDelete(result);
        }
        if (scaleInfo != null) {
            if (!scaleInfo.isNetworkScale()) {
                if (scaleInfo.isOfflineMode() && profile != null) {
                    return;
                }
                int userIndex = user.getUserIndex();
                if (userIndex != -1) {
                    int selfUserId = user.getUid();
                    if (selfUserId != -1) {
                        if (user.isFullUserInfo()) {
                            sendUserInfoModify(WeightRatioUtils.convertToUserInfo(user));
                        } else {
                            visitUser(user.getUid(), user.getUserIndex());
                        }
                    } else {
                        commandSender.registerUser(user.getUserIndex());
                    }
                }
            }
        }
    }

    @Override
    public void onWifiInfo(WifiInfo wifiInfo) {
        if (dataListener != null) {
            dataListener.onWifiInfo(wifiInfo);
        }
    }

    @Override
    public void onRegisterResult(UserRegisterResult result) {
        if (dataListener != null) {
            dataListener.onUserRegisterResult(result);
        }
    }

    @Override
    public void onUserDeleteResult(WspUserDeleteResult result) {
        if (dataListener != null) {
            dataListener.onUserDeleteResult(result);
        }
    }

    @Override
    public void onWriteBackState(int v) {
        if (isReady()) {
            scaleInfo.isNeedIntercept();
        }
    }

    /**
     * Kept for the syncUserInfo calls made in onFeatureRead, onWriteConfirmed and
     * onNotificationAck.
     */
    @Override
    public void onUpdateUserDataResult(boolean handled) {
        syncEnabled = handled;
    }

    @Override
    public void onWifiConnectionState(boolean connected) {
        if (dataListener != null) {
            dataListener.onConnectChanged(connected);
        }
    }

    /**
     * The stage code is passed straight to ScanErrorReporter together with the service context.
     */
    @Override
    public void onStatusCode(int stage) {
        ScanErrorReporter.report(context, stage);
    }

    public void onMeasureStart() {
        if (dataListener != null) {
            dataListener.onMeasureStart();
        }
    }

    public void onSyncComplete() {
        if (dataListener != null) {
            dataListener.onSyncComplete();
        }
    }

    @Override
    public void onMeasureStage(int stage) {
        if (dataListener != null) {
            dataListener.onMeasureStage(stage);
        }
    }

    public void onResultReceived(ScaleResult result) {
        // 未用到
    }

    public void onWeightRange(double min, double max) {
        if (dataListener != null) {
            dataListener.onWeightRange(min, max);
        }
    }

    /**
     * Also called from onDeviceDisconnected to deliver measures the decoder still holds.
     */
    @Override
    public void onStoredMeasures(List<ScaleResult> results) {
        if (dataListener != null) {
            dataListener.onMeasurementList(results, scaleInfo.getMeasureMode());
        }
    }

    @Override
    public void onMeasureStateChange(int state) {
        Logger.debug(TAG, "onMeasureStateChange--newState:" + state);
        // State changes that arrive after the link is no longer connected are dropped.
        if (!connected) {
            return;
        }
        if (dataListener != null) {
            dataListener.onMeasureState(state);
        }
    }

    @Override
    public void onWifiConfigSuccess() {
        // User sync after Wi‑Fi configuration happens only when a profile exists and the scale is
        // a network scale or in offline mode.
        if (profile == null || (!scaleInfo.isNetworkScale() && !scaleInfo.isOfflineMode())) {
            return;
        }
        handleUserSync();
    }

    public void onStopped() {
        if (dataListener != null) {
            dataListener.onStop();
        }
    }

    /**
     * Ends a scan started in startMeasureFlow: the end is acknowledged, the flag is cleared, and
     * the Wi‑Fi settings are sent if a profile exists.
     */
    @Override
    public void onDisconnectRequest() {
        commandSender.replyWifiScanEnd();
        wifiScanning = false;
        if (profile != null) {
            dataParser.sendWifiSettings(profile);
        }
    }

    /**
     * When the device context requires interception and a processor is registered,
     * processor.isValid decides whether to hold back; when it returns true, nothing is sent to the
     * scale.
     */
    private void sendUserInfoModify(UserInfo userInfo) {
        if (scaleInfo.isNeedIntercept()) {
            ScaleDataProcessor processor = ScaleProcessorHolder.getInstance().getProcessor();
            if (processor != null) {
                // isRegister is a Boolean fixed once per service instance in handleUserSync; if
                // this runs before handleUserSync has set it, the overwrite scene is used.
                String scene = Boolean.TRUE.equals(isRegister) ? "scene_register_scale_user" : "scene_overwrite_when_connect";
                boolean b = processor.isValid(mac, scene, user.getUserName(),
                        scaleInfo.getDeviceType());
                Logger.info("是否需要等待反写阻抗再访问用户或同步用户信息 " + b);
                if (b) {
                    return;
                }
            }
        }
        commandSender.setUserInfo(userInfo);
    }

    /**
     * Uses the same interception gate as sendUserInfoModify before sending the visit command.
     */
    private void visitUser(int userId, int userIndex) {
        if (scaleInfo.isNeedIntercept()) {
            ScaleDataProcessor processor = ScaleProcessorHolder.getInstance().getProcessor();
            if (processor != null) {
                String scene = Boolean.TRUE.equals(isRegister) ? "scene_register_scale_user" : "scene_overwrite_when_connect";
                boolean b = processor.isValid(mac, scene,
                        user.getUserName(), scaleInfo.getDeviceType());
                Logger.info("是否需要等待反写阻抗再访问用户或同步用户信息 " + b);
                if (b) {
                    return;
                }
            }
        }
        commandSender.visitUser(userId, userIndex);
    }

    /**
     * Works only after onServicesDiscovered, because commandSender is created there.
     */
    public void setWeightUnit(int weightUnit) {
        commandSender.setWeightUnit(weightUnit);
    }

    public void setOtaEnabled(boolean otaEnabled) {
        this.otaEnabled = otaEnabled;
    }

    /**
     * The OTA decoder is created before the start command so it exists when the reply arrives
     * through onStartBleOtaResult. The payload length is sent together with the version code.
     */
    public void startOtaUpgrade(int versionCode, byte[] payload) {
        otaManager = new OtaDecoder(scaleInfo, payload, this);
        commandSender.startOta(versionCode, payload.length);
    }

    private void readBodyComposition() {
        commandSender.readBodyFatSupport();
    }

    /**
     * Unit code 8 becomes 3, and 16 becomes 5 with lb support or 2 without it. Any other code is
     * passed through unchanged; for example, 1 stays 1.
     */
    private int mapUnitCode(int qnUnitCode, boolean isSupportLb) {
        if (qnUnitCode == 8) {
            return 3;
        }
        if (qnUnitCode == 16) {
            return isSupportLb ? 5 : 2;
        }
        return qnUnitCode;
    }
}
