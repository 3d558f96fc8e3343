/*
 * Decodes notification packets from a BLE height-and-weight scale and runs the command exchanges
 * that the scale's replies drive. onValueReceived passes each non-null packet to onDataReceived,
 * which switches on the first byte. An info packet (18) records feature bits and schedules the
 * mode, time-sync and stored-read commands. Measurement packets (16) become live weight or height
 * callbacks, or published results, with progress tracked through the inherited status and
 * changeState. Stored records (35) are collected and delivered together, and barcode fragments
 * (0x24) are reassembled into text. The other replies step through a Wi-Fi and server provisioning
 * sequence and a chunked code transfer, and each of these sends its next command only when the
 * scale acknowledges the previous one.
 */
package unnamed;

import android.text.TextUtils;

import com.dravanex.heightscale.constant.StorageMeaMode;
import com.dravanex.heightscale.constant.UserMode;
import com.dravanex.heightscale.constant.WorkMode;
import com.dravanex.scale.model.BleScaleData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Relies on status, handler, user, deviceContext, modelCode, versionCode, changeState,
 * createScaleData, createMeasure and convertWeight from BaseDecoder; results and device events
 * leave through the BleSender.
 */
public class HeightScaleDecoderImpl
        extends BaseDecoder
        implements ScaleDecoder {

    protected BleSender sender;
    private DeviceSettings userProfile;
    /**
     * Holds barcode fragment payloads in arrival order; cleared when fragment 1 arrives or when
     * reassembly finds the wrong count.
     */
    private ConcurrentLinkedQueue<byte[]> packetQueue;
    /**
     * Set to the current epoch seconds each time the time-sync command is built, 300 ms after an
     * info packet.
     */
    private long timestampSeconds;
    /**
     * Stored records from type-35 packets accumulate here, and the whole list goes to onStoredData
     * when the record whose index equals expectedPacketCount arrives.
     */
    private List<ScaleResult> measureResults = new ArrayList<>();

    public HeightScaleDecoderImpl(DeviceContext ctx, com.dravanex.scale.model.ScaleUserModel scaleInfo, BleSender sender) {
        super(ctx, scaleInfo, sender);
        // Scale factor handed to convertWeight until an info packet reads bit 0 of byte 10 and
        // picks 100 or 10.
        this.ratioFactor = 100.0;
        this.timestampSeconds = 0L;
        this.packetQueue = new ConcurrentLinkedQueue();
        this.sender = sender;
        userProfile = new DeviceSettings();
        userProfile.setDeviceInfo(ctx.getDeviceInfo());
        userProfile.setMeasureType(BleConfigProvider.getInstance().getConfig().getMeasureType());
    }

    private double ratioFactor;
    /**
     * Sequence byte (byte 2) of the latest info or measurement packet, echoed in the mode, sync,
     * read and ack commands.
     */
    private int packetSeq;
    /**
     * Stored record count from byte 13 of the info packet, read as a signed byte; zero skips the
     * stored-read command.
     */
    private int expectedPacketCount;
    /**
     * Height from the latest measurement or stored packet, as the raw 16-bit value times 0.1.
     */
    private double height;
    /**
     * Time of the latest live-weight packet; a result counts as a complete impedance measurement
     * only if at least 4500 ms have passed since it.
     */
    private long measureStartTime;
    /**
     * Weight of the latest live packet, compared with the result weight and checked by
     * weightTimeoutTask.
     */
    private double lastWeight;

    /**
     * Bit 4 of info byte 10; when set the sender is asked to read the battery, otherwise it gets
     * -1.
     */
    private boolean charging;
    /**
     * Bit 5 of info byte 10; decides whether a type-1 result is published at once or the decoder
     * waits for a type-2 result with heart rate.
     */
    private boolean hasResistance;
    /**
     * Latches so only the first info packet seen in status 1 moves to state 5.
     */
    private boolean started;
    /**
     * Display bits from info byte 10: displayBitAny is bit 1 or bit 2, displayBit2 is bit 2,
     * displayBitsBoth is bits 1 and 2 together; sendMeasureMode uses them to downgrade requested
     * modes.
     */
    private boolean displayBitAny;
    private boolean displayBit2;
    private boolean displayBitsBoth;

    /**
     * Copies selected fields into a fresh info object for live results. Stored records reuse
     * the decoder's user directly.
     */
    private com.dravanex.scale.model.ScaleUserModel buildScaleInfo() {
        com.dravanex.scale.model.ScaleUserModel info = new com.dravanex.scale.model.ScaleUserModel();
        info.setUserName(user.getUserName());
        info.setBirthday(user.getBirthday());
        info.setWeight(user.getWeight());
        info.setGender(user.getGender());
        info.setUserId(user.getUserId());
        info.setClothesWeight(user.getClothesWeight());
        return info;
    }

    /**
     * Sends a result through the sender, recomputing BMI first when weight and height are both
     * positive and the scale type is 139.
     */
    private void publishData(ScaleResult result) {
        double weight = result.getScaleData().getWeight();
        double height = result.getScaleData().getHeight();

        if (weight > 0 && height > 0 && deviceContext.getScaleType() == 139) {
            Logger.info("HeightScaleDecoderImpl", "CP30C 自行计算BMI");
            // Adding 5 before dividing by 100 rounds half up to one decimal. Example: weight 70
            // and height 175.0 give 70e6/175/175 ≈ 2285.71, plus 5 is 2290.71, /100*10 is 229.07,
            // truncated to 229, times 0.1 is 22.9.
            double bmi = (int) ((weight * 1000000.0 / height / height + 5) / 100.0 * 10.0) * 0.1;
            // Formatting to one decimal and parsing back removes floating noise such as 229 × 0.1
            // giving 22.900000000000002.
            double roundedBmi = Double.parseDouble(ByteUtils.formatDecimal(bmi, 1));
            result.getScaleData().setBmi(roundedBmi);
        }
        this.sender.onMeasureResult(result);
    }


    // Wi-Fi相关
    private ArrayList<byte[]> wifiNames;
    /**
     * Each list holds the byte chunks of one value; the scale gets one command per chunk with a
     * 1-based chunk number, and wifiSendIndex or serverUrlIndex counts how many chunks have gone
     * out.
     */
    private ArrayList<byte[]> wifiPasswords;
    private ArrayList<byte[]> serverUrls;
    private ArrayList<byte[]> fotaUrls;
    /**
     * Shared by the name and password phases and reset to 0 before each one starts.
     */
    private int wifiSendIndex;
    /**
     * Sends command 96 carrying the name chunk count and re-posts itself every 400 ms; a type-97
     * reply removes it, so with no reply it fires wifiRetryCount times and then moves to state 21.
     */
    private Runnable wifiCommandTask = new Runnable() {
        @Override
        public void run() {
            if (wifiRetryCount > 0) {
                // Restarts the name chunks at 0, because the reply to this command sends the first
                // name chunk.
                wifiSendIndex = 0;
                byte[] command = CommandBuilder.buildCommand(96, wifiNames.size());
                sender.writeCommand(null, command);
                wifiRetryCount--;
                Logger.info("HeightScaleDecoderImpl", "发送开启wifi配网命令");
                handler.postDelayed(wifiCommandTask, 400);
            } else {
                Logger.error("HeightScaleDecoderImpl", "已经发送了三次启动wifi配网的命令了");
                changeState(21);
            }
        }
    };
    /**
     * Reset to 3 whenever a type-97 reply arrives, so a later provisioning run gets its full
     * retries.
     */
    private int wifiRetryCount = 3;
    /**
     * Shared by the server URL and FOTA URL phases; reset to 0 between them and after the password
     * phase.
     */
    private int serverUrlIndex = 0;
    /**
     * Posted 1500 ms after a type-4 packet whose byte 15 is 1 and whose weight is positive; moves
     * to state 7 only if a nonzero live weight was seen and the state is still 6 when it fires.
     */
    private Runnable weightTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (lastWeight != 0 && sender != null && status == 6) {
                changeState(7);
            }
        }
    };
    /**
     * Converted to bytes and sent as the single chunk of command 114 after the last FOTA URL
     * chunk.
     */
    private String fotaUrl;

    /**
     * Sends the next chunk of the server URLs when type is 0 (command 106), or of the FOTA URLs
     * for any other type (command 112).
     */
    private void sendServerUrl(int type) {
        int cmdId;
        ArrayList list;
        if (type == 0) {
            cmdId = 106;
            list = serverUrls;
            Logger.info("HeightScaleDecoderImpl", "发送设置server URL命令");
        } else {
            cmdId = 112;
            list = fotaUrls;
            Logger.info("HeightScaleDecoderImpl", "发送设置fota lUrl命令");
        }
        if (list != null && !list.isEmpty()) {
            // An index past the end means every chunk has already gone out, so an extra reply
            // sends nothing.
            if (this.serverUrlIndex > list.size() - 1) {
                Logger.info("HeightScaleDecoderImpl", "构建配置服务器命令条数异常");
                return;
            }

            int[] info = ByteUtils.toIntArray((byte[]) list.get(this.serverUrlIndex));
            // Incremented before building, so the command carries the 1-based chunk number: index
            // 0 goes out as chunk 1.
            ++this.serverUrlIndex;
            byte[] fotaUrlData = CommandBuilder.build(cmdId, this.serverUrlIndex, info);
            this.sender.writeCommand(null, fotaUrlData);
        } else {
            Logger.info("HeightScaleDecoderImpl", "构建配置服务器命令数据异常");
        }
    }

    /**
     * Moves to state 38; a type-127 reply cancels it.
     */
    private Runnable qrTimeoutTask = new Runnable() {
        @Override
        public void run() {
            changeState(38);
        }
    };

    /**
     * Sends the next Wi-Fi name chunk (command 98) or password chunk (command 102), numbered from
     * 1 by the same pre-increment used for URLs.
     */
    private void sendWifiCommand(boolean isWifiName) {
        int cmdId;
        ArrayList list;
        if (isWifiName) {
            cmdId = 98;
            list = wifiNames;
            Logger.info("HeightScaleDecoderImpl", "发送设置wifi名称命令");
        } else {
            cmdId = 102;
            list = wifiPasswords;
            Logger.info("HeightScaleDecoderImpl", "发送设置wifi密码命令");
        }
        if (list == null) {
            Logger.info("HeightScaleDecoderImpl", "构建WIFI配网命令数据异常");
        } else {
            byte[] command;
            if (!list.isEmpty()) {
                if (wifiSendIndex > list.size() - 1) {
                    Logger.info("HeightScaleDecoderImpl", "构建WIFI配网命令条数异常");
                    return;
                }

                int[] info = ByteUtils.toIntArray((byte[]) list.get(wifiSendIndex));
                ++wifiSendIndex;
                command = CommandBuilder.build(cmdId, wifiSendIndex, info);
            } else {
                ++wifiSendIndex;
                command = CommandBuilder.buildCommand(cmdId, wifiSendIndex);
            }
            sender.writeCommand(null, command);
        }
    }

    private int codeSendIndex;
    /**
     * Chunks of the code transfer; codeSendIndex counts how many have been written.
     */
    private ArrayList<byte[]> sentChunks;

    /**
     * Acknowledges a barcode fragment with packet type 37, echoing byte 2 of the fragment and its
     * fragment number.
     */
    private void sendAck(byte kind, int sequence) {
        byte[] ack = ByteUtils.buildPacket(37, kind, sequence);
        this.sender.writeCommand(null, ack);
    }

    /**
     * Writes the next chunk as command 128 with its 1-based number; does nothing when no chunks
     * are set or when all of them have gone out.
     */
    private void sendNextCodeChunk() {
        if (sentChunks == null || codeSendIndex >= sentChunks.size()) {
            return;
        }
        ++codeSendIndex;
        byte[] nextChunk = ByteUtils.buildPacket(128, codeSendIndex, sentChunks.get(codeSendIndex - 1));
        sender.writeCommand(null, nextChunk);
    }

    /**
     * Maps the requested measure type to one the display bits allow and sends it with command 19.
     * Example: 16 on a scale with only bit 2 becomes 8, with neither bit 2; 4 with neither bit
     * becomes 1; unknown types fall back to 1.
     */
    private void sendMeasureMode(UUID uuid, int buttonType, int childSex) {
        int uiOption;
        switch (buttonType) {
            case 2:

                uiOption = 2;
                break;
            case 4:
                if (displayBitAny) {
                    uiOption = 4;
                } else {
                    uiOption = 1;
                }
                break;
            case 8:
                if (!displayBit2) {
                    uiOption = 2;

                } else {
                    uiOption = 8;
                }

                break;
            case 16:
                if (!(displayBitsBoth)) {
                    if (!displayBit2) {
                        uiOption = 2;
                    } else {
                        uiOption = 8;
                    }
                } else
                    uiOption = 16;

                break;

            default:
                uiOption = 1;
                break;
        }
        // 仅 139 型号的秤下发该值
        if (deviceContext.getScaleType() != 139) {
            childSex = 0;
        }


        byte[] measureCmd = CommandBuilder.buildCommand(19, packetSeq, uiOption, childSex, 0, 0, 0);

        this.sender.writeCommand(uuid, measureCmd);
    }

    @Override
    public void onDataReceived(UUID uuid, byte[] data) {

        // Empty packets are dropped here, so data[0] is always present below.
        if (data == null || data.length == 0) {
            return;
        }
        switch (data[0]) {

            // Info packet: feature flags, model and version codes and the stored record count;
            // answering it starts the mode, time-sync and stored-read commands.
            case 18: {
                if (data.length < 3) {
                    return;
                }
                packetSeq = ByteUtils.toUnsignedInt(data[2]);
                // The sequence byte is kept even from a short packet, but a packet under 15 bytes
                // stops before the flags are read.
                if (data.length < 15) {
                    return;
                }
                expectedPacketCount = data[13];
                if (!started && status == 1) {
                    started = true;
                    changeState(5);
                }
                modelCode = data[9];
                versionCode = data[11];
                userProfile.setDeviceId(deviceContext.getDeviceId());
                userProfile.setVersionCode(versionCode);
                userProfile.setModelCode(modelCode);
                ScaleListener scaleListener = ScaleManager.getInstance().getListener();
                if (scaleListener != null) {
                    scaleListener.onDeviceSettings(userProfile);
                }
                // Example: byte 10 = 0x31 gives factor 100, charging and resistance support, and
                // no display bits.
                ratioFactor = (data[10] & 1) == 1 ? 100.0 : 10.0;
                charging = ((data[10] >> 4) & 1) == 1;
                hasResistance = ((data[10] >> 5) & 1) == 1;
                displayBitAny = ((data[10] >> 1) & 1) == 1 || (data[10] >> 2 & 1) == 1;
                displayBit2 = ((data[10] >> 2) & 1) == 1;
                displayBitsBoth = ((data[10] >> 1) & 1) == 1 && ((data[10] >> 2) & 1) == 1;
                ConfigItem config = BleConfigProvider.getInstance().getConfig();
                int usageType;
                int childGender;
                // Without a config, measure type 1 and child gender 1 are sent.
                if (config != null) {
                    usageType = config.getMeasureType();
                    childGender = config.getGender();
                } else {
                    usageType = 1;
                    childGender = 1;
                }
                sendMeasureMode(uuid, usageType, childGender);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        timestampSeconds = System.currentTimeMillis() / 1000L;
                        int[] timestampBytes = new int[4];
                        for (int i = 0; i < 4; ++i) {
                            // Little-endian low four bytes: seconds 0x12345678 become {0x78, 0x56,
                            // 0x34, 0x12}.
                            timestampBytes[i] = (int) (timestampSeconds >> i * 8) & 0xFF;
                        }

                        byte[] syncCmd = CommandBuilder.build(32, packetSeq, timestampBytes);
                        sender.writeCommand(uuid, syncCmd);
                    }
                }, 300);
                // The stored-record read waits 600 ms, after the 300 ms time sync, and is skipped
                // when the info packet announced no records.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (expectedPacketCount > 0) {
                            byte[] readCmd = CommandBuilder.buildCommand(34, packetSeq);
                            sender.writeCommand(uuid, readCmd);
                        }
                    }
                }, 600);

                this.sender.onHeartRateSupport(hasResistance);
                // 充电状态检查
                if (charging) {
                    Logger.debug("HeightScaleDecoderImpl", "充电款秤");
                    // Charging scales get a battery read 100 ms later; the others report -1 at
                    // once.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Logger.debug("HeightScaleDecoderImpl", "发送读取命令");
                            sender.sendReadCommand(uuid);
                        }
                    }, 100);
                } else {
                    sender.onBatteryInfo(-1);
                }

                break;
            }
            case 16: {
                // Measurement packets need 16 bytes: weight at 3-4, kind at 5, impedances at 6-7
                // and 8-9, heart rate at 10, height in tenths at 11-12 and, for kind 4, a flag at
                // 15.
                if (data.length < 16) {
                    return;
                }
                packetSeq = ByteUtils.toUnsignedInt(data[2]);
                int weightRaw = ByteUtils.bytesToInt(data[3], data[4]);
                double weight = convertWeight(weightRaw, ratioFactor);
                height = ByteUtils.bytesToInt(data[11], data[12]) * 0.1;
                int res50 = ByteUtils.bytesToInt(data[6], data[7]);
                int res500 = ByteUtils.bytesToInt(data[8], data[9]);
                MeasureOption measureOption = null;
                // Bytes 16 and 17 carry user and work modes only on packets of 19 bytes or more;
                // otherwise the callbacks get a null option.
                if (data.length >= 19) {
                    UserMode userMode = UserMode.fromCode(data[16]);
                    WorkMode workMode = WorkMode.fromCode(data[17]);
                    measureOption = new MeasureOption(userMode, workMode, null);
                }
                // mainKind 0=实时体重  1/2/4=测量结果  3=实时身高  5=测量失败
                int mainKind = data[5];

                // Live weight: enter state 6 and record the weight and time used by the
                // completeness check of the next result.
                if (mainKind == 0) {
                    changeState(6);
                    lastWeight = weight;
                    measureStartTime = System.currentTimeMillis();
                    sender.onRealTimeWeight(weight, measureOption);
                } else {
                    if (mainKind == 1) {
                        // Result kinds 1, 2 and 4 (the last only when byte 15 is 0) are
                        // acknowledged with the sequence byte before they are processed.
                        byte[] ackCmd = CommandBuilder.buildAck(packetSeq, 16);
                        sender.writeCommand(uuid, ackCmd);
                        // Impedance readings of 60000 or more are treated as absent and zeroed.
                        if (res50 >= 60000) {
                            res50 = 0;
                        }
                        if (res500 >= 60000) {
                            res500 = 0;
                        }
                        boolean isComplete = false;
                        // Example: a live packet at t=0 followed by a result at t=5000 with the
                        // same weight counts as complete; at t=4000, or with a different weight,
                        // it does not.
                        if (lastWeight == weight && System.currentTimeMillis() - measureStartTime >= 4500) {
                            isComplete = true;
                        }
                        Logger.info("HeightScaleDecoderImpl", "本次测量时是否有完整的阻抗测量：" + isComplete);
                        Logger.info("HeightScaleDecoderImpl", "本次01测量时的阻抗：resistance50：" + res50 + "  resistance500：" + res500);
                        Calendar nowTime = Calendar.getInstance();
                        BleScaleData scaleData = createScaleData(weight, nowTime.getTime(), res50, res500, isComplete);
                        scaleData.setHeight(height);
                        if (height > 0.0) {
                            scaleData.setHeightMode(2);
                        }
                        com.dravanex.scale.model.ScaleUserModel info = buildScaleInfo();
                        ScaleResult result = createMeasure(scaleData, info);
                        // Scales without resistance support publish here, once per measurement
                        // because state 9 blocks repeats; the others go to state 8 and wait for a
                        // type-2 packet.
                        if (!hasResistance) {
                            if (status != 9) {
                                changeState(9);
                                result.setMeasureOption(measureOption);
                                publishData(result);
                            }
                        } else {
                            changeState(8);
                        }
                        // Stable weight is reported even when the result is held back for a type-2
                        // packet.
                        this.sender.onStableWeight(weight);
                    } else if (mainKind == 2) {
                        byte[] ackCmd = CommandBuilder.buildAck(packetSeq, 16);
                        sender.writeCommand(uuid, ackCmd);
                        if (res50 >= 60000) {
                            res50 = 0;
                        }
                        if (res500 >= 60000) {
                            res500 = 0;
                        }
                        boolean isComplete = false;
                        if (lastWeight == weight && System.currentTimeMillis() - measureStartTime >= 4500) {
                            isComplete = true;
                        }
                        Logger.info("HeightScaleDecoderImpl", "本次测量时是否有完整的阻抗测量：" + isComplete);
                        Calendar nowTime = Calendar.getInstance();
                        BleScaleData scaleData = createScaleData(weight, nowTime.getTime(), res50, res500, isComplete);
                        scaleData.setHeight(height);
                        // Heart rate is byte 10 read unsigned, 0 to 255.
                        int heartRate = data[10] & 255;
                        scaleData.setHeartRate(heartRate);
                        com.dravanex.scale.model.ScaleUserModel info = buildScaleInfo();
                        ScaleResult result = createMeasure(scaleData, info);
                        // A result already published in state 9 is not sent again, though the ack
                        // above has still gone out.
                        if (status == 9) {
                            return;
                        }
                        changeState(9);
                        result.setMeasureOption(measureOption);
                        publishData(result);
                    } else if (mainKind == 3) {
                        // The live height is passed as the raw 16-bit value, not multiplied by 0.1
                        // like the height field.
                        int realtimeHeight = ByteUtils.bytesToInt(data[11], data[12]);
                        Logger.info("HeightScaleDecoderImpl", "实时身高为：" + realtimeHeight);

                        this.sender.onRealTimeHeight(realtimeHeight, measureOption);
                    } else if (mainKind == 4) {
                        // heightMode is byte 15 plus one; since processing only continues when
                        // that byte is 0, a result from this branch always has heightMode 1.
                        int weightPos = data[15] & 255;
                        int heightMode = weightPos + 1;
                        // A nonzero byte 15 ends here without an ack; value 1 restarts the 1500 ms
                        // weight timeout when the weight is positive, so each such packet pushes
                        // it back.
                        if (data[15] != 0) {
                            if (data[15] == 1) {
                                handler.removeCallbacks(weightTimeoutTask);
                                if (weight > 0.0) {
                                    handler.postDelayed(weightTimeoutTask, 1500);
                                }
                            }
                            return;
                        }
                        byte[] ackCmd = CommandBuilder.buildAck(packetSeq, 16);
                        sender.writeCommand(uuid, ackCmd);
                        if (res50 >= 60000) {
                            res50 = 0;
                        }
                        if (res500 >= 60000) {
                            res500 = 0;
                        }
                        Logger.info("HeightScaleDecoderImpl", "本次身高体重测量没有完整的阻抗测量");
                        Logger.info("HeightScaleDecoderImpl", "本次04测量时的阻抗：resistance50：" + res50 + "  resistance500：" + res500);
                        Calendar nowTime = Calendar.getInstance();
                        BleScaleData scaleData = createScaleData(weight, nowTime.getTime(), res50, res500, false);
                        scaleData.setHeight(height);
                        scaleData.setHeightMode(heightMode);
                        int heartRate = data[10] & 255;
                        scaleData.setHeartRate(heartRate);
                        com.dravanex.scale.model.ScaleUserModel info = buildScaleInfo();
                        ScaleResult result = createMeasure(scaleData, info);
                        if (status == 9) {
                            return;
                        }
                        // Zero height reports a failure instead of publishing and leaves the state
                        // unchanged, so a later packet can still publish.
                        if (height > 0.0) {
                            changeState(9);
                            result.setMeasureOption(measureOption);
                            publishData(result);
                        } else {
                            this.sender.onMeasureFailed(measureOption);
                            Logger.info("HeightScaleDecoderImpl", "身高为0，身高一体机测量失败");
                        }
                    } else {
                        // Kinds outside 0 to 5 are ignored.
                        if (mainKind == 5) {
                            this.sender.onMeasureFailed(measureOption);
                            Logger.info("HeightScaleDecoderImpl", "身高一体机测量失败");
                        }
                    }
                }
                break;
            }
            case 35: {
                // Stored record of at least 18 bytes: index at 3, seconds at 4-7, weight at 8-9,
                // impedances at 10-13, heart rate at 14, height in tenths at 15-16, height mode at
                // 17.
                if (data.length < 18) {
                    return;
                }
                int bodyWeightRaw = ByteUtils.bytesToInt(data[8], data[9]);
                double bodyWeight = convertWeight(bodyWeightRaw, ratioFactor);
                height = ByteUtils.bytesToInt(data[15], data[16]) * 0.1;
                int heightMode = data[17] & 0xFF;
                // Zero-weight records are dropped before they are stored or checked for
                // completion.
                if (bodyWeight == 0.0) {
                    return;
                }

                // Timestamp in milliseconds: sec = bytes 4-7
                long timestampMs = ((data[7] << 24 & 0xFF000000)
                        + (data[6] << 16 & 0xFF0000)
                        + (data[5] << 8 & 0xFF00)
                        + (data[4] & 0xFF)) * 1000L;
                Logger.info("HeightScaleDecoderImpl", "测量时间戳为：" + timestampMs);

                int res50 = ByteUtils.bytesToInt(data[10], data[11]);
                int res500 = ByteUtils.bytesToInt(data[12], data[13]);
                if (res50 >= 60000) {
                    res50 = 0;
                }
                if (res500 >= 60000) {
                    res500 = 0;
                }

                BleScaleData data1 = createScaleData(bodyWeight, new Date(timestampMs), res50, res500, false);
                data1.setHeight(height);
                data1.setHeightMode(heightMode);
                // Heart rate is taken only from scales that declared resistance support.
                if (hasResistance) {
                    int heartRate = data[14] & 255;
                    data1.setHeartRate(heartRate);
                }

                com.dravanex.scale.model.ScaleUserModel info = user;

                ScaleResult result = createMeasure(data1, info);
                // On packets of 20 bytes or more, byte 17 is also decoded as the storage measure
                // mode.
                if (data.length >= 20) {
                    byte meaMode = data[17];
                    StorageMeaMode storageMode = StorageMeaMode.fromCode(meaMode);
                    MeasureOption storageOption = new MeasureOption(null, null, storageMode);
                    result.setMeasureOption(storageOption);
                }

                measureResults.add(result);

                Logger.debug("HeightScaleDecoderImpl", "storeList:" + measureResults.size());
                // Delivery happens when the index in byte 3 equals the count from the info packet,
                // and the whole accumulated list is passed.
                if (data[3] == expectedPacketCount && measureResults.size() > 0) {
                    this.sender.onStoredData(measureResults);
                }
                break;
            }
            case 0x24: {
                // 条形码
                if (data.length < 6) {
                    return;
                }
                // Byte 3 is the fragment total and byte 4 this fragment's number; the payload runs
                // from byte 5 up to, but excluding, the last byte.
                int totalPackets = ByteUtils.toUnsignedInt(data[3]);
                int currentPacket = ByteUtils.toUnsignedInt(data[4]);
                if (currentPacket == 1) {
                    packetQueue.clear();
                }
                // Example: a 16-byte fragment gives 10 payload bytes, copied from bytes 5 through
                // 14.
                int dataLen = data.length - 6;
                byte[] payload = new byte[dataLen];
                System.arraycopy(data, 5, payload, 0, dataLen);
                packetQueue.offer(payload);
                // The ack goes out before the checks below, so fragments later reported lost are
                // acknowledged too.
                sendAck(data[2], currentPacket);

                // A total or fragment number of 0 means the scan was lost.
                if (totalPackets == 0 || currentPacket == 0) {
                    Logger.info("HeightScaleDecoderImpl", "扫码信息丢失!");
                    this.sender.onBarcodeLost();
                    return;
                }

                if (totalPackets == currentPacket && currentPacket != 0) {
                    StringBuilder resultBuilder = new StringBuilder();
                    // Assembly needs exactly totalPackets queued fragments; on a mismatch they are
                    // discarded and no barcode is reported because the text stays empty.
                    if (packetQueue.isEmpty() || packetQueue.size() != totalPackets) {
                        packetQueue.clear();
                    } else {
                        // Fragments are joined in arrival order; for example, three 4-byte
                        // payloads give a 12-byte buffer that is converted to text.
                        List<Byte> bytes = new ArrayList<>();
                        for (int i = 0; i < totalPackets; i++) {
                            byte[] packet = packetQueue.poll();
                            for (byte b : packet) {
                                bytes.add(b);
                            }
                        }
                        Byte[] array = bytes.toArray(new Byte[bytes.size()]);
                        byte[] flatArray = new byte[array.length];
                        for (int i = 0; i < array.length; i++) {
                            flatArray[i] = (byte) array[i];
                        }
                        resultBuilder.append(ByteUtils.bytesToString(flatArray));
                    }

                    if (!TextUtils.isEmpty(resultBuilder.toString())) {
                        Logger.info("HeightScaleDecoderImpl", "条形码信息：" + resultBuilder);
                        this.sender.onBarcode(resultBuilder.toString());
                    }
                }
                break;
            }
            // Wi-Fi status reply: byte 2 equal to 1 goes to state 34, anything else to 35.
            case 119:
                if (data.length < 3) {
                    return;
                }
                if (data[2] == 0x01) {
                    changeState(34);
                    Logger.info("HeightScaleDecoderImpl", "wifi已成功");
                } else {
                    changeState(35);
                    Logger.info("HeightScaleDecoderImpl", "wifi未连接");
                }
                break;
            case 97:
                if (data.length < 3) {
                    return;
                }
                // Reply to command 96: stop the retries, restore the retry budget and, on success,
                // send the first name chunk.
                wifiRetryCount = 3;
                // 启动wifi配网命令回应
                handler.removeCallbacks(wifiCommandTask);
                if (data[2] == 0x01) {
                    sendWifiCommand(true);
                } else {
                    changeState(21);
                }
                break;
            case 127:
                if (data.length < 3) {
                    return;
                }
                // Reply to the code-transfer start: cancel the timeout, and on success send chunk
                // 1.
                handler.removeCallbacks(qrTimeoutTask);
                if (data[2] == 0x01) {
                    sendNextCodeChunk();
                } else {
                    // 二维码发送失败
                    changeState(38);
                    Logger.info("HeightScaleDecoderImpl", "发送二维码启动失败");
                }
                break;

            // Chunk reply: byte 2 is the unsigned count of chunks received; a match with the list
            // size clears the list and ends in state 37, otherwise the next chunk goes out.
            case -127:
                if (data.length < 3 || sentChunks == null) {
                    return;
                }
                if (ByteUtils.toUnsignedInt(data[2]) == sentChunks.size()) {
                    sentChunks.clear();
                    changeState(37);
                } else {
                    sendNextCodeChunk();
                }
                break;
            case 101:
                if (data.length < 3) {
                    return;
                }
                // Success sends the first password chunk; anything else ends in state 21.
                if (data[2] == 0x01) {
                    sendWifiCommand(false);
                } else {
                    changeState(21);
                }
                break;

            case 99:
                // Sent after each name chunk; the nonzero index ignores it before any chunk went
                // out. While names remain the next one is sent; after the last, the index resets
                // and command 100 carries the password chunk count.
                if (wifiNames != null && wifiSendIndex != 0) {
                    if (wifiSendIndex != wifiNames.size()) {
                        sendWifiCommand(true);
                        return;
                    }
                    Logger.info("HeightScaleDecoderImpl", "发送设置wifi名字的命令完成");
                    if (wifiPasswords != null) {
                        wifiSendIndex = 0;
                        byte[] passwordCmd = CommandBuilder.buildCommand(100, wifiPasswords.size());
                        sender.writeCommand(uuid, passwordCmd);
                    } else {
                        changeState(21);
                    }
                }
                break;
            case 105:
                if (data.length < 3) {
                    return;
                }
                // Success sends the first server URL chunk; failure ends in state 31.
                if (data[2] != 0x01) {
                    Logger.info("HeightScaleDecoderImpl", "server ip设置失败");
                    changeState(31);
                } else {
                    sendServerUrl(0);
                }
                break;

            case 103:
                // Once the last password chunk is answered, the decoder enters state 30 and resets
                // the URL index for the server phase.
                if (wifiPasswords != null && wifiSendIndex != 0) {
                    if (wifiSendIndex != wifiPasswords.size() && wifiSendIndex <= wifiPasswords.size()) {
                        sendWifiCommand(false);
                        return;
                    }
                    Logger.info("HeightScaleDecoderImpl", "发送设置wifi秘钥命令完成");
                    changeState(30);
                    serverUrlIndex = 0;
                }
                break;

            case 111:
                if (data.length < 3) {
                    return;
                }
                // Success sends the first FOTA URL chunk; failure ends in state 31.
                if (data[2] != 0x01) {
                    Logger.info("HeightScaleDecoderImpl", "启动fotaurl设置失败");
                    changeState(31);
                } else {
                    sendServerUrl(1);
                }
                break;

            case 107:
                // Server URL chunk replies: after the last one the index resets and command 110
                // carries the FOTA URL chunk count.
                if (this.serverUrls != null && this.serverUrlIndex != 0) {
                    if (this.serverUrlIndex == this.serverUrls.size()) {
                        this.serverUrlIndex = 0;
                        Logger.info("HeightScaleDecoderImpl", "serverURL数据发送完成");
                        byte[] fotaCountCmd = CommandBuilder.buildCommand(110, this.fotaUrls.size());
                        this.sender.writeCommand(uuid, fotaCountCmd);
                    } else {
                        sendServerUrl(0);
                    }
                }

                break;
            case 115:
                if (data.length < 3) {
                    return;
                }
                // Final step of provisioning: success reports state 32 and then 22, in that order;
                // failure ends in state 31.
                if (data[2] != 0x01) {
                    Logger.info("HeightScaleDecoderImpl", "加密密钥设置失败");
                    changeState(31);
                } else {
                    changeState(32);
                    changeState(22);
                    Logger.info("HeightScaleDecoderImpl", "加密密钥设置成功");
                    Logger.info("HeightScaleDecoderImpl", "WIFI服务器配置完成");
                    Logger.info("HeightScaleDecoderImpl", "秤端配网成功，流程完成");
                }


                break;

            case 113:
                // After the last FOTA chunk, fotaUrl goes out as chunk 1 of command 114, and its
                // reply is handled as type 115.
                if (this.fotaUrls != null && this.serverUrlIndex != 0) {
                    if (this.serverUrlIndex == this.fotaUrls.size()) {
                        this.serverUrlIndex = 0;
                        Logger.info("HeightScaleDecoderImpl", "fotaurl数据发送完成");
                        byte[] keyCmd = CommandBuilder.build(114, 1, ByteUtils.toIntArray(ByteUtils.stringToBytes(fotaUrl)));
                        this.sender.writeCommand(uuid, keyCmd);
                    } else {
                        sendServerUrl(1);
                    }
                }

                break;

            case 116:
                //连接网络指令回应
                if (data.length < 3) {
                    return;
                }

                // Success sends command 117 and, 100 ms later, command 104 with the server URL
                // chunk count, which starts the server phase.
                if (data[2] != 0x01) {
                    changeState(21);
                    Logger.info("HeightScaleDecoderImpl", "秤端连接网络失败");
                } else {
                    Logger.info("HeightScaleDecoderImpl", "秤端连接网络成功");
                    byte[] command = CommandBuilder.buildCommand(117, 0x01);
                    sender.writeCommand(uuid, command);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (serverUrls == null) {
                                Logger.info("HeightScaleDecoderImpl", "构建配置服务器命令数据异常");
                                changeState(31);
                                return;
                            }
                            byte[] command = CommandBuilder.buildCommand(104, serverUrls.size());
                            sender.writeCommand(uuid, command);
                            Logger.info("HeightScaleDecoderImpl", "启动服务器配置的命令");
                        }
                    }, 100);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onValueReceived(UUID uuid, byte[] receiveData) {
        // Null packets stop here; empty ones are filtered in onDataReceived.
        if (receiveData == null) {
            return;
        }
        onDataReceived(uuid, receiveData);
    }
}
