/*
 * Decodes notifications from a Bluetooth body-composition scale and drives a multi-step Wi-Fi
 * provisioning exchange with it. Every packet reaches onDataReceived, which dispatches on the
 * first byte and turns each reply into callback events, state changes or storage writes: user
 * register, access and delete replies, live and stored weight frames, two-packet body composition
 * reports, unit acknowledgements, capability bits and Wi-Fi scan text. Provisioning starts in
 * setWifiConfig, which cuts the SSID, password, server URL and OTA URL into 16-byte chunks. Each
 * scale acknowledgement then sends the next chunk or opens the next stage, in the order name,
 * password, server URL, OTA URL, encryption key, with progress kept in the sentIndex and
 * urlChunkIndex cursors. A 0xA4 weight frame must come before its 0xA5 packets, because it sets
 * storeData and builds the currentData or storedData object that parseBodyComposition completes.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;
import android.util.Base64;

import com.dravanex.scale.model.BleScaleData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * handler, user, status, storage and deviceContext are not declared here, so they are inherited,
 * as are setState, createScaleData and createMeasure.
 */
public class WspDecoder extends BaseDecoder implements BleDataListener {

    private DecoderCallback callback;
    private com.dravanex.scale.model.ScaleUserModel currentUser;
    private com.dravanex.scale.model.ScaleUserModel storedUser;
    private com.dravanex.scale.model.BleScaleData currentData;
    private com.dravanex.scale.model.BleScaleData storedData;
    /**
     * Comes from bit 2 of each 0xA4 flags byte and selects storedData or currentData in
     * parseBodyComposition, which may also set it to true itself.
     */
    private boolean storeData; // 是否存储数据
    private boolean finalData; // 最终数据
    private boolean unitSyncPending; // 是否正在等待单位设置结果
    private boolean pregnant; // 是否是孕妇
    private boolean holdBaby; // 是否抱婴模式
    /**
     * Holds bit 6 of the 0xA4 flags, so it is only ever 0 or 1.
     */
    private int lbPrecision; // lb精度
    /**
     * Number of 0x60 start commands the retry task may still send. It is reset to 3 when a 0x61
     * reply arrives or when the budget runs out.
     */
    private int retryCount = 3;
    /**
     * Only filled and emptied inside a single parseBodyComposition call, so it never carries
     * records from one call to the next.
     */
    private List<ScaleResult> pendingRecords = new ArrayList<>();
    /**
     * Kept across frames. A 0xA4 frame updates it only when the raw value is not 255, so a 255
     * keeps the previous reading.
     */
    private double leftWeight = 0; // 左重量
    /**
     * Passed to WeightRatioUtils.getRatio for every 0xA4 frame. Nothing in this class changes it.
     */
    private int weightRatio = 4; // 体重分辨率
    /**
     * Its unit field holds the last app unit type the scale confirmed with 0xA7. It is compared
     * with the app config to decide whether a unit change is needed.
     */
    private DeviceSettings deviceSettings;
    // wifi 名称
    private ArrayList<byte[]> wifiNameChunks;
    // wifi 密码
    private ArrayList<byte[]> wifiPasswordChunks;
    private String encryptKey;
    private ArrayList<byte[]> serverUrlChunks;
    private ArrayList<byte[]> fotaUrlChunks;
    /**
     * Shared cursor for the name and password chunks. It counts the chunks already sent and also
     * serves as the 1-based sequence number in each command. The retry task resets it to 0, and it
     * is reset again before the password stage.
     */
    private int sentIndex;
    /**
     * Collects 0x56 payload fragments until the packet whose index equals the total count arrives.
     */
    private ConcurrentLinkedQueue<byte[]> wifiInfoChunks = new ConcurrentLinkedQueue<>();
    /**
     * Holds the first 0xA5 packet until its partner arrives. Every non-early-returning 0xA4 frame
     * clears it, so a stale half cannot pair with a later measurement.
     */
    private ConcurrentLinkedQueue<byte[]> bodyCompChunks = new ConcurrentLinkedQueue<>();
    /**
     * Same role as sentIndex, but for the server URL and OTA URL chunks, which are sent one after
     * the other.
     */
    private int urlChunkIndex = 0;

    public WspDecoder(DeviceContext context, com.dravanex.scale.model.ScaleUserModel user, DecoderCallback callback) {
        super(context, user, callback);
        this.callback = callback;
        deviceSettings = new DeviceSettings();
        deviceSettings.setDeviceType(context.getDeviceType());
        BleConfigProvider.getInstance().getConfig();
    }

    /**
     * errorStatus is not read. A null value is dropped, and otherwise the UUID and bytes are
     * forwarded unchanged.
     */
    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic, int errorStatus) {
        byte[] value = characteristic.getValue();
        if (value == null) return;
        UUID uuid = characteristic.getUuid();
        onDataReceived(uuid, value);
    }

    /**
     * Checks are made in a fixed order, and the first failure sets a state code and returns false
     * without touching the stored chunks. Only a full pass replaces all chunk lists and starts the
     * exchange.
     */
    public boolean setWifiConfig(WifiInfo info) {
        String ssid = info.getSsid();
        String password = info.getPassword();
        String serverUrl = info.getServerUrl();
        String fotaUrl = info.getFotaUrl();
        String key = info.getEncryptKey();
        Logger.info("NewWspDecoderImpl", "设置的wifi名称为：" + ssid + ",serverUrl:" + serverUrl + ",fotaUrl:" + fotaUrl);
        // The null check has to come before ssid.getBytes(), which would throw on null.
        if (ssid == null) {
            Logger.info("NewWspDecoderImpl", "WIFI名称为空，不能设置");
            setState(201);
            return false;
        }
        // 密码可为空
        byte[] passwordBytes = TextUtils.isEmpty(password) ? new byte[0] : ByteUtils.hexToBytes(password);

        // ssid.getBytes() uses the platform default charset. NO_WRAP keeps line breaks out of the
        // Base64 text.
        String base64Ssid = Base64.encodeToString(ssid.getBytes(), Base64.NO_WRAP);
        byte[] nameBytes = ByteUtils.hexToBytes(base64Ssid);
        // The limit applies to the character count of the raw SSID, not to the encoded bytes. For
        // example, a 33-character name is rejected with state 201.
        if (info.getSsid().length() > 32) { // WIFI名称超过32位
            Logger.info("NewWspDecoderImpl", "WIFI名称超过32位");
            setState(201);
            return false;
        }
        // The limit applies to the length of the converted password bytes, so 65 bytes fail with
        // state 202 and 64 bytes pass.
        if (passwordBytes.length > 64) { // WIFI密钥超过64位
            Logger.info("NewWspDecoderImpl", "WIFI密钥超过64位");
            setState(202);
            return false;
        }
        if (TextUtils.isEmpty(serverUrl)) {
            Logger.info("NewWspDecoderImpl", "WIFI配置服务器地址为空");
            setState(26);
            return false;
        }
        if (TextUtils.isEmpty(fotaUrl)) {
            Logger.info("NewWspDecoderImpl", "WIFI配置OTA地址为空");
            setState(28);
            return false;
        }
        if (TextUtils.isEmpty(key)) {
            Logger.info("NewWspDecoderImpl", "WIFI配置加密密钥为空");
            setState(29);
            return false;
        }

        // 按 16 字节切割 ssid 和密码
        ArrayList<byte[]> nameList = ByteUtils.split(nameBytes, 16, 16);
        // An empty password gives an empty list. sendWifiConfig then sends a password command that
        // carries only its sequence number.
        ArrayList<byte[]> passwordList = passwordBytes.length > 0 ? ByteUtils.split(passwordBytes, 16, 16) : new ArrayList<>();
        this.wifiNameChunks = nameList;
        this.wifiPasswordChunks = passwordList;
        this.encryptKey = key;
        byte[] serverUrlBytes = ByteUtils.hexToBytes(serverUrl);
        byte[] fotaUrlBytes = ByteUtils.hexToBytes(fotaUrl);
        // The URLs are cut the same way. Their chunk counts later go into the 0x68 and 0x6E start
        // commands.
        ArrayList<byte[]> serverList = ByteUtils.split(serverUrlBytes, 16, 16);
        ArrayList<byte[]> fotaList = ByteUtils.split(fotaUrlBytes, 16, 16);
        this.serverUrlChunks = serverList;
        this.fotaUrlChunks = fotaList;
        // Reset so a new configuration never resumes from the cursor position of an earlier
        // attempt.
        urlChunkIndex = 0;
        // 开始发送指令
        setState(20);
        // The retry task sends 0x60 at once and re-posts itself every 2 seconds until a 0x61 reply
        // removes it or three sends are used up.
        handler.post(this.wifiCmdRetryTask);
        return true;
    }

    @Override
    public void onDataReceived(UUID uuid, byte[] value) {
        if (value == null || value.length == 0) {
            return;
        }
        byte cmdType = value[0];
        // requiredLength gives the minimum size each reply type needs for the bytes read below.
        // Shorter packets are logged and dropped before any field is read.
        if (value.length < requiredLength(cmdType)) {
            Logger.info("NewWspDecoderImpl", "返回的数据长度异常：" + ByteUtils.toHexString(value));
            return;
        }
        switch (cmdType) {
            case 88: // 0x58
                callback.onWifiScanEnd();
                return;
            case (byte) 161: // 0xA1：同步时间结果
                // Success is value[2] equal to 1. The result is only logged.
                boolean timeResult = (value[2] & 0xff) == 0x01;
                Logger.info("NewWspDecoderImpl", "同步时间结果返回，timeResult=" + timeResult);
                return;
            case (byte) 163: { // 0xA3：用户注册、访问、删除结果
                // 0xA3 layout: value[2] is the operation, value[3] the result and value[4] the
                // user index. That is why requiredLength asks for 5 bytes.
                int userIndex = value[4] & 0xff;
                byte operation = value[2];
                boolean success = value[3] == 1;
                if (operation == 1) { // 注册
                    UserRegisterResult registerResult = new UserRegisterResult();
                    registerResult.setSuccess(success);
                    if (success) {
                        registerResult.setUserIndex(userIndex);
                        // On success the shared user receives the scale's index and the registered
                        // flag before onUserInfoUpdate, so later frames and buildUserInfo see the
                        // new identity.
                        registerResult.setUserId(user.getUserId());
                        user.setIndex(userIndex);
                        user.setRegistered(true);
                        callback.onUserInfoUpdate(user);
                        Logger.info("NewWspDecoderImpl", "注册用户成功,userIndex=" + userIndex);
                    } else {
                        registerResult.setUserId(user.getUserId());
                        Logger.info("NewWspDecoderImpl", "注册用户失败，超过秤端最大用户");
                    }
                    callback.onUserRegister(registerResult);
                    return;
                }
                if (operation == 2) { // 访问
                    // The raw result byte is passed through unchanged. State 5 is set after any
                    // access reply, whether it succeeded or not.
                    int visitResultType = value[3] & 0xff;
                    UserAccessResult visitResult = new UserAccessResult();
                    visitResult.setUserIndex(userIndex);
                    visitResult.setResult(visitResultType);
                    callback.onUserAccess(visitResult);
                    Logger.info("NewWspDecoderImpl", "用户(" + userIndex + ")访问结果：" + visitResultType
                            + "，1-访问成功，4-访问失败（UserIndex 错误）5-访问失败（Key错误)");
                    setState(5);
                    return;
                }
                // 删除
                boolean deleteSuccess = value[3] == 1;
                UserDeleteResult deleteResult = new UserDeleteResult();
                deleteResult.setResult(value[3]);
                callback.onUserDefinedDelete(deleteResult);
                Logger.info("NewWspDecoderImpl", "删除用户结果： " + deleteSuccess);
                Logger.info("NewWspDecoderImpl", "开始同步用户信息");
                // The user info sync runs after every delete reply, whatever the outcome.
                callback.onUserInfoUpdate(user);
                return;
            }
            case 97: // 0x61：开启 WiFi 配网结果
                // The retry loop is stopped and its budget restored before value[2] is checked, so
                // a negative reply ends the retries as well.
                retryCount = 3;
                handler.removeCallbacks(this.wifiCmdRetryTask);
                if (value[2] != 0x01) {
                    this.setState(21);
                    callback.onErrorCode(1243);
                    return;
                }
                // sentIndex is still 0 from the retry task, so this sends name chunk 1.
                sendWifiConfig(true);
                return;
            case 99: { // 0x63：设置 WiFi 名称
                // An acknowledgement that arrives while sentIndex is 0 matches no chunk sent in
                // this round and is ignored.
                if (wifiNameChunks == null || sentIndex == 0) {
                    return;
                }
                // Example with three name chunks: the acks after chunks 1 and 2 send the next
                // chunk. The ack after chunk 3 finds sentIndex equal to 3 and opens the password
                // stage.
                if (sentIndex != wifiNameChunks.size()) {
                    sendWifiConfig(true);
                } else {
                    Logger.info("NewWspDecoderImpl", "发送设置wifi名字的命令完成");
                    // 发送 wifi 密码
                    if (wifiPasswordChunks == null) {
                        this.setState(21);
                        callback.onErrorCode(1243);
                        return;
                    }
                    // Resetting here makes the first password command carry sequence number 1.
                    sentIndex = 0;
                    // Command 100 (0x64) announces the number of password chunks, and the scale
                    // answers with 0x65.
                    byte[] setPasswordStartCmd = CommandBuilder.build(100, wifiPasswordChunks.size());
                    callback.onSendWifiConfig(setPasswordStartCmd);
                }
                return;
            }
            case 103: {// 0x67: 设置 wifi密码
                if (wifiPasswordChunks == null || sentIndex == 0) {
                    return;
                }
                // Example with an empty password: sendWifiConfig(false) raised sentIndex to 1
                // without a chunk. The ack sees 1 greater than size 0, falls to the else branch
                // and starts the server URL stage.
                if (sentIndex != wifiPasswordChunks.size() && sentIndex <= wifiPasswordChunks.size()) {
                    sendWifiConfig(false);
                } else {
                    Logger.info("NewWspDecoderImpl", "发送设置wifi秘钥命令完成");
                    this.setState(30);
                    urlChunkIndex = 0;
                    // 发送设置域名的命令
                    byte[] setServerStartCmd = CommandBuilder.build(104, serverUrlChunks.size());
                    callback.onSendWifiConfig(setServerStartCmd);
                    Logger.info("NewWspDecoderImpl", "启动服务器配置的命令");
                }
                return;
            }
            case 101: {// 0x65: 启动设置wifi密码
                // The reply to the 0x64 announcement. Success sends password chunk 1, while
                // failure ends provisioning with state 21 and error 1243.
                if (value[2] == 0x01) {
                    // 发送设置wifi密码
                    sendWifiConfig(false);
                } else {
                    this.setState(21);
                    callback.onErrorCode(1243);
                }
                return;
            }
            case 105: // 0x69：启动设置服务器地址
                // A positive reply sends server URL chunk 1. urlChunkIndex was set to 0 when the
                // password stage finished.
                if (value[2] == 0x01) {
                    sendServerUrl(0);
                } else {
                    Logger.info("NewWspDecoderImpl", "server ip设置失败");
                    this.setState(31);
                    callback.onErrorCode(1243);
                }
                return;
            case 107: { // 0x6B：设置服务器地址
                if (urlChunkIndex == 0 || serverUrlChunks == null) {
                    return;
                }
                // Same cursor scheme as the name stage. When every server chunk is acknowledged,
                // the cursor is reset and 110 (0x6E) announces the OTA chunk count.
                if (urlChunkIndex != serverUrlChunks.size()) {
                    sendServerUrl(0);
                } else {
                    urlChunkIndex = 0;
                    Logger.info("NewWspDecoderImpl", "serverURL数据发送完成");
                    byte[] setOtaStartCmd = CommandBuilder.build(110, fotaUrlChunks.size());
                    callback.onSendWifiConfig(setOtaStartCmd);
                }
                return;
            }
            case (byte) 173: // 0xAD：反写体重结果
                // Unlike the other replies handled here, success for this one is value[2] equal to
                // 0. The result is only logged.
                boolean weightResult = (value[2] & 0xff) == 0x00;
                Logger.info("NewWspDecoderImpl", "反写体重结果：" + weightResult);
                return;
            case 111: { // 0x6F:启动设置OTA服务器地址
                // The reply to the 0x6E announcement. Success sends OTA URL chunk 1 through the
                // same urlChunkIndex cursor.
                if (value[2] == 0x01) {
                    sendServerUrl(1);
                } else {
                    Logger.info("NewWspDecoderImpl", "启动fotaurl设置失败");
                    this.setState(31);
                    callback.onErrorCode(1243);
                }
                return;
            }
            case 113: { // 0x71:设置OTA服务器地址
                if (urlChunkIndex == 0 || fotaUrlChunks == null) {
                    return;
                }
                // Once all OTA chunks are acknowledged, the encryption key goes out in one 114
                // (0x72) command with 0x01 and all key bytes, without chunking.
                if (urlChunkIndex != fotaUrlChunks.size()) {
                    sendServerUrl(1);
                } else {
                    //设置加密密钥
                    urlChunkIndex = 0;
                    Logger.info("NewWspDecoderImpl", "fotaurl数据发送完成");
                    byte[] encryptKeyBytes = ByteUtils.hexToBytes(encryptKey);
                    byte[] setEncryptCmd = CommandBuilder.build(114, 0x01, ByteUtils.toIntArray(encryptKeyBytes));
                    callback.onSendWifiConfig(setEncryptCmd);
                }
                return;
            }
            case 115: // 0x73：设置加密密钥
                // The key acknowledgement ends the configuration stage with state 32 on success,
                // or with state 31 and error 1243 on failure.
                if (value[2] == 0x01) {
                    setState(32);
                    Logger.info("NewWspDecoderImpl", "加密密钥设置成功");
                    Logger.info("NewWspDecoderImpl", "WIFI服务器配置完成");
                } else {
                    Logger.info("NewWspDecoderImpl", "加密密钥设置失败");
                    setState(31);
                    callback.onErrorCode(1243);
                }
                return;
            case 116: // 0x74：开始配网
                // The lambda keeps this 0x74 packet, so the result is judged 3 seconds later from
                // its value[2]. No later packet is consulted.
                handler.postDelayed(() -> handleNetConfigResult(value), 3000); // 延迟3秒后处理配网结果
                // The 117 (0x75) reply goes out at once, before the delayed result is handled.
                byte[] startConfigWifi = CommandBuilder.build(117, 0x01);
                callback.onSendWifiConfig(startConfigWifi);
                return;
            case 119: // 0x77：查询 WiFi 连接状态
                // value[2] equal to 1 is reported as connected, and any other value as not
                // connected.
                boolean wifiConnected = value[2] == 0x01;
                Logger.info("NewWspDecoderImpl", wifiConnected ? "秤端与wifi已连接" : "秤端与wifi未连接");
                callback.onWifiConnectStatus(wifiConnected);
                return;
            case (byte) 177: // 0xB1：启动 BLE OTA 结果
                // value[2] equal to 1 counts as success, and the boolean is passed to onOtaResult.
                boolean bleOtaResult = (value[2] & 0xff) == 0x01;
                Logger.info("NewWspDecoderImpl", "startBleOTA设置结果 => " + bleOtaResult);
                callback.onOtaResult(bleOtaResult);
                return;
            case 86: // 0x56：WiFi 信息，[1]类型，[2]高4位为包总数，低4位为包索引
                byte type = value[1];
                // Example: value[2] equal to 0x32 gives count 3 and index 2, and the later 0x33
                // completes the set. Indices are therefore 1-based.
                int count = (value[2] >> 4) & 0x0F;
                int index = value[2] & 0x0F;
                // The payload is bytes 3 up to the second-to-last byte, so a 20-byte packet gives
                // 16 bytes and the final byte is left out.
                byte[] cutDataBytes = new byte[value.length - 4];
                System.arraycopy(value, 3, cutDataBytes, 0, cutDataBytes.length);
                wifiInfoChunks.offer(cutDataBytes);
                // The raw byte, with count and index still packed together, is passed on for every
                // fragment.
                callback.onWifiScanId(value[2]);
                // 数据收全
                if (count == index) {
                    StringBuilder builder = new StringBuilder();
                    // The fragments are joined in arrival order only when the queue holds exactly
                    // count of them. Otherwise the whole queue is discarded, so a lost or repeated
                    // fragment drops the full text.
                    if (!wifiInfoChunks.isEmpty() && wifiInfoChunks.size() == count) {
                        List<Byte> dataBytes = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            byte[] showData = wifiInfoChunks.poll();
                            for (byte showDatum : showData) {
                                dataBytes.add(showDatum);
                            }
                        }
                        // Unboxes the List<Byte> into a primitive array so Base64.decode can take
                        // it.
                        Byte[] array = dataBytes.toArray(new Byte[dataBytes.size()]);
                        byte[] byteInfo = new byte[array.length];
                        for (int k = 0; k < array.length; k++) {
                            byteInfo[k] = array[k];
                        }
                        // new String decodes with the platform default charset.
                        builder.append(new String(Base64.decode(byteInfo, Base64.NO_WRAP)));
                    } else {
                        wifiInfoChunks.clear();
                    }
                    // Only non-empty text reaches onWifiInfo. The type comes from value[1] of the
                    // final fragment.
                    if (!TextUtils.isEmpty(builder.toString())) {
                        WifiInfo wifiInfo = new WifiInfo();
                        wifiInfo.setType(type);
                        wifiInfo.setInfo(builder.toString());
                        callback.onWifiInfo(wifiInfo);
                        Logger.info("NewWspDecoderImpl", "收到WiFi信息：" + wifiInfo);
                    }
                }
                return;
            case (byte) 175: { // 0xAF：能力返回
                CapabilityResult capability = new CapabilityResult();
                // Bit 0 of value[3] means baby mode and bit 1 means goals. A packet shorter than 5
                // bytes still produces a CapabilityResult with its defaults.
                if (value.length >= 5) {
                    // 抱婴模式
                    boolean supportsHug = ((value[3] >> 0) & 0x01) == 0x01;
                    // 体重目标
                    boolean supportsTarget = ((value[3] >> 1) & 0x01) == 0x01;
                    Logger.info("NewWspDecoderImpl", "是否支持抱婴模式：" + supportsHug);
                    Logger.info("NewWspDecoderImpl", "是否支持体重或者体脂目标设置：" + supportsTarget);
                    capability.setSupportBabyMode(supportsHug);
                    capability.setSupportGoal(supportsTarget);
                }
                callback.onCapabilityResult(capability);
                return;
            }
            case (byte) 164: { // 0xA4：体重结果返回
                // This check stands in for requiredLength, which asks for only one byte for 0xA4.
                // The frame reads up to value[14].
                if (value.length < 16) {
                    Logger.info("NewWspDecoderImpl", "0xA4返回的数据长度异常");
                    return;
                }
                byte flags = value[2];
                // The flags are stored in fields before any early return, so even frames that
                // return early change storeData and the other flags used later.
                boolean isMeasureBodyFat = (flags & 1) == 1;
                boolean isMeasureHeart = (flags >> 1 & 1) == 1;
                storeData = (flags >> 2 & 1) == 1;
                finalData = (flags >> 3 & 1) == 1;
                pregnant = (flags >> 4 & 1) == 1;
                holdBaby = (flags >> 5 & 1) == 1;
                lbPrecision = flags >> 6 & 1;
                Logger.info("NewWspDecoderImpl", "isMeasureBodyFat:" + isMeasureBodyFat);
                Logger.info("NewWspDecoderImpl", "isMeasureHeart:" + isMeasureHeart);
                Logger.info("NewWspDecoderImpl", "isStoreData:" + storeData);
                Logger.info("NewWspDecoderImpl", "isFinalData:" + finalData);
                Logger.info("NewWspDecoderImpl", "isPregnant:" + pregnant);
                Logger.info("NewWspDecoderImpl", "isHoldBaby:" + holdBaby);
                Logger.info("NewWspDecoderImpl", "lbPrecision:" + lbPrecision);
                // Weight comes from bytes 11 and 12 scaled by the ratio. If the ratio is 0, weight
                // stays 0 and is still reported below.
                double realWeightRatio = WeightRatioUtils.getRatio(weightRatio);
                double weight = 0;
                if (realWeightRatio != 0) {
                    int weightRaw = ByteUtils.bytesToInt(value[12], value[11]);
                    weight = WeightRatioUtils.calcRealWeight(weightRaw, realWeightRatio);
                } else {
                    Logger.info("NewWspDecoderImpl", "KG体重分辨率错误，realWeightRatio=" + realWeightRatio + "，weightRatio" + weightRatio);
                }
                // A body-fat frame reports its weight and returns before left weight, timestamp
                // and record objects are handled, so currentData and storedData are not rebuilt by
                // such a frame.
                if (isMeasureBodyFat) {
                    callback.onRealTimeWeight(weight, pregnant, holdBaby, lbPrecision, leftWeight);
                    callback.onStableWeight(weight);
                    setState(7);
                    return;
                }
                if (isMeasureHeart) { // 心率指令
                    // A heart-rate frame reports weight only when it is positive, but it always
                    // moves to state 8.
                    if (weight > 0) {
                        callback.onRealTimeWeight(weight, pregnant, holdBaby, lbPrecision, leftWeight);
                        callback.onStableWeight(weight);
                    }
                    setState(8);
                    return;
                }
                int leftWeightRaw = ByteUtils.bytesToInt(value[14], value[13]);
                Logger.info("NewWspDecoderImpl", "左重量为：" + leftWeightRaw);
                if (leftWeightRaw != 255) {
                    // Raw tenths, for example a raw value of 523 gives a left weight of 52.3.
                    leftWeight = leftWeightRaw * 0.1;
                }
                // A frame that is neither final nor stored is a live reading. It is only shown and
                // never saved.
                boolean isUnLoad = !finalData && !storeData;
                // 临时数据
                if (isUnLoad) {
                    setState(6);
                    callback.onRealTimeWeight(weight, pregnant, holdBaby, lbPrecision, leftWeight);
                    // Only one unit change is requested at a time. The flag is cleared only by a
                    // 0xA7 reply, so each live frame before that reply skips this block.
                    if (!unitSyncPending) {
                        ConfigItem config = BleConfigProvider.getInstance().getConfig();
                        if (config.getType() != deviceSettings.getUnit()) {
                            unitSyncPending = true;
                            int appUnitType = config.getType(); // APP设计的单位
                            int setUnit;
                            // App types 1, 2 and 4 are sent unchanged, 8 becomes 3, 16 becomes 5,
                            // and any other type falls back to 1. For example, config type 8 gives
                            // onUnitChange(3).
                            setUnit = switch (appUnitType) {
                                case 1 -> 1;
                                case 2 -> 2;
                                case 4 -> 4;
                                case 8 -> 3;
                                case 16 -> 5;
                                default -> 1;
                            };
                            callback.onUnitChange(setUnit);
                        }
                    }
                    bodyCompChunks.clear();
                    return;
                }
                // 最终数据和存储数据
                int year = ByteUtils.bytesToInt(value[5], value[4]);
                int month = value[6] - 1;
                int day = value[7];
                int hour = value[8];
                int minute = value[9];
                int seconds = value[10];
                Calendar scaleTime = Calendar.getInstance();
                scaleTime.set(Calendar.YEAR, year);
                scaleTime.set(Calendar.MONTH, month);
                scaleTime.set(Calendar.DATE, day);
                scaleTime.set(Calendar.HOUR_OF_DAY, hour);
                scaleTime.set(Calendar.MINUTE, minute);
                scaleTime.set(Calendar.SECOND, seconds);
                // The zone and DST offsets of the phone are added in milliseconds. In a UTC+8 zone
                // with no DST, that is 28,800,000 ms, or 8 hours.
                scaleTime.add(Calendar.MILLISECOND, scaleTime.get(Calendar.DST_OFFSET) + scaleTime.get(Calendar.ZONE_OFFSET));
                int userIndex = value[3] & 0xff;
                long currentTime = System.currentTimeMillis();
                Date scaleMeasureTime; // 最终测量时间返回值
                // The scale time is kept only if it is not in the future and at most 365 days
                // (31,536,000,000 ms) old. Otherwise the phone's current time is used.
                if (scaleTime.getTimeInMillis() <= currentTime && (currentTime - scaleTime.getTimeInMillis() <= 365 * 24 * 60 * 60 * 1000L)) {
                    scaleMeasureTime = scaleTime.getTime();
                } else {
                    scaleMeasureTime = new Date(currentTime);
                }
                if (storeData) { // 存储数据
                    // The record is built with the phone time, and setMeasureTime then replaces
                    // that time with the checked scale time.
                    storedData = createScaleData(weight, Calendar.getInstance().getTime(), 0, 0, true);
                    storedUser = buildUserInfo();
                    storedData.setPregnantWoman(pregnant);
                    storedData.setHoldBaby(holdBaby);
                    storedData.setLbPrecision(lbPrecision);
                    storedData.setLeftWeight(leftWeight);
                    storedData.setMeasureTime(scaleMeasureTime);
                    // Device type 133 sets the bathroom flag on the record.
                    if(deviceContext.getDeviceType() == 133){
                        storedData.setBathroom(true);
                    }
                    // buildUserInfo copies no index, so the slot from value[3] is set here.
                    // parseBodyComposition compares this value with 255.
                    storedUser.setIndex(userIndex);
                } else { // 实时数据
                    // Live final frames fill currentData and, unlike stored frames, also emit
                    // onStableWeight.
                    currentData = createScaleData(weight, Calendar.getInstance().getTime(), 0, 0, true);
                    currentUser = buildUserInfo();
                    currentData.setPregnantWoman(pregnant);
                    currentData.setHoldBaby(holdBaby);
                    currentData.setLbPrecision(lbPrecision);
                    currentData.setLeftWeight(leftWeight);
                    currentData.setMeasureTime(scaleMeasureTime);
                    if (deviceContext.getDeviceType() == 133) {
                        currentData.setBathroom(true);
                    }
                    currentUser.setIndex(userIndex);
                    if (!isMeasureBodyFat) { // 上报体重
                        callback.onStableWeight(weight);
                    }
                }
                bodyCompChunks.clear();
                return;
            }
            case (byte) 165: // 0xA5：人体成分数据，分两包上报
                bodyCompChunks.offer(value);
                // The first two packets are paired in arrival order. The offsets used later assume
                // that the first packet's length places each field, for example with 20-byte
                // packets the second packet's byte 0 lands at offset 20.
                if (bodyCompChunks.size() == 2) {
                    byte[] first = bodyCompChunks.poll(); // 按照发送的顺序获取数据
                    byte[] second = bodyCompChunks.poll();
                    int allBodyCompLength = first.length + second.length;
                    byte[] bodyCompBytes = new byte[allBodyCompLength];
                    System.arraycopy(first, 0, bodyCompBytes, 0, first.length);
                    System.arraycopy(second, 0, bodyCompBytes, first.length, second.length);
                    // parseBodyComposition reads up to offset 37. A shorter pair has already been
                    // polled, so it is dropped for good.
                    if (allBodyCompLength < 39) {
                        Logger.info("NewWspDecoderImpl", "人体成分返回数据长度异常：" + allBodyCompLength);
                        return;
                    }
                    parseBodyComposition(bodyCompBytes);
                }
                return;
            case (byte) 167: { // 0xA7:设置单位结果
                // Any 0xA7 reply allows the next unit request, even a failed one.
                unitSyncPending = false;
                int unitSetResultType = value[2] & 0xff;
                Logger.info("NewWspDecoderImpl", "单位设置结果：" + unitSetResultType);
                if (unitSetResultType != 0) { // 设置成功后记录当前单位
                    ConfigItem config = BleConfigProvider.getInstance().getConfig();
                    // The app config type, such as 8, is stored here instead of the mapped code,
                    // such as 3. This keeps the later comparison with config.getType() consistent.
                    deviceSettings.setUnit(config.getType());
                }
                return;
            }
            case (byte) 193: {// 0xC1:设置目标结果
                // The result sits in value[3], which is why requiredLength asks for 4 bytes for
                // 0xC1.
                boolean targetSetResult = value[3] == 0x01;
                Logger.info("NewWspDecoderImpl", "设置目标结果： " + targetSetResult);
                return;
            }
            case (byte) 179: // 0xB3:切换报婴模式结果
                // Success is value[2] equal to 1. The result is only logged.
                int switchResul = value[2] & 0xff;
                Logger.info("NewWspDecoderImpl", "切换报婴模式结果 => " + (switchResul == 0x01));
                return;
            default:
                return;
        }
    }

    /**
     * Minimum packet sizes needed for the indices read in onDataReceived. 0xA3 reads value[4], and
     * 0x56 and 0xC1 read up to value[3]. 0x58, 0xA4, 0xA5 and 0xAF ask for just the type byte
     * because they read nothing more or check length themselves. All other types read value[2].
     */
    private static int requiredLength(byte cmdType) {
        switch (cmdType) {
            case (byte) 163:
                return 5;
            case 86:
            case (byte) 193:
                return 4;
            case 88:
            case (byte) 164:
            case (byte) 165:
            case (byte) 175:
                return 1;
            default:
                return 3;
        }
    }

    /**
     * Picks 0x62 with the name chunks or 0x66 with the password chunks. It sends the chunk at
     * sentIndex and then increments, so the first call sends chunk 0 labelled 1.
     */
    private void sendWifiConfig(boolean setSsid) {
        int cmdId;
        ArrayList<byte[]> chunks;
        if (setSsid) {
            cmdId = 0x62;
            chunks = wifiNameChunks;
            Logger.info("NewWspDecoderImpl", "发送设置wifi名称命令");
        } else {
            cmdId = 0x66;
            chunks = wifiPasswordChunks;
            Logger.info("NewWspDecoderImpl", "发送设置wifi密码命令");
        }
        if (chunks == null) {
            Logger.info("NewWspDecoderImpl", "构建WIFI配网命令数据异常");
            return;
        }
        byte[] cmd;
        if (!chunks.isEmpty()) {
            // If the cursor has run past the list, nothing is sent. No acknowledgement follows, so
            // the exchange waits.
            if (sentIndex > chunks.size() - 1) {
                Logger.info("NewWspDecoderImpl", "构建WIFI配网命令条数异常");
                return;
            }
            int[] intSet = ByteUtils.toIntArray(chunks.get(sentIndex));
            sentIndex += 1;
            cmd = CommandBuilder.build(cmdId, sentIndex, intSet);
        } else {
            // An empty list still advances the cursor and sends a command carrying only the
            // number. The ack handler relies on this to end the stage.
            sentIndex += 1;
            cmd = CommandBuilder.build(cmdId, sentIndex);
        }
        callback.onSendWifiConfig(cmd);
    }

    /**
     * Reads fields from fixed offsets of the joined packets. Two-byte values come from adjacent
     * pairs through ByteUtils.bytesToInt, and bytes 19 to 22 are not read.
     */
    private void parseBodyComposition(byte[] bytes) {
        int impedance50 = ByteUtils.bytesToInt(bytes[4], bytes[3]);
        int impedance500 = ByteUtils.bytesToInt(bytes[6], bytes[5]);
        // Percentages and BMI use tenths, so a raw 215 gives 21.5.
        double bmi = ByteUtils.bytesToInt(bytes[8], bytes[7]) * 0.1;
        double bodyFat = ByteUtils.bytesToInt(bytes[10], bytes[9]) * 0.1;
        double waterRatio = ByteUtils.bytesToInt(bytes[12], bytes[11]) * 0.1;
        double muscleRatio = ByteUtils.bytesToInt(bytes[14], bytes[13]) * 0.1;
        int bmr = ByteUtils.bytesToInt(bytes[16], bytes[15]);
        // Bone mass, skeletal muscle and LBM use a 0.05 step, so a raw 57 gives 2.85.
        double boneMass = ByteUtils.bytesToInt(bytes[18], bytes[17]) * 0.05;
        int heartRate = bytes[23] & 0xff;
        double heartIndex = (bytes[24] & 0xff) * 0.1;
        int vfat = bytes[25] & 0xff;
        int bodyAge = bytes[26] & 0xff;
        int bodyShape = bytes[27] & 0xff; // 体型
        double subfat = ByteUtils.bytesToInt(bytes[29], bytes[28]) * 0.1;// 皮下脂肪
        double protein = ByteUtils.bytesToInt(bytes[31], bytes[30]) * 0.1; // 蛋白质
        double bodyFatScore = ByteUtils.bytesToInt(bytes[33], bytes[32]) * 0.1; // 评分
        double smr = ByteUtils.bytesToInt(bytes[35], bytes[34]) * 0.05; // 骨骼肌
        double LBM = 0.05 * ByteUtils.bytesToInt(bytes[37], bytes[36]); // LBM

        // When NOW_APP_ID is set and currentUser.getIndex() returns 255, the live record is re-filed as a
        // stored one. The storeData flag then stays true until the next 0xA4 packet.
        if (!TextUtils.isEmpty(BleScaleData.NOW_APP_ID) && !storeData) {
            if (currentUser.getIndex() == 255) {
                Logger.info("NewWspDecoderImpl", "SDK模式 0XFF测量完成数据返回存储数据：" + ByteUtils.toHexString(bytes));
                storedData = currentData;
                storedUser = currentUser;
                storeData = true;
            }
        }
        if (storeData) { // 存储数据
            // Fills the record that the last stored 0xA4 frame built, or the live record moved
            // over above. A missing 0xA4 frame would leave that object unset.
            fillScaleData(storedData, bmi, bmr, muscleRatio, smr, LBM, waterRatio, impedance50,
                    impedance500, bodyFat, boneMass, vfat, subfat, protein, bodyAge, heartRate,
                    bodyFatScore, bodyShape, heartIndex, deviceContext.getMethod());
            ScaleResult storeBfs = createMeasure(storedData, storedUser);
            storeBfs.setMeasureType(1);
            // pendingRecords is empty on entry, so each stored batch passed to storage holds only
            // the record just added, as a list copy.
            pendingRecords.add(storeBfs);
            if (!pendingRecords.isEmpty()) {
                List<ScaleResult> results = new ArrayList<>();
                results.addAll(pendingRecords);
                storage.saveResults(results);
                Logger.info("NewWspDecoderImpl", "回调存储数据 " + pendingRecords.size() + " 条");
                if (!pendingRecords.isEmpty()) {
                    Iterator<ScaleResult> iterator = pendingRecords.iterator();
                    while (iterator.hasNext()) {
                        ScaleResult next = iterator.next();
                        Logger.info("NewWspDecoderImpl", "存储数据: " + next.toString());
                    }
                }
                // Cleared after saving, so the next stored packet starts a new one-record batch.
                pendingRecords.clear();
            }
        } else { // 实时测量数据
            fillScaleData(currentData, bmi, bmr, muscleRatio, smr, LBM, waterRatio, impedance50,
                    impedance500, bodyFat, boneMass, vfat, subfat, protein, bodyAge, heartRate,
                    bodyFatScore, bodyShape, heartIndex, deviceContext.getMethod());
            ScaleResult dataSet = createMeasure(currentData, currentUser);
            dataSet.setMeasureType(1);
            // Setting state 9 first means a repeated live report while still in state 9 is not
            // saved a second time.
            if (status != 9) {
                this.setState(9);
                storage.saveResult(dataSet);
            }
        }
    }

    /**
     * Copies the parsed values into the record. The true-resistance fields always get the raw
     * impedances.
     */
    private void fillScaleData(com.dravanex.scale.model.BleScaleData data, double bmi, int bmr,
                               double muscleRatio, double smr, double LBM, double waterRatio,
                               int impedance50, int impedance500, double bodyFat, double boneMass,
                               int vfat, double subfat, double protein, int bodyAge,
                               int heartRate, double bodyFatScore, int bodyShape, double heartIndex,
                               int method) {
        data.setBmi(bmi);
        data.setBodyfat(bodyFat);
        data.setBmr(bmr);
        data.setMuscle(muscleRatio);
        data.setMuscleMass(smr);
        data.setLbm(LBM);
        data.setWater(waterRatio);
        data.setTrueResistance50(impedance50);
        data.setTrueResistance500(impedance500);
        int impedance50Value = 0;
        int impedance500Value = 0;
        // When body fat is 0, the plain resistance fields are set to 0 even though the
        // true-resistance fields keep their values.
        if (bodyFat != 0) {
            impedance500Value = impedance500;
            impedance50Value = impedance50;
        }
        data.setResistance50(impedance50Value);
        data.setResistance500(impedance500Value);
        data.setBone(boneMass);
        data.setVisfat(vfat);
        data.setSubfat(subfat);
        data.setProtein(protein);
        data.setBodyAge(bodyAge);
        data.setHeartRate(heartRate);
        data.setScore(bodyFatScore);
        data.setBodyShape(bodyShape);
        data.setHeartIndex(heartIndex);
        data.setMethod(method);
    }

    // 每2秒重发开启wifi配网命令，最多3次
    private Runnable wifiCmdRetryTask = new Runnable() {
        @Override
        public void run() {
            // Timeline: sends go out at 0, 2 and 4 seconds. If no 0x61 reply has come, the run at
            // 6 seconds reports error 1242, sets state 21 and restores the budget.
            if (retryCount <= 0) {
                Logger.warn("NewWspDecoderImpl", "已经发送了三次启动wifi配网的命令了");
                retryCount = 3;
                callback.onErrorCode(1242);
                setState(21);
                return;
            }
            // Each resend restarts the name cursor, so a late ack cannot move the chunk sequence.
            sentIndex = 0;
            // The 0x60 start command carries the number of name chunks.
            byte[] cmd = CommandBuilder.build(0x60, wifiNameChunks.size());
            callback.onSendWifiConfig(cmd);
            retryCount -= 1;
            Logger.info("NewWspDecoderImpl", "发送开启wifi配网命令");
            handler.postDelayed(wifiCmdRetryTask, 2000L);
        }
    };

    private void handleNetConfigResult(byte[] value) {
        // Runs 3 seconds after 0x74 arrived. value[2] equal to 1 gives state 22 and a connected
        // callback, and any other value gives state 21 and error 1240.
        if (value[2] != 0x01) {
            setState(21);
            Logger.info("NewWspDecoderImpl", "秤端配网失败");
            callback.onErrorCode(1240);
        } else {
            Logger.info("NewWspDecoderImpl", "秤端配网成功");
            setState(22);
            callback.onWifiConnectStatus(true);
        }
    }

    /**
     * Type 0 sends server URL chunks with 0x6A, and any other type sends OTA URL chunks with 0x70.
     * Both share urlChunkIndex, which is reset between the two stages.
     */
    private void sendServerUrl(int type) {
        int cmdId;
        ArrayList<byte[]> chunks;
        if (type == 0) {
            cmdId = 0x6A; // server url
            chunks = serverUrlChunks;
            Logger.info("NewWspDecoderImpl", "发送设置server URL命令");
        } else {
            cmdId = 0x70; // fota url
            chunks = fotaUrlChunks;
            Logger.info("NewWspDecoderImpl", "发送设置fota lUrl命令");
        }
        // Unlike sendWifiConfig, an empty list sends nothing here, so a stage with no URL chunks
        // would get no ack.
        if (chunks == null || chunks.isEmpty()) {
            Logger.info("NewWspDecoderImpl", "构建配置服务器命令数据异常");
            return;
        }
        if (urlChunkIndex > chunks.size() - 1) {
            Logger.info("NewWspDecoderImpl", "构建配置服务器命令条数异常");
            return;
        }
        // Same numbering as the Wi-Fi chunks: the chunk at urlChunkIndex goes out with a label one
        // higher than its position.
        int[] intSet = ByteUtils.toIntArray(chunks.get(urlChunkIndex));
        urlChunkIndex += 1;
        byte[] cmd = CommandBuilder.build(cmdId, urlChunkIndex, intSet);
        callback.onSendWifiConfig(cmd);
    }

    /**
     * Snapshots selected fields of the shared user into a new object, so later edits to user do
     * not alter a record already built. The index and registered flag are not copied.
     */
    private com.dravanex.scale.model.ScaleUserModel buildUserInfo() {
        com.dravanex.scale.model.ScaleUserModel userInfo = new com.dravanex.scale.model.ScaleUserModel();
        userInfo.setUserName(user.getUserName());
        userInfo.setBirthday(user.getBirthday());
        userInfo.setWeight(user.getWeight());
        userInfo.setGender(user.getGender());
        userInfo.setUserId(user.getUserId());
        userInfo.setClothesWeight(user.getClothesWeight());
        userInfo.setAge(user.getAge());
        return userInfo;
    }

}
