/*
 * Decodes Bluetooth LE notifications from a body-composition scale and drives the scale's Wi-Fi
 * provisioning handshake. handleCharacteristic routes each notification by characteristic UUID. A
 * feature bitmask sets which fields the scale supports. A weight frame sets per-measurement flags
 * and creates a BleScaleData. Body-composition packets are queued, joined and handed to
 * parseBodyMeasure, which fills that same BleScaleData and reports it; all other frames go to
 * handleRawCommand by first byte. Wi-Fi setup starts in sendWifiSettings, which chunks the SSID,
 * password, server URL and firmware URL, after which each scale acknowledgement sends the next
 * chunk or stage, tracked by chunkIndex and chunkSentIndex.
 */
package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;
import android.util.Base64;

import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.ScaleUserModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * user, deviceContext, handler, status, setStatus, createScaleData, createMeasure, calcResistances
 * and createOriginResistances are not declared here and come from the supertypes. onDataReceived
 * is empty, so every frame enters through handleCharacteristic.
 */
public class WspDoubleDecoder extends BaseDecoder implements BleDataListener {
    /**
     * The first five unit flags come from the low five bits of byte 2 of the 0x20 0x10 reply; the
     * later flags come from bytes 3 to 6. Each keeps its last value when a later reply is too
     * short to carry it.
     */
    private boolean supportKg;
    private boolean supportLb;
    private boolean supportStAndLb;
    private boolean supportJin;
    private boolean supportSt;
    private boolean supportReset;
    private boolean supportDisSwitch;
    private boolean supportHideWeight;
    private boolean supportCloseHeartRate;
    private boolean supportBleTransfer;
    /**
     * Stays null until a 0x20 0x10 reply arrives; the Wi-Fi start task treats null as the normal
     * router mode.
     */
    private DeviceCapability deviceCapability;
    private DeviceSettings deviceSettings;
    /**
     * Holds the result sent through onEliminationMeasure until the 0x20 0x16 reply reports it
     * again through onMeasureResult.
     */
    private ScaleResult lastMeasureResult;
    /**
     * Collects stored (history) measurements and 0xFF-index measurements until the next live
     * body-composition result flushes them in one onStoredMeasures call.
     */
    private List<ScaleResult> pendingMeasures = new ArrayList<>();

    private ScaleCallback callback;
    /**
     * Picks the ratio used to scale the raw weight in weight frames; nothing in this class changes
     * it from 4.
     */
    private int weightUnitCode = 4;
    private int pendingCount = 0;
    /**
     * Picks the ratio used for the mass fields (muscle mass, lean mass, bone) in parseBodyMeasure,
     * separate from the weight frame's ratio code.
     */
    private int weightRatioCode = 4;
    /**
     * Each support flag holds 0 or 1, so it can be multiplied straight into featureDataLength;
     * these defaults apply until the feature characteristic is read, and that read overwrites all
     * of them.
     */
    private int supportWeight = 1;
    private int supportBalance = 1;
    private int supportBodyFat = 1;
    private int supportHeartRate = 1;
    private int supportBodyShape = 1;
    private int supportVisceralFat = 1;
    private int supportMuscle = 0;
    private int supportBmi = 1;
    private int supportResistance = 1;
    private int supportBoneMass = 0;
    private int supportWater = 0;
    /**
     * Sum of per-field byte counts for the supported fields plus 4; see the worked total where it
     * is computed.
     */
    private int featureDataLength;
    private int supportBodyAge = 1;
    private int supportProtein = 1;
    private int supportScore = 1;
    private int supportSubfat = 1;
    private int supportBmr = 1;
    private int supportLbm = 1;
    private int supportTrueResistance = 1;
    private int supportMuscleMass = 0;
    private int supportEightPolar = 1;
    private int supportDualMode = 1;
    /**
     * Set by each weight frame and read later by parseBodyMeasure, so a weight frame must arrive
     * before the body-composition packets it belongs to.
     */
    private boolean isStoredData;
    private boolean isRealTimeData = false;
    /**
     * Pregnancy flag and left-side weight persist across frames; a frame of 18 bytes or fewer
     * leaves both at the previous frame's values.
     */
    private boolean isPregnantWoman = false;
    private double leftWeight = 0;
    /**
     * Live measurement and its user copy, created by a stable live weight frame and completed by
     * parseBodyMeasure.
     */
    private BleScaleData scaleData;
    /**
     * Stored-history measurement and its user copy, kept apart from the live pair so a stored
     * record cannot overwrite the live one in progress.
     */
    private BleScaleData eightScaleData;
    private ScaleUserModel scaleUserInfo;
    private ScaleUserModel eightScaleUserInfo;

    /**
     * 连续发送的命令的次数
     */
    private int retryCount = 3;
    /**
     * One-based count of server-URL or firmware-URL chunks sent; shared by both stages and reset
     * to 0 before each stage starts.
     */
    private int chunkSentIndex = 0;
    /**
     * One-based count of SSID or password chunks sent; reset to 0 by the start task and again
     * before the password stage.
     */
    private int chunkIndex;
    /**
     * Chunk lists built by sendWifiSettings; they are null until that method succeeds, and the
     * reply handlers check for null before use.
     */
    private ArrayList<byte[]> wifiNameChunks;
    private ArrayList<byte[]> wifiPasswordChunks;
    private ArrayList<byte[]> serverUrlChunks;
    private ArrayList<byte[]> fotaUrlChunks;
    /**
     * Scale encryption key, sent as the single 0x72 payload after the firmware URL stage.
     */
    private String encryptKey;
    /**
     * Body-composition packets in arrival order; cleared by every weight frame that is parsed past
     * its early returns, so leftovers from an earlier measurement cannot join a new one.
     */
    private ConcurrentLinkedQueue<byte[]> measureQueue = new ConcurrentLinkedQueue<>();
    /**
     * Wi-Fi info packets from 0x56 frames, joined once the last packet of a set arrives.
     */
    private ConcurrentLinkedQueue<byte[]> wifiPacketQueue = new ConcurrentLinkedQueue<>();

    /**
     * Keeps its own callback reference and builds DeviceSettings from the context's device info
     * and the global measure-mode config value at construction time.
     */
    public WspDoubleDecoder(DeviceContext deviceContext, ScaleUserModel userInfo, ScaleCallback callback) {
        super(deviceContext, userInfo, callback);
        this.callback = callback;
        //初始化设备设置数据
        deviceSettings = new DeviceSettings();
        deviceSettings.setDeviceInfo(deviceContext.getDeviceInfo());
        deviceSettings.setMeasureMode(BleConfigProvider.getInstance().getConfig().getConfigValue());
    }

    /**
     * Sends the 0x60 start command and reposts itself every 2000 ms until a 0x61 reply removes it.
     * With retryCount at 3, the runs send at counts 3, 2 and 1; the fourth run, about 6 s after
     * the first, sees 0, reports 1242 with status 21 and restores the count to 3 for the next
     * attempt.
     */
    private Runnable wifiStartRetryTask = new Runnable() {
        @Override
        public void run() {
            if (retryCount <= 0) {
                Logger.error("WspDoubleDecoderImpl", "已经发送了三次启动wifi配网的命令了");
                callback.onStatusCode(1242);
                setStatus(21);
                retryCount = 3;
                return;
            }
            // Restarting the SSID chunk sequence from the first chunk on every send makes a retry
            // start the name stage afresh.
            chunkIndex = 0;
            byte[] cmd;
            // Japan-router support picks mode one or two from the context's alternate flag;
            // without capability data, or without that support, the command carries no mode byte.
            int RouterMode = DeviceCapability.ROUTER_MODE_NORMAL;
            if (deviceCapability != null && deviceCapability.isSupportJapanRouter()) {
                if (deviceContext.isAlternateRouterMode()) {
                    RouterMode = DeviceCapability.ROUTER_MODE_TWO;
                } else {
                    RouterMode = DeviceCapability.ROUTER_MODE_ONE;
                }
            }
            if (RouterMode == DeviceCapability.ROUTER_MODE_TWO) {
                cmd = CommandBuilder.buildCommand(0x60, wifiNameChunks.size(), 2);
            } else if (RouterMode == DeviceCapability.ROUTER_MODE_ONE) {
                cmd = CommandBuilder.buildCommand(0x60, wifiNameChunks.size(), 1);
            } else {
                cmd = CommandBuilder.buildCommand(0x60, wifiNameChunks.size());
            }
            callback.writeCommand(cmd);
            // Decremented after each send, so the check at the top counts sends, not runs.
            retryCount--;
            Logger.log("WspDoubleDecoderImpl", "发送开启wifi配网命令 RouterMode: " + RouterMode);
            handler.postDelayed(wifiStartRetryTask, 2000);
        }
    };

    /**
     * setIndex for a measurement is applied to the object returned by user.clone(), not to user
     * itself.
     */
    private ScaleUserModel cloneScaleUserInfo() {
        return user.clone();
    }

    /**
     * 发送WIFI配网的参数
     *
     * @param isWifiName 是否是WIFI名称
     */
    private void sendWifiCredential(boolean isWifiName) {
        // Sends one chunk: 0x62 for the SSID or 0x66 for the password, with the one-based sequence
        // number taken from chunkIndex after incrementing it. With three SSID chunks, the first
        // call sends chunk 0 as sequence 1, and each 0x63 acknowledgement sends the next one until
        // chunkIndex reaches 3.
        byte[] cmd;
        String cmdLog = "发送设置wifi密码命令";
        int reviseCmd = 0x66;
        ArrayList wifiChunks = wifiPasswordChunks;
        if (isWifiName) {
            reviseCmd = 0x62;
            cmdLog = "发送设置wifi名称命令";
            wifiChunks = wifiNameChunks;
        }
        Logger.log("WspDoubleDecoderImpl", cmdLog);

        // A null list means sendWifiSettings has not run; nothing is sent and the handshake
        // stalls.
        if (wifiChunks == null) {
            Logger.log("WspDoubleDecoderImpl", "构建WIFI配网命令数据异常");
            return;
        }

        if (!wifiChunks.isEmpty()) {
            // Guards against an acknowledgement arriving after the last chunk was already sent.
            if (this.chunkIndex > (wifiChunks.size() - 1)) {
                Logger.log("WspDoubleDecoderImpl", "构建WIFI配网命令条数异常");
                return;
            }
            byte[] chunk = (byte[]) wifiChunks.get(this.chunkIndex);
            int[] wifiNameIntArray = ByteUtils.toIntArray(chunk);
            cmd = CommandBuilder.build(reviseCmd, ++chunkIndex, wifiNameIntArray);
        } else {
            // 列表为空时只发送序号
            cmd = CommandBuilder.build(reviseCmd, ++chunkIndex);
        }
        callback.writeCommand(cmd);
    }

    /**
     * 发送服务器数据
     * 发送OTA地址的数据
     */
    private void sendServerUrl(int type) {
        // Sends one URL chunk: type 0 sends a server chunk as 0x6A and any other type sends a
        // firmware chunk as 0x70. Unlike the credential sender, an empty list sends nothing.
        byte[] cmd;
        String cmdLog = "发送设置server URL命令";
        int reviseCmd = 0x6A;
        ArrayList chunks = serverUrlChunks;
        if (type != 0) {
            reviseCmd = 0x70;
            chunks = fotaUrlChunks;
            cmdLog = "发送设置fota lUrl命令";
        }
        Logger.log("WspDoubleDecoderImpl", cmdLog);
        if (chunks == null || chunks.isEmpty()) {
            Logger.log("WspDoubleDecoderImpl", "构建配置服务器命令数据异常");
            return;
        }
        // chunkSentIndex is one-based after sending, so a value equal to the list size means every
        // chunk has gone.
        if (chunkSentIndex > (chunks.size() - 1)) {
            Logger.log("WspDoubleDecoderImpl", "构建配置服务器命令条数异常");
            return;
        }
        byte[] chunk = (byte[]) chunks.get(chunkSentIndex);
        int[] byteChunks = ByteUtils.toIntArray(chunk);
        cmd = CommandBuilder.build(reviseCmd, ++chunkSentIndex, byteChunks);
        callback.writeCommand(cmd);
    }

    /**
     * 处理wifi配网的结果，1成功，其他值失败
     */
    private void handleWifiConfigResult(byte[] response) {
        // Only a byte 2 of 1 counts as success (status 22); any other value gives status 21 and
        // code 1240. It runs 3000 ms after the 0x74 frame, on the handler.
        if (response[2] != 0x01) {
            setStatus(21);
            Logger.log("WspDoubleDecoderImpl", "秤端配网失败");
            this.callback.onStatusCode(1240);
        } else {
            Logger.log("WspDoubleDecoderImpl", "秤端配网成功");
            setStatus(22);
            this.callback.onWifiConfigSuccess();
        }
    }

    /**
     * Left empty; notifications are delivered through handleCharacteristic instead.
     */
    @Override
    public void onDataReceived(UUID uuid, byte[] value) {

    }

    /**
     * The UUIDs compared below are 16-bit Bluetooth SIG characteristic codes on the standard base
     * UUID, matched as lowercase strings. The status argument is passed on to handleRawCommand and
     * is used as the user index in the access reply.
     */
    public void handleCharacteristic(BluetoothGattCharacteristic characteristic, int status) {
        byte[] response = characteristic.getValue();
        if (response == null)
            return;
        if (characteristic.getUuid().toString().equals("00002a9b-0000-1000-8000-00805f9b34fb")) {
            // 支持特性值
            if (response.length < 4) {
                return;
            }
            // Needs 4 bytes for the 32-bit mask; response[3] is passed first and response[0] last,
            // and each flag below is one bit of the result. Bits 11 to 17 are not read.
            long supportAttribute = ByteUtils.bytesToLong(response[3], response[2], response[1], response[0]);
            supportWeight = (int) (supportAttribute & 0x1L);
            supportBalance = (int) ((supportAttribute >> 1) & 0x1L);
            supportBodyFat = (int) ((supportAttribute >> 2) & 0x1L);
            supportHeartRate = (int) ((supportAttribute >> 3) & 0x1L);
            supportBodyShape = (int) ((supportAttribute >> 4) & 0x1L);
            supportVisceralFat = (int) ((supportAttribute >> 5) & 0x1L);
            supportMuscle = (int) ((supportAttribute >> 6) & 0x1L);
            supportBmi = (int) ((supportAttribute >> 7) & 0x1L);
            supportResistance = (int) ((supportAttribute >> 8) & 0x1L);
            supportBoneMass = (int) ((supportAttribute >> 9) & 0x1L);
            supportWater = (int) ((supportAttribute >> 10) & 0x1L);
            supportBodyAge = (int) ((supportAttribute >> 18) & 0x1L);
            supportProtein = (int) ((supportAttribute >> 19) & 0x1L);
            supportScore = (int) ((supportAttribute >> 20) & 0x1L);
            supportSubfat = (int) ((supportAttribute >> 21) & 0x1L);
            supportBmr = (int) ((supportAttribute >> 22) & 0x1L);
            supportLbm = (int) ((supportAttribute >> 23) & 0x1L);
            supportTrueResistance = (int) ((supportAttribute >> 24) & 0x1L);
            supportMuscleMass = (int) ((supportAttribute >> 25) & 0x1L);
            supportEightPolar = (int) ((supportAttribute >> 26) & 0x1L);
            supportDualMode = (int) ((supportAttribute >> 27) & 0x1L);

            // The weight flag adds 7 and each other listed flag adds its field width; muscle,
            // bone, water and muscle-mass flags add nothing. With every listed flag at 1 the total
            // is 4+7+2+2+2+2+4+1+1+1+2+2+2+1+2+1+1+2 = 39.
            featureDataLength = 4 + supportWeight * 7
                    + supportBodyFat * 2 + supportHeartRate * 2 + supportVisceralFat * 2
                    + supportBodyShape * 2 + supportResistance * 4 + supportProtein * 1
                    + supportLbm * 1 + supportBmr * 1 + supportScore * 2 + supportBodyAge * 2 + supportBmi * 2 + supportBalance * 1
                    + supportTrueResistance * 2 + supportEightPolar * 1 + supportDualMode * 1 + supportSubfat * 2;

            Logger.log("WspDoubleDecoderImpl", "人体成分支持属性回复结果=" + ByteUtils.toHexString(response));
            // Status 5 is set only after both feature callbacks have run.
            this.callback.onFeatureRead();
            this.callback.onFeatureReadFinished();
            setStatus(5);
        } else if (characteristic.getUuid().toString().equals("00002a9d-0000-1000-8000-00805f9b34fb")) {
            //称重数据
            if (response.length < 3) {
                return;
            }
            // A frame needs 3 bytes, the control byte plus two weight bytes. The byte is
            // sign-extended when widened, but each flag is masked with 1 after the shift, so bit 7
            // still reads as 0 or 1.
            int controlInfo = response[0];
            //第4位标识是否是存储数据 1-存储数据
            //第5位标识数据是实时数据还是稳定数据，0-实时数据，1-稳定/测量数据
            //第6位是否标识启动测脂
            //第7位标识是否启动心率测量
            //是否是存储数据
            isStoredData = ((controlInfo >> 4) & 0x1) == 1;
            Logger.log("WspDoubleDecoderImpl", "是否是存储数据：" + isStoredData);
            //是否是实时数据,0-实时数据，1-稳定/测量数据
            isRealTimeData = ((controlInfo >> 5) & 0x1) == 0;
            Logger.log("WspDoubleDecoderImpl", "是否是实时数据：" + isRealTimeData);
            //启动测脂
            boolean isMeasureFat = (controlInfo >> 6 & 0x1) == 1;
            Logger.log("WspDoubleDecoderImpl", "是否启动测脂：" + isMeasureFat);
            //可以测量心率
            boolean canMeasureHeart = (controlInfo >> 7 & 0x1) == 1;
            Logger.log("WspDoubleDecoderImpl", "是否启动心率：" + canMeasureHeart);

            // A zero ratio leaves weight at 0, and that 0 is still reported by the branches below.
            double realWeightRatio = WeightRatioUtils.getRatio(weightUnitCode);
            double weight = 0;
            if (realWeightRatio != 0) {
                // Raw weight comes from bytes 1 and 2, with byte 2 passed first.
                int weightInt = ByteUtils.bytesToInt(response[2], response[1]);
                weight = WeightRatioUtils.calcWeight(weightInt, realWeightRatio);
            } else {
                Logger.log("WspDoubleDecoderImpl", "KG体重分辨率错误，realWeightRatio=" + realWeightRatio + "，weightRatio" + weightUnitCode);
            }

            //实时测脂启动的时候，返回实时体重
            if (isMeasureFat) {
                // While fat measurement runs, the weight is reported as both real-time and final
                // with status 7. The return skips stable parsing and leaves measureQueue
                // uncleared.
                callback.onRealTimeWeight(weight, isPregnantWoman, false, 0, leftWeight);
                callback.onWeight(weight);
                setStatus(7);
                return;
            }
            //实时测量心率
            if (canMeasureHeart) {
                // During heart-rate measurement a zero weight is not reported, but status 8 is
                // still set.
                if (weight > 0) {
                    callback.onRealTimeWeight(weight, isPregnantWoman, false, 0, leftWeight);
                    callback.onWeight(weight);
                }
                setStatus(8);
                return;
            }

            // Frames under 13 bytes stop here, after the flags are updated but without clearing
            // measureQueue.
            byte[] remainData = new byte[response.length];
            if (remainData.length < 13) {
                return;
            }
            System.arraycopy(response, 0, remainData, 0, response.length);
            // Bytes 15 to 17 exist only in frames of 18 bytes or more. Bit 0 of byte 15 is the
            // pregnancy flag.
            if (remainData.length > 17) {
                isPregnantWoman = (remainData[15] & 0Xff & 0x01) == 1;
                int leftWeightTemp = ByteUtils.bytesToInt(remainData[17], remainData[16]);
                Logger.log("WspDoubleDecoderImpl", "左重量为：" + leftWeightTemp);
                // A raw value of 255 keeps the previous left weight; otherwise it is scaled by
                // 0.1, so a raw 523 gives 52.3.
                if (leftWeightTemp != 255) {
                    leftWeight = leftWeightTemp * 0.1;
                }
            }
            Logger.log("WspDoubleDecoderImpl", "isPregnantWoman=" + isPregnantWoman + ",leftWeight=" + leftWeight);
            // Real-time frames only report weight with status 6 and create no BleScaleData.
            if (isRealTimeData) {
                setStatus(6);
                callback.onRealTimeWeight(weight, isPregnantWoman, false, 0, leftWeight);
            } else {
                // BMI from bytes 11 and 12 in tenths: a raw 215 gives 21.5.
                double bmiSource = ByteUtils.bytesToInt(remainData[12], remainData[11]) * 0.1;

                // Year from bytes 3 and 4, then one byte each for month (1-based on the wire,
                // hence minus one), day, hour, minute and second. The millisecond field keeps its
                // value from getInstance.
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, ByteUtils.bytesToInt(remainData[4], remainData[3]));
                cal.set(Calendar.MONTH, remainData[5] - 1);
                cal.set(Calendar.DATE, remainData[6]);
                cal.set(Calendar.HOUR_OF_DAY, remainData[7]);
                cal.set(Calendar.MINUTE, remainData[8]);
                cal.set(Calendar.SECOND, remainData[9]);
                // The zone and DST offsets are added to the instant, so in a zone at UTC+8 a wire
                // time of 10:00 reads as 18:00 local afterwards.
                cal.add(Calendar.MILLISECOND, cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET));

                // The user slot is unsigned, so a byte of 0xFF gives 255, the index checked later
                // for SDK-mode records.
                int userIndex = remainData[10] & 0xff;
                Date stabilizerMeasureTime = null;
                // A time later than now, or more than 365 days old, is replaced with the current
                // time. 365*24*60*60 is 31,536,000, which fits in an int; the 1000L factor makes
                // the final product a long, 31,536,000,000 ms.
                long nowTime = System.currentTimeMillis();
                //测量时间晚于当前时间或早于当前时间一年以上时，使用系统当前时间
                if (!(cal.getTimeInMillis() <= nowTime && nowTime - cal.getTimeInMillis() <= 365 * 24 * 60 * 60 * 1000L)) {
                    stabilizerMeasureTime = new Date(nowTime);
                } else {
                    stabilizerMeasureTime = cal.getTime();
                }

                // Stored records fill the eight-prefixed pair and live records fill the plain
                // pair. createScaleData gets the current time, which is then replaced with the
                // checked measurement time.
                if (isStoredData) {
                    eightScaleData = createScaleData(weight, Calendar.getInstance().getTime(), 0, 0, true);
                    eightScaleUserInfo = cloneScaleUserInfo();
                    eightScaleData.setBmi(bmiSource);
                    eightScaleData.setPregnantWoman(isPregnantWoman);
                    eightScaleData.setLeftWeight(leftWeight);
                    eightScaleData.setMeasureTime(stabilizerMeasureTime);
                    eightScaleUserInfo.setIndex(userIndex);
                } else {
                    scaleData = createScaleData(weight, Calendar.getInstance().getTime(), 0, 0, true);
                    scaleUserInfo = cloneScaleUserInfo();
                    scaleData.setBmi(bmiSource);
                    scaleData.setPregnantWoman(isPregnantWoman);
                    scaleData.setLeftWeight(leftWeight);
                    scaleData.setMeasureTime(stabilizerMeasureTime);
                    scaleUserInfo.setIndex(userIndex);
                    // Reached only when isMeasureFat is false, since that case returned earlier,
                    // so every live stable frame fires onWeight.
                    if (!isMeasureFat) {
                        callback.onWeight(weight);
                    }
                }
            }
            Logger.log("WspDoubleDecoderImpl", "体重返回数据：" + ByteUtils.toHexString(response));
            Logger.log("WspDoubleDecoderImpl", "清除bodyDatas数据");
            // Clearing here lets the body-composition packets that follow start from an empty
            // queue.
            measureQueue.clear();
        } else if (characteristic.getUuid().toString().equals("00002a9c-0000-1000-8000-00805f9b34fb")) {
            // The number of packets joined depends on electrode type: 2 for standard scales, 3 for
            // eight-electrode scales and 4 for eight-electrode dual-mode scales.
            measureQueue.offer(response);
            Logger.log("WspDoubleDecoderImpl", "人体成分返回数据：" + ByteUtils.toHexString(response) + "---数据包数---" + measureQueue.size());
            if (this.deviceContext.isEightElectrode()) {
                if (this.deviceContext.isDualMode()) {
                    // The packets are joined in arrival order. Anything under 79 bytes is dropped;
                    // the packets were already polled, so the next packet starts a new set. 79
                    // bytes covers offset 78, the last one parseResistance reads in dual mode.
                    if (measureQueue.size() == 4) {
                        byte[] b0 = measureQueue.poll();
                        byte[] b1 = measureQueue.poll();
                        byte[] b2 = measureQueue.poll();
                        byte[] b3 = measureQueue.poll();
                        int dataLength = b0.length + b1.length + b2.length + b3.length;
                        byte[] responseTotal = new byte[dataLength];
                        System.arraycopy(b0, 0, responseTotal, 0, b0.length);
                        System.arraycopy(b1, 0, responseTotal, (b0.length), b1.length);
                        System.arraycopy(b2, 0, responseTotal, (b1.length + b0.length), b2.length);
                        System.arraycopy(b3, 0, responseTotal, (b2.length + b1.length + b0.length), b3.length);

                        //数据长度不足时不解析
                        if (dataLength < 79) {
                            // The dropped set is not retried; a fresh weight frame and packets are
                            // needed.
                            return;
                        }
                        parseBodyMeasure(responseTotal, true, true);
                    }
                } else {
                    // The 59-byte minimum matches the highest single-mode resistance offset, 58,
                    // in parseResistance.
                    if (measureQueue.size() == 3) {
                        byte[] b0 = measureQueue.poll();
                        byte[] b1 = measureQueue.poll();
                        byte[] b2 = measureQueue.poll();
                        int dataLength = b0.length + b1.length + b2.length;
                        byte[] responseTotal = new byte[dataLength];
                        System.arraycopy(b0, 0, responseTotal, 0, b0.length);
                        System.arraycopy(b1, 0, responseTotal, (b0.length), b1.length);
                        System.arraycopy(b2, 0, responseTotal, (b1.length + b0.length), b2.length);
                        //数据长度不足时不解析
                        if (dataLength < 59) {
                            return;
                        }
                        parseBodyMeasure(responseTotal, true, false);
                    }
                }
            } else {
                // The 39-byte minimum covers offset 38, the last byte parseBodyMeasure reads; the
                // eight-electrode flags are passed as false, so resistances are skipped.
                if (measureQueue.size() == 2) {
                    byte[] b0 = measureQueue.poll();
                    byte[] b1 = measureQueue.poll();
                    int dataLength = b0.length + b1.length;
                    byte[] responseTotal = new byte[dataLength];

                    System.arraycopy(b0, 0, responseTotal, 0, b0.length);
                    System.arraycopy(b1, 0, responseTotal, (b0.length), b1.length);
                    //数据长度不足时不解析
                    if (dataLength < 39) {
                        return;
                    }
                    parseBodyMeasure(responseTotal, false, false);
                }
            }
        } else if (characteristic.getUuid().toString().equals("00002a9f-0000-1000-8000-00805f9b34fb")) {
            // Control-point replies start with 0x20; byte 1 selects 0x01 registration or 0x02
            // access, and any other value is ignored.
            if (response.length >= 3 && response[0] == 0x20) {
                if (response[1] == 0x01) {
                    UserRegisterResult userRegisterResult = new UserRegisterResult();
                    // Success needs byte 2 equal to 1 and a fourth byte holding the assigned slot;
                    // without it the result is a failure even when byte 2 is 1.
                    boolean isSuccess = response[2] == 0x01 && response.length > 3;
                    userRegisterResult.setSuccess(isSuccess);
                    if (isSuccess) {
                        userRegisterResult.setUserIndex(response[3] & 0xff);
                        userRegisterResult.setUserId(this.user.getUserId());
                        // The slot is written to the shared user, so later clones made by
                        // cloneScaleUserInfo carry it.
                        this.user.setIndex(response[3] & 0xff);
                        this.user.setRegistered(true);
                        callback.onUserRegistered();
                        Logger.log("WspDoubleDecoderImpl", "注册用户成功,userIndex=" + (response[3] & 0xff));
                    } else {
                        userRegisterResult.setUserId(this.user.getUserId());
                        Logger.log("WspDoubleDecoderImpl", "注册用户失败，超过秤端最大用户");
                    }
                    callback.onRegisterResult(userRegisterResult);
                } else if (response[1] == 0x02) {
                    UserAccessResult accessResult = new UserAccessResult();
                    // The access result carries the status argument as its user index and byte 2
                    // unsigned as its result code.
                    accessResult.setUserIndex(status);
                    accessResult.setResult(response[2] & 0xff);
                    callback.onAccessResult(accessResult);
                    Logger.log("WspDoubleDecoderImpl", "用户(" + status + ")访问结果：" + (response[2] & 0xff) + "，1-访问成功 4-访问失败(UserIndex 错误）5-访问失败（Key错误)");
                }
            }
        } else if (characteristic.getUuid().toString().equals("00002a25-0000-1000-8000-00805f9b34fb")) {
            // The whole value is converted to the serial-number string.
            String sn = ByteUtils.bytesToString(response);
            Logger.log("WspDoubleDecoderImpl", "读取的SN=" + sn);
            callback.onSerialNumber(sn);
        } else {
            // Every other characteristic, including the vendor command channel, is decoded by its
            // first byte.
            handleRawCommand(response, status);
        }
    }

    /**
     * Writes each argument into bodyData by position, and the same two resistances go to both the
     * true and the plain resistance fields. Callers pass values in the order parseBodyMeasure
     * decodes them; the visitor branch passes zeros for everything except time, the two
     * resistances and method.
     */
    private void fillBodyData(BleScaleData bodyData, Date stableTime, int bmrPro, double musclePro, double muscleMassPro,
                              double lbmCoefficientPro, double waterPro, int tempResistancePro, int resistance2Pro, double bodyFatPro,
                              double boneMPro, int visceralFatPro, double svfatPro, double proteinPro, int bodyAgePro, int heartRatePro,
                              double heartIndexPlus, int localBodyShapePro, double bodyShape, int method) {
        bodyData.setBodyfat(bodyFatPro);
        bodyData.setMeasureTime(stableTime);
        bodyData.setBmr(bmrPro);
        bodyData.setMuscle(musclePro);
        bodyData.setMuscleMass(muscleMassPro);
        bodyData.setLbm(lbmCoefficientPro);
        bodyData.setWater(waterPro);
        bodyData.setTrueResistance50(tempResistancePro);
        bodyData.setTrueResistance500(resistance2Pro);
        bodyData.setResistance50(tempResistancePro);
        bodyData.setResistance500(resistance2Pro);
        bodyData.setBone(boneMPro);
        bodyData.setVisfat(visceralFatPro);
        bodyData.setSubfat(svfatPro);
        bodyData.setProtein(proteinPro);
        bodyData.setBodyAge(bodyAgePro);
        bodyData.setHeartRate(heartRatePro);
        bodyData.setScore(heartIndexPlus);
        bodyData.setBodyShape(localBodyShapePro);
        bodyData.setHeartIndex(bodyShape);
        bodyData.setMethod(method);

    }

    /**
     * 解析测量数据
     *
     * @param response 返回的数据，至少包含第1包和第2包的数据
     */
    private void parseBodyMeasure(byte[] response, boolean isSupportEightPolar, boolean isSupportDualMode) {

        // Precondition: a stable weight frame with the same stored flag must already have created
        // scaleData or eightScaleData, because the fields are filled into that object. Percentages
        // use a fixed 0.1 scale, while mass fields use the ratio from weightRatioCode.
        double realWeightRatio = WeightRatioUtils.getRatio(weightRatioCode);

        /* ---------------- 体成分数据BEGIN -------------------- */
        double bodyFatPro = ByteUtils.bytesToInt(response[3], response[2]) * 0.1;

        // The date starts one byte later than in the weight frame: year in bytes 4 and 5, then
        // month to second in bytes 6 to 10, with the same zone shift and 365-day window.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, ByteUtils.bytesToInt(response[5], response[4]));
        cal.set(Calendar.MONTH, response[6] - 1);
        cal.set(Calendar.DATE, response[7]);
        cal.set(Calendar.HOUR_OF_DAY, response[8]);
        cal.set(Calendar.MINUTE, response[9]);
        cal.set(Calendar.SECOND, response[10]);
        cal.add(Calendar.MILLISECOND, cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET));

        Date stableTime = null;
        // If the time is out of range, the current time is used and the rejected time is logged.
        long nowTime = System.currentTimeMillis();
        //测量时间晚于当前时间或早于当前时间一年以上时，使用系统当前时间
        if (!(cal.getTimeInMillis() <= nowTime && nowTime - cal.getTimeInMillis() <= 365 * 24 * 60 * 60 * 1000L)) {
            stableTime = new Date(nowTime);
            Logger.log("WspDoubleDecoderImpl", "秤返回的异常时间戳：" + cal.getTime().toString());
        } else {
            stableTime = cal.getTime();
        }

        Logger.log("WspDoubleDecoderImpl", "收到数据时间戳:", stableTime.getTime());
        // The byte pairs that follow are passed high byte first: BMR in 12 and 13, muscle in 14
        // and 15, muscle mass in 16 and 17, lean mass in 18 and 19, water in 20 and 21.
        int bmrPro = ByteUtils.bytesToInt(response[13], response[12]);
        double musclePro = ByteUtils.bytesToInt(response[15], response[14]) * 0.1;
        double muscleMassPro = ByteUtils.bytesToInt(response[17], response[16]) * realWeightRatio;
        double lbmCoefficientPro = ByteUtils.bytesToInt(response[19], response[18]) * realWeightRatio;
        double waterPro = ByteUtils.bytesToInt(response[21], response[20]) * 0.1;

        int tempResistancePro;
        int resistance2Pro;
        // Scrambled devices send two raw values that are recombined as 3·r500 − 1.5·r50 and
        // 1.5·r50 − r500, rounded half up through BigDecimal. With r50 = 301 and r500 = 200 this
        // gives 600 − 451.5 = 148.5 → 149 and 451.5 − 200 = 251.5 → 252.
        if (this.deviceContext.isResistanceScrambled()) {
            //取出原始阻抗
            int res50 = ByteUtils.bytesToInt(response[23], response[22]);
            int res500 = ByteUtils.bytesToInt(response[25], response[24]);
            Logger.log("WspDoubleDecoderImpl", " 收到阻抗resistance50=" + res50 + ",resistance500=" + res500);
            //换算后的阻抗
            tempResistancePro = new BigDecimal(String.valueOf(res500 * 3 - res50 * 1.5)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
            resistance2Pro = new BigDecimal(String.valueOf(res50 * 1.5 - res500)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        } else {
            tempResistancePro = ByteUtils.bytesToInt(response[23], response[22]);
            resistance2Pro = ByteUtils.bytesToInt(response[25], response[24]);
        }
        Logger.log("WspDoubleDecoderImpl", "阻抗是否扰乱:" + this.deviceContext.isResistanceScrambled() + "收到阻抗:resistance50=" + tempResistancePro + ",resistance500=" + resistance2Pro);


        // Bone in bytes 26 and 27, visceral fat in byte 28, subcutaneous fat in 29 and 30, protein
        // in 31 and 32, body age in 33, heart rate in 34, the two-byte value in 35 and 36, and
        // single bytes at 37 and 38.
        double boneMPro = ByteUtils.bytesToInt(response[27], response[26]) * realWeightRatio;
        int bodyAgePro = response[33] & 0xff;
        double proteinPro = ByteUtils.bytesToInt(response[32], response[31]) * 0.1;
        double heartIndexPlus = ByteUtils.bytesToInt(response[36], response[35]) * 0.1;
        int localBodyShapePro = response[37] & 0xff;
        int heartRatePro = response[34] & 0xff;
        double bodyShape = (response[38] & 0xff) * 0.1;
        int visceralFatPro = response[28] & 0xff;
        double svfatPro = ByteUtils.bytesToInt(response[30], response[29]) * 0.1;

        // 存储数据
        if (isStoredData) {
            // A stored record is completed and queued without any callback; it waits for the next
            // live result to flush it. parseResistance runs after fillBodyData, so its method of 7
            // wins.
            fillBodyData(eightScaleData, stableTime, bmrPro, musclePro, muscleMassPro, lbmCoefficientPro, waterPro,
                    tempResistancePro, resistance2Pro, bodyFatPro, boneMPro, visceralFatPro, svfatPro, proteinPro, bodyAgePro, heartRatePro,
                    heartIndexPlus, localBodyShapePro, bodyShape, this.deviceContext.getMethod());
            if (isSupportEightPolar) {
                parseResistance(eightScaleData, response, isSupportDualMode);
            }
            ScaleResult storeResult = createMeasure(eightScaleData, eightScaleUserInfo);
            storeResult.setMeasureType(1);
            pendingMeasures.add(storeResult);
            Logger.log("WspDoubleDecoderImpl", "人体成分返回存储数据：" + ByteUtils.toHexString(response));
        } else {
            // With an app id set, a live record from user slot 0xFF is treated like a stored
            // record: it is queued, flushed at once with any earlier stored ones, and no live
            // result is reported.
            boolean is0XFF = false;
            if (!TextUtils.isEmpty(BleScaleData.NOW_APP_ID)
                    && scaleUserInfo.getIndex() == 0XFF) {
                fillBodyData(scaleData, stableTime, bmrPro, musclePro, muscleMassPro, lbmCoefficientPro, waterPro,
                        tempResistancePro, resistance2Pro, bodyFatPro, boneMPro, visceralFatPro, svfatPro, proteinPro, bodyAgePro, heartRatePro,
                        heartIndexPlus, localBodyShapePro, bodyShape, this.deviceContext.getMethod());
                if (isSupportEightPolar) {
                    parseResistance(scaleData, response, isSupportDualMode);
                }
                ScaleResult storeResult = createMeasure(scaleData, scaleUserInfo);
                storeResult.setMeasureType(1);
                pendingMeasures.add(storeResult);
                is0XFF = true;
                Logger.log("WspDoubleDecoderImpl", "SDK模式 0XFF测量完成数据返回存储数据：" + ByteUtils.toHexString(response));
            }

            // The list is copied before the callback and then cleared, so the callback keeps a
            // list that the clear does not empty.
            if (!pendingMeasures.isEmpty()) {
                List<ScaleResult> results = new ArrayList<>();
                results.addAll(pendingMeasures);
                callback.onStoredMeasures(results);
                pendingMeasures.clear();
            }

            if (is0XFF) {
                return;
            }

            if (this.deviceContext.isGuestFitSupported()) {
                if (scaleUserInfo.isVisitor()) {
                    // On a visitor measurement with guest fitting, only the time, the two
                    // resistances and the method are kept; all body values are zero.
                    Logger.log("WspDoubleDecoderImpl", "当前为八电极支持游客拟合设备，在游客模式下测量!");
                    // 游客模式下只保留阻抗
                    fillBodyData(scaleData, stableTime, 0, 0, 0, 0, 0,
                            tempResistancePro, resistance2Pro, 0, 0, 0, 0, 0, 0, 0,
                            0, 0, 0, this.deviceContext.getMethod());
                } else {
                    fillBodyData(scaleData, stableTime, bmrPro, musclePro, muscleMassPro, lbmCoefficientPro, waterPro,
                            tempResistancePro, resistance2Pro, bodyFatPro, boneMPro, visceralFatPro, svfatPro, proteinPro, bodyAgePro, heartRatePro,
                            heartIndexPlus, localBodyShapePro, bodyShape, this.deviceContext.getMethod());
                }
            } else {
                fillBodyData(scaleData, stableTime, bmrPro, musclePro, muscleMassPro, lbmCoefficientPro, waterPro,
                        tempResistancePro, resistance2Pro, bodyFatPro, boneMPro, visceralFatPro, svfatPro, proteinPro, bodyAgePro, heartRatePro,
                        heartIndexPlus, localBodyShapePro, bodyShape, this.deviceContext.getMethod());
            }

            boolean isElimination = false;
            //先判断是否要计算八电极
            if (isSupportEightPolar) {
                // If the scale sent eight-electrode resistances but no body-fat value, the body
                // data is computed locally by calcEightData, and the result is marked as an
                // elimination result.
                parseResistance(scaleData, response, isSupportDualMode);
                if (scaleData.getBodyfat() == 0 && scaleData.getResistanceLH20() > 0) {
                    Logger.log("WspDoubleDecoderImpl", "八电极秤端测量数据没有体脂率但有阻抗！");
                    scaleData.calcEightData(scaleUserInfo, BleScaleData.CATEGORY_DOUBLE_EIGHT);
                    isElimination = true;
                }
            }

            //再判断是否支持算法淘汰
            ScaleResult result = createMeasure(scaleData, scaleUserInfo);
            // Here status is the inherited field, not a parameter. Once it is 9, later body sets
            // are not reported again until status changes.
            result.setMeasureType(1);
            if (status != 9) {
                //如果支持算法淘汰，就走算法淘汰的逻辑
                if (isElimination && this.deviceContext.isGuestFitSupported()) {
                    // The elimination path runs only for locally computed results on guest-fit
                    // devices: the registered processor may adjust the result by device MAC, and
                    // the result is reported again when the 0x20 0x16 reply arrives.
                    lastMeasureResult = result;
                    MeasureProcessor processor = ProcessorRegistry.getInstance().getProcessor();
                    if (processor != null) {
                        lastMeasureResult = processor.adjust(this.deviceContext.getMac(), result, false);
                    }
                    callback.onEliminationMeasure(lastMeasureResult);
                } else {
                    setStatus(9);
                    callback.onMeasureResult(result, isElimination);
                }
            }
            Logger.log("WspDoubleDecoderImpl", "人体成分返回测量数据：" + ByteUtils.toHexString(response));
        }
    }

    /**
     * Reads ten resistances, each from a byte pair scaled by 0.1: left foot, right foot, left
     * hand, right hand and trunk at the 20 and 100 suffixes, from offsets 39 to 58. Anything under
     * 59 bytes is rejected before any field is set.
     */
    private void parseResistance(BleScaleData scaleData, byte[] response, boolean isSupportDualMode) {
        if (response.length < 59) {
            Logger.log("WspDoubleDecoderImpl", "八电极收到的数据有误");
            return;
        }
        double resistanceLF20 = ByteUtils.bytesToScaledValue(response[40], response[39], 0.1);
        double resistanceLF100 = ByteUtils.bytesToScaledValue(response[42], response[41], 0.1);
        double resistanceRF20 = ByteUtils.bytesToScaledValue(response[44], response[43], 0.1);
        double resistanceRF100 = ByteUtils.bytesToScaledValue(response[46], response[45], 0.1);
        double resistanceLH20 = ByteUtils.bytesToScaledValue(response[48], response[47], 0.1);
        double resistanceLH100 = ByteUtils.bytesToScaledValue(response[50], response[49], 0.1);
        double resistanceRH20 = ByteUtils.bytesToScaledValue(response[52], response[51], 0.1);
        double resistanceRH100 = ByteUtils.bytesToScaledValue(response[54], response[53], 0.1);
        double resistanceT20 = ByteUtils.bytesToScaledValue(response[56], response[55], 0.1);
        double resistanceT100 = ByteUtils.bytesToScaledValue(response[58], response[57], 0.1);
        Logger.log("WspDoubleDecoderImpl", "resistanceLF20: " + resistanceLF20);
        Logger.log("WspDoubleDecoderImpl", "resistanceLF100: " + resistanceLF100);
        Logger.log("WspDoubleDecoderImpl", "resistanceRF20: " + resistanceRF20);
        Logger.log("WspDoubleDecoderImpl", "resistanceRF100: " + resistanceRF100);
        Logger.log("WspDoubleDecoderImpl", "resistanceLH20: " + resistanceLH20);
        Logger.log("WspDoubleDecoderImpl", "resistanceLH100: " + resistanceLH100);
        Logger.log("WspDoubleDecoderImpl", "resistanceRH20: " + resistanceRH20);
        Logger.log("WspDoubleDecoderImpl", "resistanceRH100: " + resistanceRH100);
        Logger.log("WspDoubleDecoderImpl", "resistanceT20: " + resistanceT20);
        Logger.log("WspDoubleDecoderImpl", "resistanceT100: " + resistanceT100);
        scaleData.setResistanceLF20(resistanceLF20);
        scaleData.setResistanceLF100(resistanceLF100);
        scaleData.setResistanceRF20(resistanceRF20);
        scaleData.setResistanceRF100(resistanceRF100);
        scaleData.setResistanceLH20(resistanceLH20);
        scaleData.setResistanceLH100(resistanceLH100);
        scaleData.setResistanceRH20(resistanceRH20);
        scaleData.setResistanceRH100(resistanceRH100);
        scaleData.setResistanceT20(resistanceT20);
        scaleData.setResistanceT100(resistanceT100);
        // calcResistances runs after all ten setters, so it sees the complete set from this
        // packet.
        calcResistances(scaleData);

        // Dual-mode data adds a second set of ten at offsets 59 to 78, in the same wire order as
        // the first. It is passed to createOriginResistances in hand, foot, trunk order.
        if (isSupportDualMode && response.length >= 79) {
            double originLF20 = ByteUtils.bytesToScaledValue(response[60], response[59], 0.1);
            double originLF100 = ByteUtils.bytesToScaledValue(response[62], response[61], 0.1);
            double originRF20 = ByteUtils.bytesToScaledValue(response[64], response[63], 0.1);
            double originRF100 = ByteUtils.bytesToScaledValue(response[66], response[65], 0.1);
            double originLH20 = ByteUtils.bytesToScaledValue(response[68], response[67], 0.1);
            double originLH100 = ByteUtils.bytesToScaledValue(response[70], response[69], 0.1);
            double originRH20 = ByteUtils.bytesToScaledValue(response[72], response[71], 0.1);
            double originRH100 = ByteUtils.bytesToScaledValue(response[74], response[73], 0.1);
            double originT20 = ByteUtils.bytesToScaledValue(response[76], response[75], 0.1);
            double originT100 = ByteUtils.bytesToScaledValue(response[78], response[77], 0.1);
            scaleData.setOriginResistances(createOriginResistances(originLH20, originRH20, originLF20, originRF20, originT20, originLH100, originRH100, originLF100, originRF100, originT100));
            Logger.log("WspDoubleDecoderImpl", "originLF20: " + originLF20);
            Logger.log("WspDoubleDecoderImpl", "originLF100: " + originLF100);
            Logger.log("WspDoubleDecoderImpl", "originRF20: " + originRF20);
            Logger.log("WspDoubleDecoderImpl", "originRF100: " + originRF100);
            Logger.log("WspDoubleDecoderImpl", "originLH20: " + originLH20);
            Logger.log("WspDoubleDecoderImpl", "originLH100: " + originLH100);
            Logger.log("WspDoubleDecoderImpl", "originRH20: " + originRH20);
            Logger.log("WspDoubleDecoderImpl", "originRH100: " + originRH100);
            Logger.log("WspDoubleDecoderImpl", "originT20: " + originT20);
            Logger.log("WspDoubleDecoderImpl", "originT100: " + originT100);
        }
        // Method 7 is set last and overrides the method that fillBodyData wrote.
        scaleData.setMethod(7);
    }

    /**
     * Vendor frames are dispatched on byte 0. Every 0x20 reply returns from this method; the Wi-Fi
     * cases advance the provisioning sequence one acknowledgement at a time.
     */
    public void handleRawCommand(byte[] response, int status) {
        if (response == null || response.length == 0) {
            return;
        }
        switch (response[0]) {
            case 0x20:
                if (response.length < 2) {
                    return;
                }
                // Subcommand 0x0A reads byte 3, so it needs 4 bytes and the others need 3.
                // Subcommands 0x10, 0x15 and 0x20 are exempt because they read nothing, or check
                // lengths themselves.
                int minLength = response[1] == 0x0A ? 4 : 3;
                if (response[1] != 0x10 && response[1] != 0x15 && response[1] != 0x20 && response.length < minLength) {
                    return;
                }
                if (response[1] == 0x03) {
                    Logger.log("WspDoubleDecoderImpl", "秤体改变单位数据返回，weightUnit=" + (response[2] & 0xff));
                } else if (response[1] == 0x04) {
                    Logger.log("WspDoubleDecoderImpl", "OTA 升级结果：" + response[2] + ",0 未执行，1 已执OWs行");
                } else if (response[1] == 0x05) {
                    // For deletion, a byte 2 of 0 means success, whereas reset, OTA start and
                    // fat-control replies treat 1 as success.
                    boolean result = (response[2] == 0X00);
                    Logger.log("WspDoubleDecoderImpl", "自定义协议删除用户，result=" + result);
                    UserDeleteResult userDeleteResult = new UserDeleteResult();
                    userDeleteResult.setSuccess(result);
                    callback.onDeleteUserResult(userDeleteResult);
                } else if (response[1] == 0x06) {
                    Logger.log("WspDoubleDecoderImpl", "自定义协议通知秤延迟息屏时间，result=" + response[2] + ", 0为成功，1为失败");
                } else if (response[1] == 0x07) {
                    boolean result = (response[2] == 0X00);
                    Logger.log("WspDoubleDecoderImpl", "自定义更新用户测量最新数据，result=" + response[2] + ", 0为成功，1为失败");
                    // Weight write-back success reports state 1; the 0x17 replies then report 2
                    // and 0 for the two resistance packets, and a failure reports -1 to end the
                    // sequence.
                    callback.onUpdateUserDataResult(result);
                    if (result) {
                        callback.onWriteBackState(1);
                    } else {
                        Logger.log("反写体重失败，直接结束反写阻抗的任务");
                        callback.onWriteBackState(-1);
                    }

                } else if (response[1] == 0x08) {
                    Logger.log("WspDoubleDecoderImpl", "自定义APP设置秤端位置信息，result=" + response[2] + ", 0为成功，1为失败");
                    boolean result = (response[2] == 0X00);
                    callback.onSetLocationResult(result);
                } else if (response[1] == 0x09) {
                    Logger.log("WspDoubleDecoderImpl", "自定义APP设置秤端用户名，result=" + response[2] + ", 0为成功，1为失败");
                } else if (response[1] == 0x0A) {
                    Logger.log("WspDoubleDecoderImpl", "自定义APP设置/读取秤端控制显示指标，回复的指标为=" + ByteUtils.bytesToInt(response[3], response[2]));
                } else if (response[1] == 0x0E) {
                    Logger.log("WspDoubleDecoderImpl", "自定义APP控制固定语音播放，result=" + response[2] + ", 1为成功，0为失败");
                } else if (response[1] == 0x0F) {
                    Logger.log("WspDoubleDecoderImpl", "自定义APP设置用户语音功能，result=" + response[2] + ", 1为成功，0为失败");
                } else if (response[1] == 0x10) {
                    if (response.length > 2) {
                        // Bits 0 to 4 of byte 2 are kg, lb, st+lb, jin and st. Only the st flag
                        // goes into the DeviceCapability built below; the others stay in this
                        // decoder's fields.
                        int unit = response[2];
                        Logger.log("WspDoubleDecoderImpl", "app读取设备可支持的单位信息 => " + unit);
                        supportKg = (unit & 0x01) == 1;
                        supportLb = (unit >> 1 & 0x01) == 1;
                        supportStAndLb = (unit >> 2 & 0x01) == 1;
                        supportJin = (unit >> 3 & 0x01) == 1;
                        supportSt = (unit >> 4 & 0x01) == 1;
                    }
                    if (response.length > 4) {
                        supportReset = (response[3] & 0x01) == 1;
                        supportDisSwitch = (response[4] & 0x01) == 1;
                    }
                    Logger.log("WspDoubleDecoderImpl", "app读取设备可支持的信息 isSupportKG => " + supportKg);
                    Logger.log("WspDoubleDecoderImpl", "app读取设备可支持的信息 isSupportLB => " + supportLb);
                    Logger.log("WspDoubleDecoderImpl", "app读取设备可支持的信息 isSupportStAndLb => " + supportStAndLb);
                    Logger.log("WspDoubleDecoderImpl", "app读取设备可支持的信息 isSupportJIN => " + supportJin);
                    Logger.log("WspDoubleDecoderImpl", "app读取设备可支持的信息 isSupportST => " + supportSt);
                    Logger.log("WspDoubleDecoderImpl", "app读取设备可支持的信息 isSupportReset => " + supportReset);
                    Logger.log("WspDoubleDecoderImpl", "app读取设备可支持的信息 isSupportDisSwitch => " + supportDisSwitch);
                    if (response.length > 6) {
                        int hideWeightSupport = response[5];
                        int closeHeartRateSupport = response[6];
                        supportHideWeight = (hideWeightSupport & 0x01) == 1;
                        supportCloseHeartRate = (closeHeartRateSupport & 0x01) == 1;
                        Logger.log("WspDoubleDecoderImpl", "app读取设备可支持的信息 isSupportHideWeight => " + supportHideWeight);
                        Logger.log("WspDoubleDecoderImpl", "app读取设备可支持的信息 isSupportCloseHeartRate => " + supportCloseHeartRate);
                    }
                    // A new capability object is built on each reply, so router, fat-control and
                    // BLE-transfer flags missing from a short reply take whatever defaults
                    // DeviceCapability has, rather than earlier values.
                    DeviceCapability param = new DeviceCapability();
                    param.setSupportSt(supportSt);
                    param.setSupportReset(supportReset);
                    param.setSupportDisSwitch(supportDisSwitch);
                    param.setSupportHideWeight(supportHideWeight);
                    param.setSupportCloseHeartRate(supportCloseHeartRate);
                    // Byte 7 is read only when the reply is longer than 8 bytes; its bits 0, 2 and
                    // 3 give router, fat-control and BLE-transfer support.
                    if (response.length > 8) {
                        param.setSupportJapanRouter((response[7] & 0x01) == 1);
                        Logger.log("WspDoubleDecoderImpl", "app读取设备可支持的信息 isSupportJapanRouter => " + param.isSupportJapanRouter());
                        param.setSupportMeasureFatControl(((response[7] >> 2) & 0x01) == 1);
                        Logger.log("WspDoubleDecoderImpl", "app读取设备可支持的信息 isSupportMeasureFatControl => " + param.isSupportMeasureFatControl());
                        boolean isBleTransfer = ((response[7] >> 3) & 0x01) == 1;
                        supportBleTransfer = isBleTransfer;
                        param.setSupportBleTransfer(isBleTransfer);
                        Logger.log("WspDoubleDecoderImpl", "app读取设备可支持的信息 isSupportBleTransfer => " + param.isSupportBleTransfer());
                    }
                    deviceCapability = param;
                    callback.onDeviceCapability(deviceCapability);
                } else if (response[1] == 0x11) {
                    int result = response[2] & 0xff;
                    Logger.log("WspDoubleDecoderImpl", "reset设置结果 => " + (result == 1));
                    callback.onResetResult(result == 1);
                } else if (response[1] == 0x12) {
                    int result = response[2] & 0xff;
                    Logger.log("WspDoubleDecoderImpl", "startBleOTA设置结果 => " + (result == 1));
                    callback.onStartBleOtaResult(result == 1);
                } else if (response[1] == 0x15) {
                    callback.onWriteConfirmed();
                } else if (response[1] == 0x16) {
                    // Byte 2 is only logged; any 0x16 reply finalises the held elimination result
                    // with status 9 and flags it as an elimination result.
                    int slideCount = response[2] & 0xFF;
                    Logger.log("WspDoubleDecoderImpl", "访客模式平滑结果 => " + (slideCount == 1));
                    setStatus(9);
                    callback.onMeasureResult(lastMeasureResult, true);
                } else if (response[1] == 0x17) {
                    int slideCount = response[2] & 0xFF;
                    // 0x21 reports state 2 and 0x22 reports state 0; other values are ignored.
                    if (slideCount == 0x21) {
                        Logger.log("WspDoubleDecoderImpl", "反写阻抗第一包完成");
                        callback.onWriteBackState(2);
                    } else if (slideCount == 0x22) {
                        Logger.log("WspDoubleDecoderImpl", "反写阻抗第二包完成");
                        callback.onWriteBackState(0);
                    }
                } else if (response[1] == 0x19) {
                    //返回为1成功
                    int result = response[2] & 0xff;
                    Logger.log("WspDoubleDecoderImpl", "测脂功能设置结果 => " + (result == 1));
                    callback.onMeasureFatSetResult(result == 1);
                } else if (response[1] == 0x20) {
                    callback.onNotificationAck();
                }
                return;
            case 0x58:
                // Falls out of the switch with break; nothing else is done for this frame.
                callback.onDisconnectRequest();
                break;


            //WIFI配网的命令回复
            case 0X61:
                //启动wifi配网回复
                if (response.length < 3) {
                    // Reply to the 0x60 start command. Any reply of 3 or more bytes stops the
                    // retry task and restores the retry budget, whether it reports success or not.
                    return;
                }
                // Resetting retryCount before removing the task keeps the next sendWifiSettings
                // call at three attempts.
                retryCount = 3;
                handler.removeCallbacks(wifiStartRetryTask);
                if (response[2] != 1) {
                    setStatus(21);
                    callback.onStatusCode(1243);
                } else {
                    //开始发送wifi名称
                    sendWifiCredential(true);
                }
                break;
            case 0x63:
                // A chunkIndex of 0 means no name chunk has been sent yet, so a stray
                // acknowledgement is ignored.
                if (wifiNameChunks == null || chunkIndex == 0) {
                    return;
                }
                // With three name chunks, the third acknowledgement sees chunkIndex 3 and starts
                // the password stage with 0x64 and the password chunk count.
                if (chunkIndex == wifiNameChunks.size()) {
                    Logger.log("WspDoubleDecoderImpl", "发送设置wifi名字的命令完成");
                    if (wifiPasswordChunks != null) {
                        chunkIndex = 0;
                        byte[] cmd = CommandBuilder.buildCommand(0x64,
                                wifiPasswordChunks.size());
                        callback.writeCommand(cmd);
                    } else {
                        setStatus(21);
                        callback.onStatusCode(1243);
                    }
                    return;
                }
                //发送下去一条
                sendWifiCredential(true);
                break;
            case 0X65:
                //启动wifi密码配置回复
                if (response.length < 3) {
                    // Reply to 0x64; success sends the first password chunk, or only a sequence
                    // number for an open network.
                    return;
                }
                if (response[2] != 1) {
                    setStatus(21);
                    callback.onStatusCode(1243);
                    break;
                } else {
                    sendWifiCredential(false);
                    break;
                }
            case 0x67:
                // The >= test matters for open networks: the sequence-only send leaves chunkIndex
                // at 1 against an empty list, so the first acknowledgement ends the password
                // stage.
                if (wifiPasswordChunks == null || chunkIndex == 0) {
                    return;
                }
                if (chunkIndex >= wifiPasswordChunks.size()) {
                    Logger.log("WspDoubleDecoderImpl", "发送设置wifi秘钥命令完成");
                    setStatus(30);
                    chunkSentIndex = 0;
                    // The server stage starts with status 30, chunkSentIndex reset and 0x68
                    // carrying the server chunk count.
                    byte[] cmd = CommandBuilder.buildCommand(0x68,
                            serverUrlChunks.size());
                    callback.writeCommand(cmd);
                    Logger.log("WspDoubleDecoderImpl", "启动服务器配置的命令");
                } else {
                    sendWifiCredential(false);
                }
                break;
            case 0x69:
                if (response.length < 3) {
                    return;
                }
                // A failure from byte 2 here and in the later URL and key stages sets status 31
                // with code 1243, while failures before this point use status 21.
                if (response[2] != 1) {
                    Logger.log("WspDoubleDecoderImpl", "server ip设置失败");
                    setStatus(31);
                    callback.onStatusCode(1243);
                    break;
                }
                sendServerUrl(0);
                break;
            case 0x6B:
                if (serverUrlChunks == null || chunkSentIndex == 0) {
                    return;
                }
                // After the last server chunk, the index is reset and 0x6E announces the
                // firmware-URL chunk count.
                if (chunkSentIndex == serverUrlChunks.size()) {
                    chunkSentIndex = 0;
                    Logger.log("WspDoubleDecoderImpl", "serverURL数据发送完成");
                    byte[] cmd = CommandBuilder.buildCommand(0x6E,
                            fotaUrlChunks.size());
                    callback.writeCommand(cmd);
                } else {
                    sendServerUrl(0);
                }
                break;
            case 0X6f:
                if (response.length < 3) {
                    return;
                }
                if (response[2] != 1) {
                    Logger.log("WspDoubleDecoderImpl", "启动fotaurl设置失败");
                    setStatus(31);
                    callback.onStatusCode(1243);
                    break;
                } else {
                    sendServerUrl(1);
                    break;
                }
            case 0x71:
                if (fotaUrlChunks == null || chunkSentIndex == 0) {
                    return;
                }
                // After the last firmware chunk, the whole key is sent as one 0x72 command with
                // sequence 1.
                if (chunkSentIndex == fotaUrlChunks.size()) {
                    chunkSentIndex = 0;
                    Logger.log("WspDoubleDecoderImpl", "fotaurl数据发送完成");
                    int[] key = ByteUtils.toIntArray(ByteUtils.stringToBytes(encryptKey));
                    byte[] cmd = CommandBuilder.build(0x72, 1, key);
                    callback.writeCommand(cmd);
                } else {
                    sendServerUrl(1);
                }
                break;
            case 0x73:
                if (response.length < 3) {
                    return;
                }
                if (response[2] != 1) {
                    Logger.log("WspDoubleDecoderImpl", "加密密钥设置失败");
                    setStatus(31);
                    callback.onStatusCode(1243);
                    break;
                } else {
                    // Status 32 ends the configuration exchange; the final result comes later as a
                    // 0x74 frame.
                    setStatus(32);
                    Logger.log("WspDoubleDecoderImpl", "加密密钥设置成功");
                    Logger.log("WspDoubleDecoderImpl", "WIFI服务器配置完成");
                }
                break;
            case 0X74:
                if (response.length < 3) {
                    return;
                }
                // The 0x75 acknowledgement is written at once, while the result is handled 3000 ms
                // later from the same response array.
                handler.postDelayed(() -> handleWifiConfigResult(response), 3000);
                byte[] cmd = CommandBuilder.buildCommand(0x75, 1);
                callback.writeCommand(cmd);
                break;
            case 0x77:
                if (response.length < 3) {
                    return;
                }
                if (response[2] != 1) {
                    //未连接
                    Logger.log("WspDoubleDecoderImpl", "秤端与wifi未连接");
                } else {
                    //连接成功
                    Logger.log("WspDoubleDecoderImpl", "秤端与wifi已连接");
                }
                // Only a byte 2 of 1 counts as connected.
                callback.onWifiConnectionState(response[2] == 1);
                break;

            case 0X56:
                //wifi取回的一包数据
                if (response.length < 4) {
                    return;
                }
                // Byte 1 is the info type; the high nibble of byte 2 is the packet total and the
                // low nibble the packet number, so 0x21 and 0x22 are packets 1 and 2 of 2, and a
                // set can have at most 15 packets.
                byte packageNum = response[1];
                //总数
                int packageTotal = (response[2] >> 4) & 0xf;
                //第几个
                int packageCurrent = response[2] & 0Xf;
                // The payload starts at byte 3 and excludes the last byte: a 10-byte frame yields
                // bytes 3 to 8.
                byte[] content = new byte[response.length - 4];
                System.arraycopy(response, 3, content, 0, content.length);
                wifiPacketQueue.offer(content);
                callback.onWifiPacketState(response[2]);
                // The set is joined only when the final packet arrives and the queue holds exactly
                // the total. The packets are joined in arrival order, Base64-decoded and converted
                // with the default charset; otherwise the queue is discarded.
                if (packageTotal == packageCurrent) {
                    StringBuilder sb = new StringBuilder();
                    if (!wifiPacketQueue.isEmpty() && wifiPacketQueue.size() == packageTotal) {
                        List<Byte> list = new ArrayList<>();
                        for (int i = 0; i < packageTotal; i++) {
                            byte[] data = wifiPacketQueue.poll();
                            for (byte item : data) {
                                list.add(item);
                            }
                        }
                        Byte[] byteArray = list.toArray(new Byte[list.size()]);
                        byte[] bytes = new byte[byteArray.length];
                        for (int i = 0; i < byteArray.length; i++) {
                            bytes[i] = byteArray[i];
                        }
                        sb.append(new String(Base64.decode(bytes, Base64.NO_WRAP)));
                    } else {
                        wifiPacketQueue.clear();
                    }
                    if (!TextUtils.isEmpty(sb.toString())) {
                        WifiInfo wifiInfo = new WifiInfo();
                        wifiInfo.setType(packageNum);
                        wifiInfo.setInfo(sb.toString());
                        callback.onWifiInfo(wifiInfo);
                        Logger.log("WspDoubleDecoderImpl", "收到WiFi信息：" + wifiInfo);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the field itself, so callers share the list that parseBodyMeasure fills and clears.
     */
    public List<ScaleResult> getPendingMeasures() {
        return pendingMeasures;
    }

    /**
     * Validates the settings, prepares every chunk list and starts the retry task; it returns
     * false with a status code at the first failed check, before any state changes. The SSID is
     * Base64-encoded before chunking, while the password and URLs are chunked as raw bytes.
     */
    public boolean sendWifiSettings(WifiInfo wifiInfo) {
        String wifiNamePro = wifiInfo.getSsid();
        String wifiPwdPro = wifiInfo.getPassword();
        String wifiServerPro = wifiInfo.getServerUrl();
        String wifiOTAPro = wifiInfo.getFotaUrl();
        String wifiEncryKey = wifiInfo.getEncryptKey();
        Logger.log("WspDoubleDecoderImpl", "设置的wifi名称为：" + wifiNamePro + "，密码为：" + (TextUtils.isEmpty(wifiPwdPro) ? "" : "******") + ",serverUrl:" + wifiServerPro + ",fotaUrl:" + wifiOTAPro);
        // Only a null SSID is rejected here; an empty SSID passes on to the length check.
        if (wifiNamePro == null) {
            Logger.log("WspDoubleDecoderImpl", "WIFI名称为空，不能设置");
            setStatus(201);
            return false;
        }

        byte[] discretePwd;
        // An empty or null password gives an empty list, which later sends only a sequence number
        // for open networks.
        if (TextUtils.isEmpty(wifiPwdPro)) {
            // 兼容开放wif
            discretePwd = new byte[0];
        } else {
            discretePwd = ByteUtils.stringToBytes(wifiPwdPro);
        }

        byte[] discrete = ByteUtils.stringToBytes(Base64.encodeToString(wifiNamePro.getBytes(), Base64.NO_WRAP));

        // The 32 limit counts SSID characters, while the 64 limit counts password bytes.
        if (wifiInfo.getSsid().length() > 32) {
            Logger.log("WspDoubleDecoderImpl", "WIFI名称超过32位");
            setStatus(201);
            return false;
        } else if (discretePwd.length > 64) {
            Logger.log("WspDoubleDecoderImpl", "WIFI密钥超过64位");
            setStatus(202);
            return false;
        } else if (TextUtils.isEmpty(wifiServerPro)) {
            Logger.log("WspDoubleDecoderImpl", "WIFI配置服务器地址为空");
            setStatus(26);
            return false;
        } else if (TextUtils.isEmpty(wifiOTAPro)) {
            Logger.log("WspDoubleDecoderImpl", "WIFI配置OTA地址为空");
            setStatus(28);
            return false;
        } else if (TextUtils.isEmpty(wifiEncryKey)) {
            Logger.log("WspDoubleDecoderImpl", "WIFI配置加密密钥为空");
            setStatus(29);
            return false;
        }
        ArrayList<byte[]> wifiNames = ByteUtils.splitBytes(discrete, 16, 16);
        ArrayList wifiPwds;
        if (discretePwd.length > 0) {
            wifiPwds = ByteUtils.splitBytes(discretePwd, 16, 16);
        } else {
            // 兼容开放类型wifi
            wifiPwds = new ArrayList();
        }

        //WIFI名
        wifiNameChunks = wifiNames;
        //WIFI密码
        wifiPasswordChunks = wifiPwds;
        //秤端加密密钥
        encryptKey = wifiEncryKey;
        //服务器地址
        byte[] strUrlBytes = ByteUtils.stringToBytes(wifiServerPro);
        //OTA升级地址
        byte[] fotaUrl = ByteUtils.stringToBytes(wifiOTAPro);
        //服务器地址
        ArrayList<byte[]> serverUrlBytes = ByteUtils.splitBytes(strUrlBytes, 16, 16);
        //OTA升级地址
        ArrayList<byte[]> fotaUrlBytes = ByteUtils.splitBytes(fotaUrl, 16, 16);
        // Each list is split by ByteUtils.splitBytes with 16 and 16 as arguments, and the stage
        // replies send one element per acknowledgement.
        this.serverUrlChunks = serverUrlBytes;
        this.fotaUrlChunks = fotaUrlBytes;
        chunkSentIndex = 0;
        // Status 20 is set before the first start command, which handler.post sends on the handler
        // rather than inside this call.
        setStatus(20);
        handler.post(wifiStartRetryTask);
        return true;
    }

}
