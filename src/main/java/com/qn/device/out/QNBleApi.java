/*
 * Public entry point of a BLE scale SDK, kept as one process-wide instance. initSdk stores the app
 * id and reads a config file in a background task; decodeFileData checks the app id and package
 * name, may refresh the file from a server, and verifyPackage sets the static initialized flag and
 * lastStatus. startBleDeviceDiscovery, buildUser, connectWspDevice, disconnectDevice and
 * setBleConnectionChangeListener refuse to work until that flag is true, and they report results
 * through PageLoadCallback using a CheckStatus code and message. Listeners are wrapped in
 * LocalBroadcastManager receivers that also hold the current device and user. connectWspDevice
 * validates a QnWspConfig, builds a ScaleDeviceContext and BleUser, and hands them to a connector
 * chosen by device subtype. The expected order is initSdk, then the listener setters, then
 * scanning and connecting.
 */
package com.qn.device.out;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ble.receiver.BleEventReceiver;
import app.ble.receiver.BluetoothStateReceiver;
import app.ble.receiver.DeviceReceiver;
import app.ble.receiver.TapeMeasureReceiver;

import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.wsp.ble.ScaleWspBleService;
import com.dravanex.tape.ble.TapeConnector;
import com.qn.device.constant.CheckStatus;
import com.qn.device.constant.UserGoal;
import com.qn.device.constant.UserShape;
import com.yl.pack.YLPacker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import unnamed.AlgorithmMatcher;
import unnamed.ApiAsyncTask;
import unnamed.BleConfigProvider;
import unnamed.BleScanDispatcher;
import unnamed.BleSessionStopper;
import unnamed.BleUtils;
import unnamed.BroadcastSender;
import unnamed.ConfigItem;
import unnamed.CoordinateUtils;
import unnamed.DateUtils;
import unnamed.DeviceEventListener;
import unnamed.DeleteUserCache;
import unnamed.DeviceContext;
import unnamed.DeviceConnectionListener;
import unnamed.DeviceRules;
import unnamed.EventCenter;
import unnamed.FileData;
import unnamed.FileDataParser;
import unnamed.FileDownloader;
import unnamed.FileUtil;
import unnamed.FlagMapper;
import unnamed.HeightScaleConnector;
import unnamed.IndicateConfig;
import unnamed.LegacyBleConnector;
import unnamed.Logger;
import unnamed.OtaInfo;
import unnamed.PageLoadCallback;
import unnamed.QnWspConfig;
import unnamed.ReceiverLifecycle;
import unnamed.ScaleBleManagerService;
import unnamed.ScaleConnectionHelper;
import unnamed.ScaleDeviceContext;
import unnamed.ScaleMeasurement;
import unnamed.ScanListener;
import unnamed.ServiceLocator;
import unnamed.SessionHolder;
import unnamed.TimeCache;
import unnamed.UnitConverter;
import unnamed.UserItem;
import unnamed.WifiInfo;
import unnamed.WspBleConnector;
import unnamed.WspOtaInfo;

/**
 * 蓝牙秤SDK的对外接口
 */
public class QNBleApi {
    /**
     * Always the application context, so the singleton never keeps an Activity alive. Every
     * broadcast registration and connector call uses it.
     */
    private Context appContext;
    /**
     * Posts the delayed completion in disconnectInternal and is handed to each new DeviceReceiver.
     */
    private ContextHandler handler;
    /**
     * Set by connectWspDevice and cleared 200 ms after a disconnect. stopBleDeviceDiscovery,
     * disconnectInternal, setBleConnectionChangeListener and restoreFactorySettings read it.
     * Receivers built in setDataListener capture its value at that moment.
     */
    private BleDevice currentDevice;
    /**
     * The user given to the receivers on the last connectWspDevice, or a placeholder when the
     * config had no user.
     */
    private QNUser currentUser;
    /**
     * Rebuilt from the Wi-Fi part of QnWspConfig on each connectWspDevice that carries Wi-Fi
     * settings. The same object is also put into the device context.
     */
    private WifiInfo wifiConfig;
    /**
     * Non-null only between a non-null setBleDeviceDiscoveryListener call and a later null call.
     * startBleDeviceDiscovery needs it to be non-null.
     */
    private DeviceReceiver discoveryReceiver;
    /**
     * Registered by registerScaleReceiver. connectWspDevice treats null as a missing data
     * listener.
     */
    private DataEventReceiver dataReceiver;
    /**
     * Registered by registerUserReceiver. It carries events such as serial number, user register,
     * delete, visit and reset results.
     */
    private ScaleEventReceiver scaleEventReceiver;
    /**
     * Set by initSdk before the FileDataTask starts and cleared in onPostExecute. doInBackground
     * refuses to run without it.
     */
    private PageLoadCallback initCallback; // 解析配置文件的回调
    private String emptyText = "";
    private String defaultText = "";
    /**
     * Compared case-insensitively with the app id inside the decoded file, and passed to
     * requestDataFile as the cache and download key.
     */
    private String appId;
    private BluetoothStateReceiver bluetoothStateReceiver;
    private BleEventReceiver connectionReceiver;
    /**
     * Only read by disconnectInternal, where its name is compared with the MAC address being
     * disconnected.
     */
    private ScaleMeasurement connectedScale;
    /**
     * Once non-null, disconnectInternal takes the tape branch for every MAC. Branches for other
     * devices are then never reached.
     */
    private TapeMeasureReceiver tapeReceiver;
    private List<String> deviceNames = new ArrayList<>();
    /**
     * Filled from the comma-separated package list of the last accepted config file. When it is
     * empty, checkPackageName accepts any package name.
     */
    private List<String> appPackageNames = new ArrayList<>();
    /**
     * Static and shared by every caller. Only checkPackageName and verifyPackage write it.
     */
    static boolean initialized;
    /**
     * The latest outcome of any checked call. It is static, so stopBleDeviceDiscovery may report a
     * code left over from an unrelated earlier failure.
     */
    static CheckStatus lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
    /**
     * Maps each app id to the time of its last successful download. requestDataFile uses it to
     * skip downloads for 30 minutes.
     */
    private TimeCache timeCache;
    /**
     * Kept after setBleDeviceDiscoveryListener(null). stopBleDeviceDiscovery uses it to stop the
     * broadcast-scale scan.
     */
    private ScanListener discoveryListener;
    /**
     * Only checked in connectWspDevice, and only when the config carries OTA info.
     */
    private OtaEventReceiver otaReceiver;

    /**
     * Runs once, from InstanceHolder. Installing a fresh ConnectionConfig here makes
     * getConnectionConfig non-null unless other code replaces it later.
     */
    private QNBleApi(Context context) {
        appContext = context.getApplicationContext();
        handler = new ContextHandler(context.getApplicationContext());
        timeCache = TimeCache.getInstance(context.getApplicationContext());
        // 初始化默认配置
        EventCenter.getInstance().setConnectionConfig(new ConnectionConfig());
    }

    /**
     * Called at the end of every initSdk that passes its argument checks, even when the file task
     * failed to start. Each call creates new receiver objects and stores them in the two fields.
     */
    private void registerBleReceivers() {
        // 注册蓝牙连接状态监听
        connectionReceiver = new BleEventReceiver();
        final IntentFilter intentFilterConnect = new IntentFilter();
        intentFilterConnect.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        intentFilterConnect.addAction("com.dravanex.ble.BROADCAST_ERROR");
        intentFilterConnect.addAction("com.dravanex.ble.BROADCAST_SERVICES_DISCOVERED");
        intentFilterConnect.addAction("com.dravanex.ble.BROADCAST_ON_START_INTERACTING");
        intentFilterConnect.addAction("com.dravanex.ble.DEVICE_READY");
        intentFilterConnect.addAction("com.dravanex.ble.BROADCAST_CONNECT_OUTTIME");
        // Connection events come from the SDK's own services, so a LocalBroadcastManager
        // registration inside the process is enough for them.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(connectionReceiver, intentFilterConnect);

        // 注册系统蓝牙状态监听
        bluetoothStateReceiver = new BluetoothStateReceiver();
        final IntentFilter btIntentFilter = new IntentFilter();
        btIntentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // ACTION_STATE_CHANGED is sent by the system and never delivered through
        // LocalBroadcastManager, so this receiver goes through the context instead.
        appContext.registerReceiver(bluetoothStateReceiver, btIntentFilter);
    }

    /**
     * 发送增强版广播数据
     *
     * @param config SDK配置
     */
    private void sendEnhancedBroadcast(ConnectionConfig config) {
        // 仅当系统版本 >= Android L (API 21) 时执行
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only startBleDeviceDiscovery calls this, and only when the config has indicate
            // enabled. Below API 21 nothing is sent and nothing is logged.
            Logger.error("QNBleApi-qnsdkX-2.8.19", "发送增强广播");

            // 创建广播发送器（带空的生命周期回调）
            BroadcastSender.create(new ReceiverLifecycle() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onStop() {
                        }
                    })
                    // 使用固定MAC地址和数据标志发送广播
                    .send(appContext, "00:00:00:00:00:00", "0000",
                            FlagMapper.mapDirection(config.getTimeoutSec()));
        }
    }

    /**
     * Extends Handler with its no-argument constructor, so it is bound to the Looper of the thread
     * that first calls getInstance. The delayed disconnect completion runs on that thread. The
     * context is held weakly so that queued messages do not pin it.
     */
    private static class ContextHandler extends Handler {
        private final WeakReference<Context> contextRef;

        public ContextHandler(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = contextRef.get();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private static class InstanceHolder {
        private static QNBleApi instance;

        /**
         * Only the first Context ever passed creates the instance. Contexts passed in later calls
         * are ignored.
         */
        private static void createInstance(Context context) {
            if (instance == null) {
                instance = new QNBleApi(context);
            }
        }
    }

    /**
     * Runs initFromFile with isFromHttp false. This marks the data as the bundled file, which is
     * what lets decodeFileData start the online refresh. The owner instance is handed to each
     * stage as its first argument.
     */
    private static class FileDataTask extends ApiAsyncTask<String, Integer, Void, QNBleApi> {

        public FileDataTask(QNBleApi owner) {
            super(owner);
        }

        @Override
        protected void onPreExecute(QNBleApi owner) {
        }

        @Override
        protected Void doInBackground(QNBleApi owner, String... params) {
            String value = params[0];
            // If the path is empty or the callback is missing, the method only logs. In that case
            // the listener given to initSdk never hears back.
            if (!TextUtils.isEmpty(value) && owner.initCallback != null) {
                owner.initFromFile(params[0], false, owner.initCallback);
            } else {
                Logger.error("QNAsyncTask", "doInBackground中数据异常:" + value);
            }
            return null;
        }

        @Override
        protected void onPostExecute(QNBleApi owner, Void result) {
            // Clearing the callback after the task ends means a later stray run of this task would
            // log and do nothing.
            owner.initCallback = null;
        }
    }

    public static QNBleApi getInstance(Context context) {
        // Normalises to the application context before the holder sees it, so passing an Activity
        // is harmless.
        InstanceHolder.createInstance(context.getApplicationContext());
        return InstanceHolder.instance;
    }

    /**
     * 设置数据监听
     *
     * @param listener 数据处理监听
     */
    public void setDataListener(DeviceEventListener listener) {
        // 1. 检查蓝牙是否支持
        if (!BleUtils.isBleSupported(appContext)) {
            // On a phone without BLE this returns without touching receivers, so a previously set
            // listener stays active even when null is passed.
            Logger.error("QNBleApi-qnsdkX-2.8.19", "setDataListener--手机设备不支持蓝牙BLE");
            return;
        }
        // 2. 空监听处理
        if (listener == null) {
            // A null listener removes both receivers. connectWspDevice then fails with
            // ERROR_MISS_DATA_LISTENER until a listener is set again.
            Logger.error("QNBleApi-qnsdkX-2.8.19", "setDataListener--listener==null");
            // 取消注册蓝牙数据监听器
            if (dataReceiver != null) {
                LocalBroadcastManager.getInstance(appContext).unregisterReceiver(dataReceiver);
                this.dataReceiver = null;
            }
            // 取消注册秤事件监听器
            if (scaleEventReceiver != null) {
                LocalBroadcastManager.getInstance(appContext).unregisterReceiver(scaleEventReceiver);
                this.scaleEventReceiver = null;
            }
            return;
        }
        // 3. 注册蓝牙数据监听器
        Logger.info("QNBleApi-qnsdkX-2.8.19", "setDataListener--设置蓝牙数据监听");
        // Each receiver must be assigned before its register method runs, because the register
        // methods read the field. The receivers of an earlier listener are unregistered first, so
        // only this listener hears the scale.
        if (dataReceiver != null) {
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(dataReceiver);
        }
        // The receiver captures currentDevice and currentUser as they are now, possibly null.
        // connectWspDevice later updates it through addDevice and setUser.
        dataReceiver = new DataEventReceiver(currentDevice, currentUser, listener);
        registerScaleReceiver();

        // 4. 注册秤事件监听
        Logger.info("QNBleApi-qnsdkX-2.8.19", "setDataListener--设置秤事件监听");
        if (scaleEventReceiver != null) {
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(scaleEventReceiver);
        }
        scaleEventReceiver = new ScaleEventReceiver(currentDevice, currentUser, listener);
        registerUserReceiver();
    }

    public void setLogEnabled(boolean enable) {
        // Switches the shared Logger used by every log call in the SDK.
        Logger.setEnabled(enable);
    }

    /**
     * 开始扫描
     *
     * @param listener 状态及数据处理监听
     */
    public void startBleDeviceDiscovery(PageLoadCallback listener) {
        // A null callback returns silently and leaves lastStatus unchanged.
        if (null == listener) {
            Logger.error("QNBleApi-qnsdkX-2.8.19", "startBleDeviceDiscovery--callback为null");
            return;
        }

        if (!initialized) {
            // 返回状态：未初始化SDK
            lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            Logger.error("QNBleApi-qnsdkX-2.8.19", "startBleDeviceDiscovery还未初始化就调用了此方法");
            listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
            return;
        }

        // 检查是否设置了扫描监听；未设置则终止
        if (null == discoveryListener || null == discoveryReceiver) {
            // Both fields are needed because setBleDeviceDiscoveryListener(null) clears the
            // receiver but keeps discoveryListener.
            lastStatus = CheckStatus.ERROR_MISS_DISCOVERY_LISTENER;
            listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
            Logger.error("QNBleApi-qnsdkX-2.8.19", "startBleDeviceDiscovery--但是没有设置扫描监听");
            return;
        }
        // 2. 检查蓝牙状态（如蓝牙开关、权限等）
        if (!checkBleEnvironment(listener)) {
            Logger.error("QNBleApi-qnsdkX-2.8.19", "startBleDeviceDiscovery--蓝牙检测未通过，未开启扫描");
            return;
        }

        // 3. 处理增强广播并启动蓝牙扫描
        ConnectionConfig config = EventCenter.getInstance().getConnectionConfig();
        // notifyEnabled uses the same rule as checkBleEnvironment: the config flag, forced to true
        // when the scan permission is required. Scanning therefore matches the location check just
        // done.
        boolean notifyEnabled = false;
        if (null != config) {
            notifyEnabled = config.isNotifyEnabled();
            // When indicate is on, the enhanced broadcast is sent before the scan starts.
            if (config.isIndicateEnabled()) {
                // 发送增强广播
                sendEnhancedBroadcast(config);
            }
        }

        if (BleUtils.requiresBluetoothScanPermission(appContext)) {
            notifyEnabled = true;
        }

        // OK is reported as soon as the dispatcher call returns, so success here means only that
        // the scan was requested.
        BleScanDispatcher.startScanOrDelegate(appContext, "qn-sdk-scan", notifyEnabled);
        Logger.info("QNBleApi-qnsdkX-2.8.19", "startBleDeviceDiscovery--开始蓝牙扫描");
        lastStatus = CheckStatus.OK;
        listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
    }

    /**
     * 停止广播
     */
    private void stopBroadcast() {
        // 仅当系统版本 >= Android L (API 21) 时执行
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Stops whatever BroadcastSender started. Below API 21 this is a no-op, just like
            // sending.
            BroadcastSender.create(new ReceiverLifecycle() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onStop() {

                        }
                    })
                    // 停止广播
                    .stop(appContext);
        }
    }

    /**
     * 停止扫描
     *
     * @param listener 状态及数据处理监听
     */
    public void stopBleDeviceDiscovery(PageLoadCallback listener) {
        // This method has no initialized check and no null check on the listener up front. It
        // stops what it can and then reports the stored lastStatus. For example, after a failed
        // buildUser has stored ERROR_ILLEGAL_ARGUMENT, a successful stop still reports that code.
        Logger.error("QNBleApi-qnsdkX-2.8.19", "进入stopBleDeviceDiscovery");
        // 检查是否正在广播
        ConnectionConfig config = EventCenter.getInstance().getConnectionConfig();
        if (config != null && config.isIndicateEnabled()) {
            // 停止广播
            stopBroadcast();
        }

        if (null != currentDevice && null != discoveryListener) {

            // For screen types 124, 121, 120 and 123 only the broadcast-scale scan is stopped. The
            // method then returns before discoveryReceiver.stopScan is called.
            if (currentDevice.getScreenType() == 124
                    || currentDevice.getScreenType() == 121
                    || currentDevice.getScreenType() == 120
                    || currentDevice.getScreenType() == 123) {
                discoveryListener.stopBroadcastScan();
                if (listener != null) {
                    listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
                }
                Logger.error("QNBleApi-qnsdkX-2.8.19", "是广播秤 return");
                return;
            }
        }

        // This is the general scan stop. It is skipped when no discovery listener is registered.
        if (null != discoveryReceiver) {
            discoveryReceiver.stopScan();
            Logger.error("QNBleApi-qnsdkX-2.8.19", "stopBleDeviceDiscovery--停止蓝牙扫描");
        }
        // A null listener still stops scanning. Only the report is skipped.
        if (listener == null) {
            Logger.error("QNBleApi-qnsdkX-2.8.19", "stopBleDeviceDiscovery--callback==null");
            return;
        }
        listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
    }

    /**
     * 构建用户
     *
     * @param userId       用户ID
     * @param height       身高
     * @param gender       性别 字符串male为男,female为女
     * @param birthDate    出生年月日
     * @param mode         测量模式
     * @param userShape    用户体型
     * @param userGoal     用户目标
     * @param clothesWeight 用户当前衣服重量
     * @param index        用户编号 不能小于0
     * @param secret       用户密码 不能小于0
     * @param indicateConfig 广播配置
     * @param listener     状态处理监听
     */
    public QNUser buildUser(String userId, int height, String gender, Date birthDate, int mode
            , UserShape userShape, UserGoal userGoal, double clothesWeight, int index, int secret, IndicateConfig indicateConfig
            , PageLoadCallback listener) {
        // The checks run in a fixed order, and the first failure stores its status, calls the
        // listener and returns null. Height is never validated.
        if (null == listener) {
            Logger.error("QNBleApi-qnsdkX-2.8.19", "buildUser--callback==null");
            return null;
        }
        if (!initialized) {
            Logger.error("QNBleApi-qnsdkX-2.8.19", "buildUser--还未初始化SDK就调用了此方法");
            lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
            return null;
        }
        if (null == userShape) {
            Logger.error("QNBleApi-qnsdkX-2.8.19", "buildUser--userShape==null");
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
            return null;
        }
        if (null == userGoal) {
            Logger.error("QNBleApi-qnsdkX-2.8.19", "buildUser--userGoal==null");
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
            return null;
        }
        // check gender
        if (gender == null || !(gender.equals("male") || gender.equals("female"))) {
            // Matching is exact and case-sensitive. "male" passes, while "Male" or "M" fail with
            // ERROR_USER_GENDER.
            Logger.error("QNBleApi-qnsdkX-2.8.19", "buildUser--设置gender异常;gender:" + gender);
            lastStatus = CheckStatus.ERROR_USER_GENDER;
            listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
            return null;
        }

        // check userId
        if (userId == null) {
            Logger.error("QNBleApi-qnsdkX-2.8.19", "buildUser--userId==null");
            lastStatus = CheckStatus.ERROR_USER_ID_EMPTY;
            listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
            return null;
        }

        // check birthday
        if (birthDate == null) {
            Logger.error("QNBleApi-qnsdkX-2.8.19", "buildUser--birthDay==null");
            lastStatus = CheckStatus.ERROR_USER_BIRTHDAY;
            listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
            return null;
        } else {
            // A birth date is rejected when DateUtils.compareToToday returns a negative value.
            if (DateUtils.compareToToday(birthDate) < 0) {
                Logger.error("QNBleApi-qnsdkX-2.8.19", "buildUser--设置birthDay异常;birthDay:" + DateUtils.format(birthDate));
                lastStatus = CheckStatus.ERROR_USER_BIRTHDAY;
                listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
                return null;
            }
        }

        // check athleteType
        if (mode != 0 && mode != 1) {
            // Only modes 0 and 1 are accepted. For example, 2 fails with ERROR_USER_ATHLETE_TYPE.
            Logger.error("QNBleApi-qnsdkX-2.8.19", "buildUser--模式设置参数异常");
            lastStatus = CheckStatus.ERROR_USER_ATHLETE_TYPE;
            listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
            return null;
        }
        // check shape and goal
        int selfhood = AlgorithmMatcher.matchCode(userShape, userGoal);
        // A result of -1 means the shape and goal combination has no algorithm. The matched code
        // is not kept: connectWspDevice recomputes it from the user's shape and goal.
        if (selfhood == -1) {
            Logger.error("QNBleApi-qnsdkX-2.8.19", "buildUser--算法匹配失败:userShape:" + userShape.getCode() + ";userGoal:" + userGoal.getCode());
            lastStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE;
            listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
            return null;
        }
        if (clothesWeight < 0) {
            Logger.error("QNBleApi-qnsdkX-2.8.19", "buildUser--clothesWeight小于0:" + clothesWeight);
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
            return null;
        }
        if (index < 0) {
            Logger.error("QNBleApi-qnsdkX-2.8.19", "buildUser--index:" + index);
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
            return null;
        }
        // Index and secret only need to be non-negative here. connectWspDevice later applies
        // narrower ranges depending on the mode: index 1 to 8, secret 1 to 9999.
        if (secret < 0) {
            Logger.error("QNBleApi-qnsdkX-2.8.19", "buildUser--secret:" + secret);
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
            return null;
        }

        QNUser user = new QNUser().populate(userId, height, gender, birthDate, mode, userShape, userGoal, clothesWeight, index, secret, indicateConfig);
        Logger.info("QNBleApi-qnsdkX-2.8.19", "构建用户:" + user);
        // Success uses a local status and does not update lastStatus, so lastStatus keeps the
        // value from the previous call.
        CheckStatus status = CheckStatus.OK;
        listener.onPageLoaded(status.getCode(), status.getMessage());
        return user;
    }

    public QNUser buildUserSimple(String userId, int height, String gender, Date birthDate, int mode
            , UserShape userShape, UserGoal userGoal, double clothesWeight, int index, int secret
            , PageLoadCallback listener) {
        // Same checks and result as buildUser, with the indicate configuration left null.
        return buildUser(userId, height, gender, birthDate, mode, userShape, userGoal, clothesWeight, index, secret, null, listener);
    }

    /**
     * 连接设备
     *
     * @param device      要连接的设备对象
     * @param qnWspConfig wsp模式相关信息
     * @param listener    状态及数据处理监听
     */
    public void connectWspDevice(BleDevice device, QnWspConfig qnWspConfig, PageLoadCallback listener) {
        // Validation runs in this order: callback, init, device and MAC, config, screen type 140,
        // change/register exclusivity, listeners, then the BLE environment. Each failure reports
        // once and returns.
        if (listener == null) {
            Logger.error("QNBleApi-qnsdkX-2.8.19", "connectWspDevice--callback==null");
            return;
        }
        if (!initialized) {
            lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
            Logger.error("QNBleApi-qnsdkX-2.8.19", "connectWspDevice--还未初始化就调用了此方法");
            return;
        }
        if (device == null || TextUtils.isEmpty(device.getMac())) {
            Logger.error("QNBleApi-qnsdkX-2.8.19", "connectWspDevice--device==null");
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
            return;
        }
        if (qnWspConfig == null) {
            Logger.error("QNBleApi-qnsdkX-2.8.19", "QNWspConfig--config==null");
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
            return;
        }

        // Only screen type 140 devices are accepted. A failure here reports through a local status
        // and leaves lastStatus unchanged.
        if (device.getScreenType() != 140) {
            CheckStatus status = CheckStatus.ERROR_DEVICE_TYPE;
            listener.onPageLoaded(status.getCode(), status.getMessage());
            Logger.error("QNBleApi-qnsdkX-2.8.19", "connectWspDevice--设备异常，该方法只支持wsp双模秤：" + status.getMessage());
            return;
        }
        if (!qnWspConfig.isVisitor()) { // 非游客
            // For a non-visitor, change and register are mutually exclusive. A visitor config
            // skips this check.
            if (qnWspConfig.isChange() && qnWspConfig.isRegist()) {
                Logger.error("QNBleApi-qnsdkX-2.8.19", "connectWspDevice-isChange属性和isRegist属性，只允许其中一个为true");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                listener.onPageLoaded(status.getCode(), status.getMessage());
                return;
            }
        }

        // 检查数据接口
        if (dataReceiver == null) { // 检查测量数据监听
            // Without a data listener there would be nowhere to deliver measurements, so the
            // connection is refused.
            Logger.error("QNBleApi-qnsdkX-2.8.19", "connectWspDevice--mDataEventReceiver==null");
            lastStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
            return;
        }

        if (scaleEventReceiver == null) {// 检查配网数据监听
            Logger.warn("QNBleApi-qnsdkX-2.8.19", "connectWspDevice--mScaleEventReceiver==null");
            lastStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
            return;
        }

        OtaInfo otaInfo = qnWspConfig.getDeviceInfo();
        // An OTA receiver is required only when the config carries OTA info.
        if (otaInfo != null && otaReceiver == null) {
            Logger.warn("QNBleApi-qnsdkX-2.8.19", "connectWspDevice--mQNBleOTAEventReceiver==null");
            lastStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
            return;
        }

        // checkBleEnvironment has already reported its failure, so the method just returns here.
        if (!checkBleEnvironment(listener)) {
            return;
        }

        QNUser curUser = qnWspConfig.getCurUser();
        BleUser curBleUser = null;
        if (null == curUser) {
            // With no user in the config, a placeholder is built: not a visitor, no change, index
            // and secret set to -1, and today as the birthday. The later index and secret range
            // checks are skipped for it.
            curBleUser = new BleUser();
            curBleUser.setVisitor(false);
            curBleUser.setChange(false);
            curBleUser.setIndex(-1);
            curBleUser.setSecret(-1);
            curBleUser.setBirthday(new Date());
            curUser = new QNUser();
            curUser.fromBleUser(curBleUser);
            Logger.error("QNBleApi-qnsdkX-2.8.19", "connectWspDevice--未设置用户信息直接进行配网");
        } else {
            // The conversion is told whether the device is a screen-140 model.
            curBleUser = curUser.toBleUser(curUser, device.isScreen140());
        }
        // These flags are inverted. A user with isMeasureFat true gets fatMeasureDisabled false.
        curBleUser.setFatMeasureDisabled(!curUser.isMeasureFat());
        curBleUser.setIndicateDisDisabled(!curUser.getIndicateDis());

        curBleUser.setHideWeight(qnWspConfig.isHideWeight());
        curBleUser.setCloseHeartRate(qnWspConfig.isCloseHeartRate());
        curBleUser.setBleTransfer(qnWspConfig.isBleTransfer());

        if (device.isSleepMode()) {
            // bow 体脂秤检查参数
            String longitude = qnWspConfig.getLongitude();
            String latitude = qnWspConfig.getLatitude();
            if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
                Logger.error("QNBleApi-qnsdkX-2.8.19", "connectWspDevice--bow秤QNWspConfig没有同时设置经纬度");
            } else if (CoordinateUtils.isValidCoordinate(longitude) && CoordinateUtils.isValidCoordinate(latitude)) {
                qnWspConfig.setLongitude(CoordinateUtils.normalize(longitude));
                qnWspConfig.setLatitude(CoordinateUtils.normalize(latitude));
            } else {
                Logger.error("QNBleApi-qnsdkX-2.8.19", "connectWspDevice--bow秤QNWspConfig设置的经纬度格式不匹配");
                lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
                return;
            }
        }

        // Device and user are recorded, and the receivers updated, before the remaining checks. A
        // later failure, such as a secret out of range, still leaves these fields replaced.
        this.currentDevice = device;
        this.currentUser = curUser;

        if (null != connectionReceiver) {
            connectionReceiver.addDevice(device);
        }

        if (null != dataReceiver) {
            dataReceiver.addDevice(device);
            dataReceiver.setUser(curUser);
        }

        if (null != scaleEventReceiver) {
            scaleEventReceiver.addDevice(device);
            scaleEventReceiver.setUser(curUser);
        }

        if (otaReceiver != null) {
            otaReceiver.setDevice(device);
        }

        // 每次连接前都会写入单位设置
        ConnectionConfig connectionConfig = EventCenter.getInstance().getConnectionConfig();
        // The stored unit type comes from the config's getTimeoutSec value, or 0 when there is no
        // config, converted by UnitConverter. It is saved through BleConfigProvider.
        int unitFlag = connectionConfig == null ? 0 : connectionConfig.getTimeoutSec();
        unitFlag = UnitConverter.convert(unitFlag);
        ConfigItem configItem = BleConfigProvider.getInstance().getConfigItem();
        configItem.setUnitType(unitFlag);
        BleConfigProvider.getInstance().saveConfigItem(configItem);
        ScaleDeviceContext deviceContext = new ScaleDeviceContext();
        // Algorithm choice: -1 aborts the connection, and 0 or 10 is replaced by the device's
        // protocol type. An enabled selfhood then overrides everything. For example, a match of 10
        // with protocol type 3 gives 3, but with selfhood enabled and set to 5 the result is 5.
        int type = AlgorithmMatcher.matchCode(curUser.getUserShape(), curUser.getUserGoal());
        if (type == -1) {
            lastStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE;
            listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
            Logger.error("QNBleApi-qnsdkX-2.8.19", "connectWspDevice--匹配算法失败:" + lastStatus.getMessage());
            return;
        }
        if (type == 0 || type == 10) {
            type = device.getProtocolType();
        }
        if (curUser.isSelfhoodEnabled()) {
            type = curUser.getSelfhood();
        }
        Logger.error("QNBleApi-qnsdkX-2.8.19", "selfhood:" + curUser.getSelfhood() + " fmf: " + DeviceRules.fmfFlag);
        deviceContext.setMethod(type);
        deviceContext.setMac(device.getMac());
        deviceContext.setProductCode(device.getProductCode());
        deviceContext.setNetworkScale(device.isSleepMode());
        // A device whose second name exactly equals this fixed string gets its own flag in the
        // context.
        if ("DranevikBase X".equals(device.getName2())) {
            deviceContext.setDranevikBaseX(true);
        }
        deviceContext.setLongitude(qnWspConfig.getLongitude());
        deviceContext.setLatitude(qnWspConfig.getLatitude());
        deviceContext.setNeedBinding(qnWspConfig.isReadSN());
        deviceContext.setDelayScreenOff(qnWspConfig.isDelayScreenOff());
        deviceContext.setWifiBleScale(device.hasUnitFlag());
        if (otaInfo != null) {
            WspOtaInfo wspOtaInfo = new WspOtaInfo();
            wspOtaInfo.setOtaPayload(otaInfo.getPayload());
            wspOtaInfo.setOtaVersion(otaInfo.getVersion());
            deviceContext.setOtaInfo(wspOtaInfo);
        }
        deviceContext.setSupportDeviceInfo(device.hasHistoryFlag());
        Logger.error("QNBleApi-qnsdkX-2.8.19", "connectWspDevice--秤类型:" + device.getScreenType());
        deviceContext.setDeviceType(device.getDeviceType());
        // The chosen type is converted per gender into the WSP algorithm code that the BleUser
        // carries to the scale.
        curBleUser.setAlgorithm(AlgorithmMatcher.convert(curBleUser.getGender(), type));
        Logger.error("QNBleApi-qnsdkX-2.8.19", "connectWspDevice--使用算法:" + type + ", 转化后的wsp算法：" + curBleUser.getAlgorithm());
        // A heart-rate device replaces the algorithm just converted with 7 and marks the context
        // as eight-electrode.
        if (device.hasHeartRateFlag()) { // 开启心率
            deviceContext.setEightElectrode(true);
            curBleUser.setAlgorithm(7);
        }

        // 设置删除用户
        if (!qnWspConfig.getDeleteUsers().isEmpty()) {
            // Each index to delete becomes a UserItem whose start is that index. The cache is only
            // written when the list is non-empty, so an earlier list stays in DeleteUserCache
            // otherwise.
            List<UserItem> items = new ArrayList<>();
            for (Integer index : qnWspConfig.getDeleteUsers()) {
                UserItem item = new UserItem();
                item.setStart(index);
                items.add(item);
            }
            DeleteUserCache.getInstance().setUsers(items);
        }
        // These mode rules apply only when the caller supplied a user. The placeholder user built
        // above skips them.
        if (qnWspConfig.getCurUser() != null) {
            if (qnWspConfig.isVisitor()) { // 游客
                // A visitor is always sent with change set as well.
                curBleUser.setVisitor(true);
                curBleUser.setChange(true);
            } else if (qnWspConfig.isRegist()) {// 按注册方式
                // Registering sends index -1, and the secret must lie from 1 to 9999. For example,
                // 0 or 10000 fail with ERROR_WSP_USER_SECRET.
                curBleUser.setIndex(-1);
                // 检查secret
                if (qnWspConfig.getCurUser().getSecret() < 1 || qnWspConfig.getCurUser().getSecret() > 9999) {
                    Logger.error("QNBleApi-qnsdkX-2.8.19", "connectWspDevice--传入的用户secret错误：" + qnWspConfig.getCurUser().getSecret());
                    CheckStatus status = CheckStatus.ERROR_WSP_USER_SECRET;
                    listener.onPageLoaded(status.getCode(), status.getMessage());
                    return;
                }
            } else if (!curBleUser.isVisitor()) {
                // A registered, non-visitor user must already hold a slot from 1 to 8. Index 0 or
                // 9 fails with ERROR_WSP_USER_INDEX.
                if (qnWspConfig.getCurUser().getIndex() < 1 || qnWspConfig.getCurUser().getIndex() > 8) {
                    Logger.error("QNBleApi-qnsdkX-2.8.19", "connectWspDevice--QNWspConfig中传入的用户index错误：" + qnWspConfig.getCurUser().getIndex());
                    CheckStatus status = CheckStatus.ERROR_WSP_USER_INDEX;
                    listener.onPageLoaded(status.getCode(), status.getMessage());
                    return;
                }
                if (qnWspConfig.isChange()) {
                    curBleUser.setChange(true);
                }
            }
        }

        // 配网信息，可以为空
        if (qnWspConfig.getWifiConfig() != null) {
            // WiFi名称
            if (TextUtils.isEmpty(qnWspConfig.getWifiConfig().getSsid())) {
                // Wi-Fi settings are optional, but when they are present the SSID must not be
                // empty.
                Logger.error("QNBleApi-qnsdkX-2.8.19", "connectWspDevice-wifi 配置名称为null");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                listener.onPageLoaded(status.getCode(), status.getMessage());
                return;
            }
            // serverUrl 可以为空，qnWspConfig.getDataUrl() 传入
            if (TextUtils.isEmpty(qnWspConfig.getWifiConfig().getServeUrl()) && TextUtils.isEmpty(qnWspConfig.getDataUrl())) {
                // At least one of the Wi-Fi server URL and the config's data URL must be set.
                Logger.error("QNBleApi-qnsdkX-2.8.19", "connectWspDevice-dataUrl和ServeUrl 均为空");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                listener.onPageLoaded(status.getCode(), status.getMessage());
                return;
            } else if (TextUtils.isEmpty(qnWspConfig.getWifiConfig().getServeUrl())
                    && !TextUtils.isEmpty(qnWspConfig.getDataUrl())) {
                Logger.error("QNBleApi-qnsdkX-2.8.19", "connectWspDevice-将dataUrl赋值给ServeUrl");
                // When only the data URL is set, it is copied into the caller's Wi-Fi config as
                // its server URL.
                qnWspConfig.getWifiConfig().setServeUrl(qnWspConfig.getDataUrl());
            }
            if (TextUtils.isEmpty(qnWspConfig.getOtaUrl())) {
                Logger.error("QNBleApi-qnsdkX-2.8.19", "connectWspDevice-otaUrl 为空");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                listener.onPageLoaded(status.getCode(), status.getMessage());
                return;
            }
            if (TextUtils.isEmpty(qnWspConfig.getEncryption())) {
                Logger.error("QNBleApi-qnsdkX-2.8.19", "connectWspDevice-encryption 为空");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                listener.onPageLoaded(status.getCode(), status.getMessage());
                return;
            }
            // The encryption key must be exactly 16 characters. A 15- or 17-character key fails
            // with ERROR_ILLEGAL_ARGUMENT.
            if (qnWspConfig.getEncryption().length() != 16) {
                Logger.error("QNBleApi-qnsdkX-2.8.19", "connectWspDevice-encryption密钥长度错误，长度应该为16");
                CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                listener.onPageLoaded(status.getCode(), status.getMessage());
                return;
            }
            wifiConfig = new WifiInfo();
            wifiConfig.setEncryptKey(qnWspConfig.getEncryption());
            wifiConfig.setFotaUrl(qnWspConfig.getOtaUrl());
            wifiConfig.setServerUrl(qnWspConfig.getWifiConfig().getServeUrl());
            wifiConfig.setPassword(qnWspConfig.getWifiConfig().getPassword());
            wifiConfig.setSsid(qnWspConfig.getWifiConfig().getSsid());
            Logger.error("QNBleApi-qnsdkX-2.8.19", "connectWspDevice-设置的WiFi信息为：" + wifiConfig);
            deviceContext.setWifiInfo(wifiConfig);
        } else {
            // The Wi-Fi info is cleared explicitly, so no settings from an earlier connection
            // reach the context.
            deviceContext.setWifiInfo(null);
            Logger.error("QNBleApi-qnsdkX-2.8.19", "connectWspDevice-配网信息为空");
        }
        if (device.isType131()) {
            // Both WSP connectors get the same two extra flags, read from the device, before they
            // start.
            deviceContext.setSyncWeight(device.isAutoConnect());
            deviceContext.setGuestFitSupported(device.isLongPacket());
            ScaleConnectionHelper.connect(appContext, deviceContext, curBleUser);
            Logger.error("QNBleApi-qnsdkX-2.8.19", "connectWspDevice--开启wsp蓝牙体脂秤连接服务");
        } else if (device.isType132Or133()) {
            deviceContext.setSyncWeight(device.isAutoConnect());
            deviceContext.setGuestFitSupported(device.isLongPacket());
            WspBleConnector.connect(appContext, deviceContext, curBleUser);
            Logger.error("QNBleApi-qnsdkX-2.8.19", "connectWspDevice--开启新版wsp蓝牙体脂秤连接服务");
        } else {
            // A screen-140 device that is neither subtype 131 nor 132/133 ends here. The listener
            // is not called and lastStatus is unchanged, though device, user and receivers were
            // already updated above.
            Logger.error("QNBleApi-qnsdkX-2.8.19", "connectWspDevice--连接不支持的设备!");
            return;
        }
        // OK means the connector service was started. Connection progress arrives later through
        // the receivers.
        lastStatus = CheckStatus.OK;
        listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
        Logger.info("QNBleApi-qnsdkX-2.8.19", "connectWspDevice--蓝牙连接服务开启成功,开始连接");
    }

    /**
     * 断开连接
     *
     * @param device  要断开的设备
     * @param listener 当前连接设备事件监听
     */
    public void disconnectDevice(BleDevice device, PageLoadCallback listener) {
        // Checks the callback, init and device, then delegates using only the device's MAC
        // address.
        if (null == listener) {
            Logger.error("QNBleApi-qnsdkX-2.8.19", "disconnectDevice--callback==null");
            return;
        }
        if (!initialized) {
            Logger.error("QNBleApi-qnsdkX-2.8.19", "disconnectDevice--未初始化就调用了此方法");
            lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
            return;
        }
        if (null == device) {
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
            Logger.error("QNBleApi-qnsdkX-2.8.19", "disconnectDevice--设置断开的设备为Null");
            return;
        }

        disconnectInternal(device.getMac(), listener);
    }

    /**
     * The first matching branch wins: kitchen scale, then tape measure, then no device recorded,
     * then a MAC mismatch, then routing by screen type. Only the last three return early or route
     * by type. The others end in the delayed completion below.
     */
    private void disconnectInternal(String targetMac, PageLoadCallback listener) {
        // 1. 检查是否是蓝牙厨房秤
        if (null != connectedScale && targetMac.equals(connectedScale.getName())) {
            Logger.error("QNBleApi-qnsdkX-2.8.19", "disconnectDevice--断开蓝牙厨房秤的连接");
            ScaleBleManagerService.getInstance(appContext).destroy();
            // 2. 判断围度尺
        } else if (null != tapeReceiver) {
            if (null != tapeReceiver.getDevice() && targetMac.equals(tapeReceiver.getDevice().getMac())) {
                Logger.error("QNBleApi-qnsdkX-2.8.19", "disconnectDevice--断开围度尺的连接");
                TapeConnector.stop(appContext);
            }
            // 3. 没有设置连接设备
        } else if (null == currentDevice) {
            // With nothing recorded as connected, OK is reported immediately, without the 200 ms
            // delay.
            Logger.error("QNBleApi-qnsdkX-2.8.19", "disconnectDevice--还没有设置连接设备就调用断开连接");
            lastStatus = CheckStatus.OK;
            listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
            return;
            // 4. 目标设备与当前连接设备不同
        } else if (!targetMac.equals(currentDevice.getMac())) {
            // Asking to disconnect a different device fails and keeps currentDevice as it is.
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
            Logger.error("QNBleApi-qnsdkX-2.8.19", "disconnectDevice--设置断开的设备不是当前连接的设备");
            return;
        } else {// 目标设备与当前连接设备一致，断开连接
            // Routing by screen type: 120 without BLE-only uses the session stopper. For 140 the
            // subtype picks the manager, the WSP helper or the new WSP connector. Type 160 uses
            // the height-scale connector. Any other type stops the legacy connector, the session
            // and the manager together.
            if (currentDevice.getScreenType() == 120 && !currentDevice.isBleOnly()) {
                BleSessionStopper.stop(appContext);
            } else if (currentDevice.getScreenType() == 140) {
                if (currentDevice.isType128Or129Or134()) {
                    ScaleBleManagerService.getInstance(appContext).destroy();
                } else if (currentDevice.isType131()) {
                    ScaleConnectionHelper.disconnect(appContext);
                } else if (currentDevice.isType132Or133()) {
                    WspBleConnector.disconnect(appContext);
                }
            } else if (currentDevice.getScreenType() == 160) {
                HeightScaleConnector.stop(appContext);
            } else {
                LegacyBleConnector.stop(appContext);
                // 停止连接
                BleSessionStopper.stop(appContext);
                ScaleBleManagerService.getInstance(appContext).destroy();
            }
        }
        Logger.error("QNBleApi-qnsdkX-2.8.19", "disconnectDevice方法调用");
        // After 200 ms, currentDevice is cleared and OK is reported on the handler's thread. The
        // caller gets OK even when no branch above stopped anything.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentDevice = null;
                lastStatus = CheckStatus.OK;
                listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
            }
        }, 200);
    }
    
    /**
     * 获取sdk配置信息
     */
    public ConnectionConfig getSdkConfig() {
        ConnectionConfig config = EventCenter.getInstance().getConnectionConfig();
        // Never returns null. A fresh object returned here is not stored in EventCenter, so
        // changes made to it affect nothing.
        return config == null ? new ConnectionConfig() : config;
    }

    /**
     * 初始化SDK
     *
     * @param appId         APPID
     * @param firstDataFile 配置文件地址
     * @param listener      初始化状态监听
     */
    public void initSdk(String appId, String firstDataFile, PageLoadCallback listener) {
        // A null callback returns silently. The other argument checks report their status before
        // any state is stored.
        if (listener == null) {
            Logger.error("QNBleApi-qnsdkX-2.8.19", "initSdk--callback为null");
            return;
        }

        if (appId == null) {
            Logger.error("QNBleApi-qnsdkX-2.8.19", "initSdk--appId为null");
            lastStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
            listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
            return;
        }
        if (firstDataFile == null) {
            Logger.error("QNBleApi-qnsdkX-2.8.19", "initSdk--firstDataFile为null");
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
            return;
        }

        if (!BleUtils.isBleSupported(appContext)) {
            lastStatus = CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED;
            listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
            Logger.error("QNBleApi-qnsdkX-2.8.19", "initSdk--手机设备不支持蓝牙BLE");
            return;
        }

        // The app id is kept both here and in the static BleScaleData.NOW_APP_ID.
        this.appId = appId;
        BleScaleData.NOW_APP_ID = appId;

        try {
            // The callback must be stored before the task runs, because doInBackground reads it
            // from the owner.
            this.initCallback = listener;
            FileDataTask dataTask = new FileDataTask(this);
            dataTask.execute(firstDataFile);
        } catch (Exception e) {
            e.printStackTrace();
            // This catch only covers starting the task. Errors while reading or decoding reach the
            // listener from inside the task instead.
            Logger.error("QNBleApi-qnsdkX-2.8.19", "读取文件数据异常：" + e.toString());
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
        }

        // 注册蓝牙连接状态监听
        registerBleReceivers();
    }

    /**
     * Reads the dataReceiver field, so it must run after that field is assigned. The
     * connection-state action is included so the data receiver also sees connects and disconnects.
     */
    private void registerScaleReceiver() {
        // 注册蓝牙数据回调
        final IntentFilter dataIntentFilter = new IntentFilter();
        dataIntentFilter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        dataIntentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        dataIntentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        dataIntentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA");
        dataIntentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA");
        dataIntentFilter.addAction("com.dravanex.heightscale.ACTION_MEASURE_HEIGHT_FAIL");
        // Registration is local to the process, so only the SDK's own broadcasts reach the data
        // listener.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(dataReceiver, dataIntentFilter);
    }

    /**
     * Besides checkPackageName, this is the only writer of initialized. On OK it also registers
     * the current session with ServiceLocator. The callback hears the result either way. In the
     * online path it can run more than once during a single initSdk, so the listener may be called
     * twice.
     */
    private void verifyPackage(PageLoadCallback callback) {
        checkPackageName(appId);
        if (lastStatus.equals(CheckStatus.OK)) {
            ServiceLocator.getInstance().register(SessionHolder.getInstance().getSession());
            QNBleApi.initialized = true;
            if (callback != null) {
                callback.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
            }
            Logger.info("QNBleApi-qnsdkX-2.8.19", "包名校验成功");
        } else {
            QNBleApi.initialized = false;
            if (callback != null) {
                callback.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
            }
            Logger.info("QNBleApi-qnsdkX-2.8.19", "包名校验失败：" + lastStatus.getMessage());
        }
    }

    private void requestDataFile(String appId, PageLoadCallback listener) {
        // A missing timestamp reads as 0, so the first call for an app id always downloads. For
        // example, a download 10 minutes ago (600000 ms, under the 1800000 ms limit) reuses the
        // cached file.
        long lastTime = timeCache.get(appId, (long) 0);
        if (System.currentTimeMillis() - lastTime < 30 * 60 * 1000) {
            initFromFile(FileUtil.sdkFilePath(appContext), true, listener);
            return;
        }
        try {
            String result = FileDownloader.download(appId);
            String js = YLPacker.b(result);
            Logger.error("QNBleApi-qnsdkX-2.8.19", "请求结果:", js);
            JSONObject jObject = new JSONObject(js);
            // getString throws when "code" is missing, which sends the flow into the catch below.
            String code = jObject.getString("code");
            // Code "50000" ends with ERROR_INVALIDATE_APP_ID and caches nothing. Code "20001" is
            // turned into an exception, which falls back to the cached file.
            if (code.equalsIgnoreCase("50000")) {
                lastStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
                listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
                return;
            } else if (code.equalsIgnoreCase("20001")) {
                Logger.error("QNBleApi-qnsdkX-2.8.19", "请求服务器数据时，服务器提示频繁");
                throw new Exception("请求服务器数据时，服务器提示频繁");
            } else {
                // The timestamp is stored before the file is written, so the 30-minute window
                // starts even if the write then fails.
                timeCache.put(appId, System.currentTimeMillis());
                boolean writeSuccess = FileUtil.writeSdkFile(appContext, result);
                if (writeSuccess) {
                    // 读取写入的文件
                    initFromFile(FileUtil.sdkFilePath(appContext), true, listener);
                } else {
                    Logger.error("QNBleApi-qnsdkX-2.8.19", "写文件到本地时出错");
                    throw new Exception("写文件到本地时出错");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("QNBleApi-qnsdkX-2.8.19", "请求异常" + e.getLocalizedMessage());
            // With no cached file, the decision rests on the package rules loaded from the bundled
            // file. Otherwise the last downloaded file is used.
            if (!FileUtil.sdkFileExists(appContext)) {
                Logger.info("QNBleApi-qnsdkX-2.8.19", "在线模式，请求设备信息没有成功过；initSdk--" + e.toString());
                verifyPackage(listener);

            } else {
                initFromFile(FileUtil.sdkFilePath(appContext), true, listener);
            }
        }
    }

    /**
     * 设置扫描回调
     *
     * @param listener 扫描监听
     */
    public void setBleDeviceDiscoveryListener(ScanListener listener) {
        // A null listener stops any scan and removes the receiver, ignoring unregister errors.
        // discoveryListener keeps its previous value.
        if (listener == null) {
            if (discoveryReceiver != null) {
                discoveryReceiver.stopScan();
                try {
                    LocalBroadcastManager.getInstance(appContext).unregisterReceiver(discoveryReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                discoveryReceiver = null;
            }
            Logger.error("QNBleApi-qnsdkX-2.8.19", "setBleDeviceDiscoveryListener--设置扫描监听QNBleDeviceDiscoveryListener为null");
            return;
        }

        // The old receiver is removed first so that only the new listener hears scan events.
        if (discoveryReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(appContext).unregisterReceiver(discoveryReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.discoveryListener = listener;
        discoveryReceiver = new DeviceReceiver(listener, handler, appContext);
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_device_appear");
        intentFilter.addAction("action_start_scan");
        intentFilter.addAction("action_stop_scan");
        intentFilter.addAction("action_scan_fail");
        // The four scan actions are local broadcasts. The scan dispatcher side is expected to send
        // them.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(discoveryReceiver, intentFilter);
        Logger.error("QNBleApi-qnsdkX-2.8.19", "setBleDeviceDiscoveryListener--设置扫描监听QNBleDeviceDiscoveryListener成功");
    }

    /**
     * Each failed check stores its status, reports through the listener and returns false. Callers
     * then return without reporting a second time.
     */
    private boolean checkBleEnvironment(PageLoadCallback listener) {
        // 1. 检查设备是否支持蓝牙BLE
        if (!BleUtils.isBleSupported(appContext)) {
            lastStatus = CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED;
            listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
            Logger.error("QNBleApi-qnsdkX-2.8.19", "checkBle--不支持蓝牙BLE");
            return false;
        }
        // 2. 检查蓝牙是否开启
        if (!BleUtils.isBluetoothOn(appContext)) {
            lastStatus = CheckStatus.ERROR_BLUETOOTH_CLOSED;
            listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
            Logger.error("QNBleApi-qnsdkX-2.8.19", "checkBle--没有开启蓝牙");
            return false;
        }
        // 3. 检查定位权限
        ConnectionConfig config = EventCenter.getInstance().getConnectionConfig();
        boolean notifyEnabled = false;
        if (null != config) {
            notifyEnabled = config.isNotifyEnabled();
        }
        if (BleUtils.requiresBluetoothScanPermission(appContext)) {
            notifyEnabled = true;
        }
        // Location is checked only when neither the config's notify flag nor the scan-permission
        // rule applies.
        if (!notifyEnabled) {
            if (!BleUtils.hasLocationPermission(appContext)) {
                lastStatus = CheckStatus.ERROR_LOCATION_PERMISSION;
                listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
                Logger.error("QNBleApi-qnsdkX-2.8.19", "checkBle--没有定位权限");
                return false;
            }
            // 4. 检查定位服务是否开启
            if (!BleUtils.isLocationEnabled(appContext)) {
                // A disabled location service only logs and still passes. For example, with
                // permission granted but location services off, this returns true.
                Logger.error("QNBleApi-qnsdkX-2.8.19", "checkBle--没有开启定位功能，可能导致扫描不到设备");
            }
        }
        return true;
    }

    private void checkPackageName(String appId) {
        // The flag is reset first, so initialized stays false until verifyPackage sees OK.
        QNBleApi.initialized = false;
        String targetAppId = DeviceRules.expectedAppId;
        // This comparison is exact and case-sensitive. decodeFileData compares the app id ignoring
        // case.
        if (appId == null || !appId.equals(targetAppId)) {
            lastStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
        } else {
            // An empty list accepts any package. Otherwise the app's package must equal one entry;
            // for example, a package "c.d" passes against the list ["a.b", "c.d"].
            if (!appPackageNames.isEmpty()) {
                String packageName = appContext.getPackageName();
                boolean matched = false;
                Iterator<String> iterator = appPackageNames.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().equals(packageName)) {
                        matched = true;
                        break;
                    }
                }
                if (!matched) {
                    lastStatus = CheckStatus.ERROR_PACKAGE_NAME;
                } else {
                    lastStatus = CheckStatus.OK;
                }
            } else {
                lastStatus = CheckStatus.OK;
            }
        }
    }

    private void decodeFileData(String jsonString, boolean isFromHttp, PageLoadCallback listener) {
        String result = YLPacker.b(jsonString);
        Logger.debug("QNBleApi-qnsdkX-2.8.19", "decodeFileData：" + result);
        // A null parse result stores ERROR_INIT_FILE and reports it at the end of the method.
        FileData fileData = FileDataParser.parse(result);
        if (fileData == null) {
            Logger.error("QNBleApi-qnsdkX-2.8.19", "decodeFileData--解析出来的数据异常：" + result);
            lastStatus = CheckStatus.ERROR_INIT_FILE;
        } else {
            Logger.debug("QNBleApi-qnsdkX-2.8.19", "decodeFileData--fileData：" + fileData);
            if (isFromHttp) {
                // Downloaded data that is older than DeviceRules.minUpdateTimeStamp, or that names
                // another app id, is not applied. The package is verified against the rules
                // already loaded.
                if (DeviceRules.minUpdateTimeStamp > fileData.getUpdateTimeStamp()
                        || !DeviceRules.expectedAppId.equals(fileData.getAppId())) {
                    verifyPackage(listener);
                    return;
                }
            }

            // 检查appId;
            if (!this.appId.equalsIgnoreCase(fileData.getAppId())) {
                // App id mismatches and package mismatches fall through to the single report at
                // the end of the method.
                lastStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
            } else if (!TextUtils.isEmpty(fileData.getPackageNameArray()) && !fileData.getPackageNameArray().contains(appContext.getPackageName())) {// 检查包名
                lastStatus = CheckStatus.ERROR_PACKAGE_NAME;
            } else { // 基本信息一致
                // The file's rules go into DeviceRules before the package list is rebuilt and
                // verified.
                DeviceRules.applyFileData(fileData);

                // Only the bundled file with server type 0 triggers a download. Downloaded data
                // arrives with isFromHttp true and so never requests again; without that guard,
                // requestDataFile would call back into this method in a loop.
                boolean connectNet = !isFromHttp && fileData.getServerType() == 0;

                // The list is rebuilt from scratch. An empty package string leaves it empty, which
                // accepts any package.
                appPackageNames.clear();
                if (!TextUtils.isEmpty(fileData.getPackageNameArray())) {
                    appPackageNames.addAll(Arrays.asList(fileData.getPackageNameArray().split(",")));
                }

                if (connectNet) {
                    Logger.info("decodeFileData--联网检查配置文件合法性");
                    verifyPackage(listener);// 验证包名
                    // Verification runs first, so the listener hears the bundled-file result
                    // before the download result.
                    requestDataFile(this.appId, listener);
                } else {
                    verifyPackage(listener);
                    Logger.info("decodeFileData--离线检查配置文件合法性");
                }
                return;
            }
        }
        // Only error paths reach this line. Every accepted file returns above after verifyPackage
        // has reported.
        listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
    }

    private void initFromFile(String firstDataFilePath, boolean isFromHttp, PageLoadCallback listener) {
        if (!FileUtil.sourceExists(appContext, firstDataFilePath)) {
            Logger.warn("QNBleApi-qnsdkX-2.8.19", "initSdk--初始化文件地址错误,firstDataFilePath:" + firstDataFilePath);
        } else {
            // Newlines are removed and the text trimmed before decoding.
            String fileData = FileUtil.readSourceText(appContext, firstDataFilePath).replaceAll("\\n", "").trim();
            Logger.info("QNBleApi-qnsdkX-2.8.19", "initSdk--初始化文件读取数据:" + fileData + "；isLocal：" + isFromHttp);
            if (fileData == null) {
                Logger.warn("QNBleApi-qnsdkX-2.8.19", "initSdk--初始化文件地址错误");
            } else {
                if (!fileData.isEmpty()) {
                    decodeFileData(fileData, isFromHttp, listener);
                    return;
                }
                Logger.warn("QNBleApi-qnsdkX-2.8.19", "initSdk--初始化文件读取数据异常,数据为空");
            }
        }
        // Both a missing source and empty content end with ERROR_FIRST_DATA_FILE_URI.
        lastStatus = CheckStatus.ERROR_FIRST_DATA_FILE_URI;
        listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
    }

    private void registerUserReceiver() {
        final IntentFilter userIntentFilter = new IntentFilter();
        userIntentFilter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        userIntentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_SN");
        userIntentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_REGISTER_DATA");
        userIntentFilter.addAction("com.dravanex.scale.constant.BROADCAST_VA_USER_REGISTER_DATA");
        userIntentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_DELETE_DATA");
        userIntentFilter.addAction("com.dravanex.scale.constant.BROADCAST_VA_USER_DELETE_DATA");
        userIntentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA");
        userIntentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_VISIT_DATA");
        userIntentFilter.addAction("com.dravanex.scale.constant.BROADCAST_VA_USER_VISIT_DATA");
        userIntentFilter.addAction("com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE");
        userIntentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION");
        userIntentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_SN");
        userIntentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_WSP_RESET_RESULT");
        userIntentFilter.addAction("com.dravanex.scale.constant.BROADCAST_UPDATE_IDENTIFY_WEIGHT_RESULT");
        userIntentFilter.addAction("com.dravanex.scale.constant.BROADCAST_SET_USER_SCALE_CONFIG_RESULT");
        userIntentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_DEVICE_SUPPORT_FUNCTION");
        // Reads the scaleEventReceiver field, so it must run after that field is assigned, as in
        // setDataListener.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(scaleEventReceiver, userIntentFilter);
    }

    public void setBleConnectionChangeListener(DeviceConnectionListener listener) {
        // The method returns silently on every failed check. A null listener does not clear an
        // earlier one.
        if (!BleUtils.isBleSupported(appContext)) {
            Logger.error("QNBleApi-qnsdkX-2.8.19", "setBleConnectionChangeListener--手机设备不支持蓝牙BLE");
            return;
        }

        if (!initialized) {
            Logger.error("QNBleApi-qnsdkX-2.8.19", "setBleConnectionChangeListener--还未初始化就调用了此方法");
            return;
        }

        if (listener == null) {
            Logger.error("QNBleApi-qnsdkX-2.8.19", "setBleConnectionChangeListener--listener==null");
            return;
        }

        Logger.error("QNBleApi-qnsdkX-2.8.19", "setBleConnectionChangeListener--设置连接状态监听");
        // The receiver exists only after initSdk has run registerBleReceivers. currentDevice may
        // still be null here.
        if (connectionReceiver != null) {
            connectionReceiver.setListener(listener);
            connectionReceiver.addDevice(currentDevice);
        }
    }

    /**
     * Asks the connected dual-mode WSP scale (type 131) to go back to its factory settings, when it
     * said it can; its answer comes to the data listener (wspRestoreFactorySettings).
     */
    public void restoreFactorySettings(PageLoadCallback listener) {
        // A reset is attempted only for a subtype 131 device. Any other case, or a device that
        // refuses, reports ERROR_DEVICE_TYPE.
        if (currentDevice != null && currentDevice.isType131()
                && ScaleWspBleService.getInstance(appContext).resetDeviceIfSupported()) {
            lastStatus = CheckStatus.OK;
        } else {
            lastStatus = CheckStatus.ERROR_DEVICE_TYPE;
        }
        listener.onPageLoaded(lastStatus.getCode(), lastStatus.getMessage());
    }

    /**
     * 检查wsp支持情况
     *
     * @param listener 状态处理监听
     */
    public void checkWspSupport(PageLoadCallback listener) {
        CheckStatus status;
        // The status reflects only whether the WSP helper reports a connection. lastStatus is not
        // changed.
        if (ScaleConnectionHelper.isConnected(appContext))
            status = CheckStatus.OK;
        else
            status = CheckStatus.ERROR_DEVICE_TYPE;
        listener.onPageLoaded(status.getCode(), status.getMessage());
    }
}
