/*
 * Decodes scale notification packets by their first byte and answers them to drive a connection
 * handshake: the 0x12 configuration packet sets weight and impedance factors, capability flags and
 * the user index before a 0x13 reply; the first 0x14 reply starts a time sync, whose 0x21 reply
 * sends queued user deletions or a 0xA0 user-info write; 0xA1 replies report register, access,
 * clear and delete results. Live measurements collect in dataQueue and stored records in
 * storeDataQueue, five packets per frame for serial id 134 and one or three otherwise. Results are
 * posted 200 ms later, with status 9 blocking repeats.
 */
package unnamed;

import com.dravanex.scale.model.BleScaleData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
* <p>Description:VA款秤协议</p>
*/
public class VaDecoderImpl extends BaseScaleDecoder implements ScaleDecoder {
    /**
     * Also passed to the superclass constructor; every reply, result and outgoing write in this
     * class goes through this field.
     */
    private ScaleDecoderCallback callback;
    /**
     * Holds the serial id, taken from the device type, that picks the branch layout. 134 selects
     * the five-packet frames and skips BMR, lean mass and score in the body-composition fills. 129
     * holds single packets for later assembly. Any other id decodes most frames from one packet.
     */
    private ProtocolConfig protocolConfig;
    /**
     * 待上报的存储数据
     */
    private List<ScaleResult> pendingBeans = new ArrayList<>();
    /**
     * 体重数值的转换公式
     */
    private double weightFactor = 0.1;
    /**
     * 阻抗转化关系
     */
    private double impedanceFactor = 0.2;
    /**
     * 用户下标
     */
    private int userIndex;
    /**
     * 数据包队列
     */
    private ConcurrentLinkedQueue<byte[]> dataQueue = new ConcurrentLinkedQueue<>();
    /**
     * Collects the packets of one stored record. A 0x23 first packet clears it, 0x24 and 0x25
     * append, and the 0x25 branch assembles once the count reaches five for serial 134 or three
     * otherwise. Kept apart from dataQueue so a history read cannot mix with a live measurement.
     */
    private ConcurrentLinkedQueue<byte[]> storeDataQueue = new ConcurrentLinkedQueue<>();
    /**
     * 模式
     */
    protected int scaleMode;
    /**
     * 当前单位
     */
    protected int scaleUnit;
    /**
     * Bit 0 of byte 3 of the 0x14 reply. When 1, muscle mass, bone and lean mass arrive as tenths
     * of a percent of body weight: raw 350 at 70 kg gives 350 × 0.1 × 70 / 100 = 24.5. When 0 they
     * are hundredths of a kilogram, so raw 2450 gives 24.5.
     */
    private int weightUnitMode;
    
    /**
     * 用户连接的id
     */
    private UUID connectUuid;
    /**
     * 设置共性参数的能力位
     */
    private boolean hasImpedanceData;
    /**
     * Set from configuration byte 10, bit 2; sendProtocolConfig keeps protocol 8 only when this is
     * true.
     */
    private boolean hasFourElectrodeData;
    /**
     * True only when bits 1 and 2 of byte 10 are both set; protocol 16 needs it, otherwise the
     * reply falls back to protocol 2.
     */
    private boolean hasBothElectrodeData;
    private boolean hasHeartRateFlag;
    private boolean hasBoneFlag;
    private boolean hasExtraFlag;
    private boolean hasStoreFlag;
    /**
     * Bit 5 of byte 10, and it gates every heart-rate read. These are byte 13 in buildWeightBean,
     * byte 17 of a body-composition packet longer than 16 bytes, the heart index in
     * fillBoneAndLbm, and byte 17 of the third packet in parseEightElectrodeBean.
     */
    private boolean heartRateEnabled;
    /**
     * Taken from configuration byte 16 and sent to the callback through onSettingResult together
     * with impedanceEnabled (bit 5).
     */
    private boolean bodyfatEnabled;
    private boolean impedanceEnabled;

    private double impedanceScale = 0.1;
    /**
     * 上次测量的体重
     */
    private double lastWeight;
    /**
     * 上次收到实时重量的时间
     */
    private long lastRealtimeTime;
    /**
     * 重量只上报一次，需要在每次测量的开始时变为false
     */
    private boolean weightReported;

    /**
     * Makes syncTime run only on the first 0x14 reply of this decoder; later unit replies skip the
     * time write.
     */
    private boolean timeSynced;
    /**
     * 本次连接是否为注册用户
     */
    private Boolean isRegister;
    /**
     * 上一次游客的结果
     */
    private ScaleResult lastVisitorBean;


    /**
     * Builds the protocol configuration before any packet arrives. The serial id comes from the
     * device type and the protocol id from the smart device held by DeviceConfigManager.
     */
    public VaDecoderImpl(BleDevice config, com.dravanex.scale.model.ScaleUserModel scaleInfo, ScaleDecoderCallback callback) {
        super(config, scaleInfo, callback);
        this.callback = callback;
        protocolConfig = new ProtocolConfig();
        protocolConfig.setSerialId(config.getDeviceType());
        //协议参数和设备参数
        protocolConfig.setProtocolId(DeviceConfigManager.getInstance().getSmartDevice().getProtocolId());
    }


    /**
     * Runs both raw bytes through toProtocolValue, then combines them with impedanceFactor in
     * ByteUtils.bytesToDouble. The factor stays 0.2 until a 0x12 packet sets bit 1 of byte 16,
     * which gives 0.1. Used for every impedance in both eight-electrode parsers.
     */
    private double readImpedance(byte opt1, byte opt2) {
        return ByteUtils.bytesToDouble((byte) toProtocolValue(opt1), (byte) toProtocolValue(opt2), impedanceFactor);
    }

    /**
     * 不同体脂秤阻抗计算调整
     */
    private int toProtocolValue(int src) {
        // When deviceInfo.isResistanceScrambled() is true, bits 3 and 5 are swapped first and bits
        // 0 and 4 after; otherwise the value passes through unchanged. The byte arrives widened to
        // int and readImpedance casts the result back to a byte, so only the low eight bits
        // survive.
        if (deviceInfo.isResistanceScrambled()) {
            return ByteUtils.swapBits(0, 4, ByteUtils.swapBits(3, 5, src));
        } else {
            return src;
        }
    }


    /**
     * Ignores null arrays; any other payload goes straight to decode, which reads byte 0 as the
     * command code.
     */
    @Override
    public void onDataReceived(UUID deviceUuid, byte[] bytes) {
        if (bytes == null) {
            return;
        }
        decode(deviceUuid, bytes);
    }



    /**
     * Left empty: weight values are parsed inside decode's 0x10 case instead.
     */
    @Override
    public void decodeWeight(UUID deviceUuid, double value, int unit, double scaleFactor, int precision) {

    }

    /**
     * Dispatches on byte 0. Codes above 0x7F are compared through a (byte) cast because Java bytes
     * are signed, so 0xA1 arrives as a negative value. Cases cover handshake replies (0xA1, 0x14,
     * 0x21), write-back replies (0xA3, 0xA5, 0x1E), live data (0x10, 0x15, 0x16) and stored data
     * (0x23, 0x24, 0x25). Unknown codes are ignored.
     */
    @Override
    public void decode(UUID deviceUuid, byte[] receiveBytes) {
        switch (receiveBytes[0]) {
            //用户信息注册回复和读取回复
            case (byte) 0xA1:
                // Byte 3 is the user index the reply refers to, byte 2 the sub-command and byte 4
                // its outcome.
                int replyUserIndex = receiveBytes[3] & 0xff;
                byte cmdType = receiveBytes[2];
                if (cmdType == 0x01) {//1-注册用户
                    UserRegisterResult registerReceiver = new UserRegisterResult();
                    boolean registerSuccess = receiveBytes[4] == 0x01;
                    registerReceiver.setSuccess(registerSuccess);
                    // On success the scale-assigned index is stored on the user and syncUserInfo
                    // re-sends the profile. With a positive index the profile now goes out in mode
                    // 0x02 instead of the 0x01 used for a user without an index.
                    if (registerSuccess) {
                        registerReceiver.setUserIndex(replyUserIndex);
                        registerReceiver.setUserId(user.getUserId());
                        user.setUserIndex((replyUserIndex));
                        user.setRegistered(true);
                        syncUserInfo();
                        Logger.debug("VADecoderImpl", "注册用户成功,userIndex=" + replyUserIndex);
                    } else {
                        registerReceiver.setUserId(user.getUserId());
                        Logger.debug("VADecoderImpl", "注册用户失败，超过秤端最大用户");
                    }
                    // The register result goes out through onHistory in both outcomes. It always
                    // carries the user id, but carries the index only on success.
                    callback.onHistory(registerReceiver);
                } else if (cmdType == 0x02) {//2-用户访问回复
                    // Access reply: byte 4 equal to 1 means access was granted, which triggers the
                    // read of stored records below.
                    int acessData = receiveBytes[4] & 0xFF;
                    UserAccessResult userAccessReceiver = new UserAccessResult();
                    userAccessReceiver.setUserIndex(replyUserIndex);
                    userAccessReceiver.setResult(acessData);
                    callback.onDeviceInfo(userAccessReceiver);
                    Logger.debug("VADecoderImpl", "用户(" + replyUserIndex + ")访问结果：" + acessData + "，1-访问成功 0-访问失败");
                    if (acessData == 0x01) {
                        int ableReadUserIndex;
                        //判断是否默认用户
                        ableReadUserIndex = receiveBytes[3] == (byte) 0xFE ? 1 : 1 << replyUserIndex | 0x01;
                        // The mask above is 16 bits. The default user (byte 3 = 0xFE) gets 0x0001;
                        // anyone else gets their own bit plus bit 0, since << binds tighter than
                        // |. For index 3 that is (1 << 3) | 1 = 9, split into two bytes by
                        // intToBytes.
                        byte[] ableReadData = ByteUtils.intToBytes(ableReadUserIndex, 2);
                        // The read request carries this.userIndex, the index taken from the 0x12
                        // packet, not the index in this reply.
                        byte[] readBytes = CommandBuilder.build(0x22, this.userIndex, ableReadData[0], ableReadData[1]);
                        callback.writeCharacteristic(deviceUuid, readBytes);
                        Logger.debug("VADecoderImpl", "发送读取用户存储数据指令：" + ByteUtils.toHexString(readBytes));
                        //开启服务器监听
                        if (protocolConfig.getSerialId() == 134) {
                            // Only for serial id 134: a registered scene listener is told the
                            // connection's scene. The scene is chosen by isRegister, which
                            // syncUserInfo fixes on its first call of the connection.
                            ServerSceneListener seep26ServerReceiver = ServerSceneManager.getInstance().getListener();
                            if (seep26ServerReceiver != null) {
                                String businessScene = isRegister ?
                                        "scene_register_scale_user" : "scene_overwrite_when_connect";
                                seep26ServerReceiver.onScene(deviceInfo.getMac(), businessScene, user.getUserId(), deviceInfo.getModelId());
                            }
                        }
                    }
                } else if (cmdType == 0x05) {//5-清空回复
                    // Clear reply: byte 4 equal to 1 counts as success and is forwarded with the
                    // user index.
                    boolean clearResult = receiveBytes[4] == 0x01;
                    callback.onResult(replyUserIndex, clearResult);
                } else {//删除用户结果
                    // Any other sub-command is treated as a delete result. Afterwards syncUserInfo
                    // runs, so the profile write that the 0x21 branch skipped in favour of
                    // deletions still follows.
                    boolean delSuccess = receiveBytes[4] == 0x01;
                    UserDeleteResult mSDKDeleteUserReceiver = new UserDeleteResult();
                    mSDKDeleteUserReceiver.setSuccess(delSuccess);
                    callback.onFirmwareInfo(user.getUserId(), mSDKDeleteUserReceiver);
                    Logger.debug("VADecoderImpl", "删除用户结果： " + delSuccess);
                    Logger.debug("VADecoderImpl", "开始同步用户信息");
                    syncUserInfo();
                }
                break;
            case 0x14:
                //发送体重单位回复
                boolean replyUnitRight = receiveBytes[5] == 0x01;
                // Bit 0 of byte 3 picks how mass values are scaled later in fillBodyComposition
                // and fillBoneAndLbm. Byte 5 equal to 1 means the scale accepted the unit setting.
                weightUnitMode = receiveBytes[3] & 0x01;
                Logger.debug("VADecoderImpl", "设置秤端单位与息屏时间的回复: " + replyUnitRight);
                //发送同步时间
                if (!timeSynced) {
                    // The flag is set before syncTime so that a later 0x14 reply does not restart
                    // the time, deletion and profile chain.
                    timeSynced = true;
                    syncTime();
                }
                // Measurement start is signalled on every 0x14 reply, whatever the outcome of the
                // unit setting.
                callback.onStartMeasure();
                callback.onSwitchChanged(replyUnitRight);
                break;
            case (byte) 0xA3:
                // Weight write-back reply: byte 2 equal to 1 is success. onScaleState(1) lets the
                // caller go on to the impedance step; -1 ends the write-back task.
                boolean correctWeigthRight = receiveBytes[2] == 1;
                Logger.info("VADecoderImpl", "秤端回复设置识别重量结果 " + correctWeigthRight);
                callback.onStatusChanged(correctWeigthRight);
                //设置成功,发送 1 为正常结果
                if (correctWeigthRight) {
                    callback.onScaleState(1);
                } else {
                    Logger.debug("反写体重失败，直接结束反写阻抗的任务");
                    callback.onScaleState(-1);
                }
                break;
            // Impedance write-back is confirmed per packet. A byte 2 of 0x21 confirms the first
            // packet and asks for the second (state 2), 0x22 confirms the second (state 0), and
            // 0x00 aborts (-1). Other byte-2 values change nothing.
            case (byte) 0xA5:
                //发送阻抗反写回复
                if (receiveBytes[2] == 0x21) {
                    Logger.debug("VADecoderImpl", "反写阻抗第一包完成");
                    callback.onScaleState(2);//设置第二包
                } else if (receiveBytes[2] == 0x22) {
                    Logger.debug("VADecoderImpl", "反写阻抗第二包完成");
                    callback.onScaleState(0);
                } else if (receiveBytes[2] == 0x00) {//错误
                    Logger.debug("反写阻抗失败，直接结束反写阻抗的任务");
                    callback.onScaleState(-1);
                }
                break;
            // Configuration packet, the first step of the handshake. Byte 2 becomes the user index
            // used by the 0x13 reply, the 0x22 read, acks, time sync and visitor write-back; bytes
            // 9 and 11 hold mode and unit. The flags read below are overwritten each time such a
            // packet arrives.
            case 0x12:
                //接受本次所有信息
                //用户下标（用户ID）
                this.userIndex = ByteUtils.unsignedByte(receiveBytes[2]);
                //秤端工作模式
                scaleMode = receiveBytes[9];
                //秤端工作单位
                scaleUnit = receiveBytes[11];
                // Mode and unit are passed on raw as signed bytes; the same values stay in
                // scaleMode and scaleUnit.
                callback.onProgress(receiveBytes[9], receiveBytes[11]);
                //配置 byte 10
                byte cB0 = receiveBytes[10];
                //体重分辨率 1：0.01  0：0.1
                weightFactor = (cB0 & 0x01) == 0x01 ? 0.01 : 0.1;
                //bit1 / bit2 阻抗数据
                int cB1 = (cB0 >> 1) & 0x01;
                // Bit 0 of byte 10 sets the weight resolution used by every later weight read,
                // live or stored. Impedance data counts as present when bit 1 or bit 2 is set. For
                // example, byte 10 = 0x05 gives 0.01 kg resolution, impedance data and
                // four-electrode data, but not both electrode kinds.
                hasImpedanceData = cB1 == 1 || (((cB0 >> 2) & 0x01) == 1);
                int cB2 = (cB0 >> 2) & 0x01;
                hasFourElectrodeData = cB2 == 1;
                hasBothElectrodeData = cB1 == 1 && cB2 == 1;
                //bit3
                hasHeartRateFlag = ((cB0 >> 3) & 0x01) == 1;
                //bit4
                hasBoneFlag = ((cB0 >> 4) & 0x01) == 1;
                //bit5 是否返回心率
                heartRateEnabled = ((cB0 >> 5) & 0x01) == 0x01;
                //bit7
                hasExtraFlag = ((cB0 >> 7) & 0x01) == 1;
                //byte 15 bit5
                int cB15Bit5 = (receiveBytes[15] >> 5) & 0x01;
                // Bytes 15 and 16 are read unconditionally, so the packet needs at least 17 bytes;
                // only byte 17 is optional.
                hasStoreFlag = cB15Bit5 == 1;
                //配置 byte 16
                byte cB1_1 = receiveBytes[16];
                //阻抗倍率 1：0.1 0：0.2
                impedanceFactor = ((cB1_1 >> 1) & 0x01) == 1 ? 0.1 : 0.2;
                //bit4 是否具备体脂秤功能
                int cS0_1 = (cB1_1 >> 4) & 0x01;
                // Byte 16 bit 1 sets impedanceFactor (1 gives 0.1, 0 gives 0.2). Bit 4 is body-fat
                // support, bit 5 impedance support and bit 7 the device state-changed flag.
                bodyfatEnabled = cS0_1 == 1;
                //bit5
                impedanceEnabled = ((cB1_1 >> 5) & 0x01) == 0x01;
                //bit7
                int cB1_1_7 = (cB1_1 >> 7) & 0x01;
                deviceInfo.setStateChanged(cB1_1_7 == 1);
                //byte 17 阻抗状态
                boolean impedanceStatus = receiveBytes.length > 17 && (receiveBytes[17] & 0x01) == 1;
                // Byte 17 bit 0 gives the impedance status, and a packet of 17 bytes or fewer
                // reports false. The status is stored on deviceInfo and reported through onDetect.
                callback.onSettingResult(bodyfatEnabled, impedanceEnabled);
                deviceInfo.setImpedanceStatus(impedanceStatus);
                callback.onDetect(impedanceStatus);
                // The connection id is saved, then the 0x13 reply is sent. That call must follow
                // the parsing above because it reads the impedance and electrode flags and the
                // userIndex just set.
                connectUuid = deviceUuid;
                //根据协议回复第一包
                sendProtocolConfig(deviceUuid);
                break;
            case (byte) 0x10:
                //实时重量
                if (protocolConfig.getSerialId() == 134) {
                    // Serial 134 live packet: byte 3 is the count type. Byte 4 packs the total
                    // packets in the high nibble and the current packet in the low nibble, so 0x31
                    // means packet 1 of 3. Weight is in bytes 5–6.
                    byte countType = receiveBytes[3];
                    int totalPacket = (receiveBytes[4] >> 4) & 0x0F;//总包数
                    int currentPacket = receiveBytes[4] & 0x0F;//当前包数
                    double weightValue = convertWeight(ByteUtils.bytesToInt(receiveBytes[5], receiveBytes[6]), weightFactor);//单位kg
                    // lastWeight only follows the first packet of a frame, so packets 2 and 3 of a
                    // finished measurement cannot overwrite it.
                    if (currentPacket == 1) {
                        lastWeight = weightValue;
                    }
                    // A single live packet with count type 0 is a changing weight. It re-arms the
                    // one-time weight report for the next measurement and stamps lastRealtimeTime.
                    if (countType == 0x00 && totalPacket == 0x01) {
                        //瞬时重量数据
                        weightReported = false;
                        Logger.debug("VADecoderImpl", "实时的重量数据");
                        setStatus(6);
                        lastRealtimeTime = System.currentTimeMillis();
                    } else if (countType == 0x01 && totalPacket == 0x01) {
                        // Count type 1 in a single packet means body fat is being measured; the
                        // latest first-packet weight is reported once per measurement.
                        Logger.debug("VADecoderImpl", "正在测量体脂");
                        setStatus(7);
                        if (!weightReported) {
                            weightReported = true;
                            this.callback.onWeightUpdate(lastWeight);
                        }
                    } else if (totalPacket == 0x03) {
                        // Three packets mean the measurement finished. The weight is reported if
                        // no earlier packet did, then the packet joins dataQueue. The 0x15 and
                        // 0x16 packets that follow must bring the queue to the five the 0x16
                        // branch requires.
                        if (!weightReported) {
                            weightReported = true;
                            this.callback.onWeightUpdate(lastWeight);
                        }
                        Logger.debug("VADecoderImpl", "收到VA八电极秤测量完成数据 当前包数: " + currentPacket + " 总包数: " + totalPacket);
                        if (currentPacket == 1) {
                            //同步本次测量结果回复，此处需要清除之前队列，否则会导致前面脏数据干扰计算
                            handler.removeCallbacks(timeoutTask);
                            // Packet 1 cancels any pending timeout, drops leftovers from an
                            // earlier frame and restarts a 3000 ms timeout. If the 0x16 packet
                            // does not cancel it in time, timeoutTask clears the queue and sends
                            // an error ack.
                            dataQueue.clear();
                            dataQueue.add(receiveBytes);
                            //3秒内没有收到后续数据包则清除队列
                            handler.postDelayed(timeoutTask, 3000);
                        } else {
                            // Packets 2 and 3 are appended; any other packet number is dropped.
                            if (currentPacket == 2 || currentPacket == 3) {
                                dataQueue.add(receiveBytes);
                            }
                        }
                        Logger.debug("VADecoderImpl", "收到VA八电极秤测量完成数据 bodyDatas长度: " + dataQueue.size());
                        // A multi-packet result never reaches onWeight. The final result
                        // is reported only from the 0x16 branch.
                        return;
                    } else {
                        // Other combinations, such as count type 0 spread over several packets,
                        // are ignored without a weight update.
                        return;
                    }
                    // Reached only for the two single-packet cases; the second argument is always
                    // 0.
                    callback.onWeight(weightValue, 0d);
                } else {
                    // Other serial ids: byte 4 is the measurement step (0 live, 1 body fat, 2
                    // finished), and lastWeight follows every packet.
                    byte countType = receiveBytes[3];
                    int measureStep = receiveBytes[4];
                    double weightValue = convertWeight(ByteUtils.bytesToInt(receiveBytes[5], receiveBytes[6]), weightFactor);//单位kg
                    lastWeight = weightValue;
                    if (measureStep == 0x00) {
                        //瞬时重量数据
                        weightReported = false;
                        Logger.debug("VADecoderImpl", "实时的重量数据");
                        setStatus(6);
                        lastRealtimeTime = System.currentTimeMillis();
                    } else if (measureStep == 0x01) {
                        Logger.debug("VADecoderImpl", "正在测量体脂");
                        setStatus(7);
                        if (!weightReported) {
                            weightReported = true;
                            this.callback.onWeightUpdate(lastWeight);
                        }
                    } else {
                        // Step 2 reports the weight once. Serial 129 keeps this packet as the
                        // first of three and waits for 0x15 and 0x16; every other id finishes here
                        // from this single packet.
                        if (measureStep == 0x02) {
                            if (!weightReported) {
                                weightReported = true;
                                this.callback.onWeightUpdate(weightValue);
                            }
                            //VA-TN 等待后续数据包
                            if (protocolConfig.getSerialId() == 129) {
                                Logger.debug("VADecoderImpl", "进入VA TN屏多指标逻辑");
                                dataQueue.clear();
                                dataQueue.add(receiveBytes);
                                return;
                            }
                            Logger.debug("VADecoderImpl", "本次测量完成");
                            // The scale is acked first and the result is built 200 ms later on the
                            // handler. lastWeight was just set from this same packet, so unless
                            // another packet arrives in between, buildWeightBean's balance check
                            // turns only on how long ago the last live packet came.
                            byte[] replyMeasureComplete = CommandBuilder.buildAck(userIndex, 0x10);
                            callback.writeCharacteristic(deviceUuid, replyMeasureComplete);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ScaleResult mSDKMeasureBean = buildWeightBean(receiveBytes);
                                    mSDKMeasureBean.setDataType(2);
                                    // Status 9 marks a delivered result. It is set before
                                    // onMeasure, so a later completion path finding status 9 does
                                    // not deliver a second one.
                                    if (status != 9) {
                                        setStatus(9);
                                        callback.onMeasure(mSDKMeasureBean);
                                    }
                                }
                            }, 200);
                        }
                        // Steps other than 0 and 1 never reach onWeight.
                        return;
                    }
                    callback.onWeight(weightValue, 0d);
                }
                break;
            case 0x23:
                //存储数据 第一包数据
                if (protocolConfig.getSerialId() == 134) {
                    // Serial 134 stored packet: byte 3 is the current record number and byte 4
                    // holds the packet nibbles as in the live frame. A total of zero means the
                    // scale has no stored records.
                    int curCount = receiveBytes[3] & 0xFF;
                    int totalPacket = (receiveBytes[4] >> 4) & 0x0F;//总包数
                    int currentPacket = receiveBytes[4] & 0x0F;//当前包数
                    if (totalPacket == 0) {
                        Logger.debug("VADecoderImpl", "VA八电极 没有存储数据");
                        return;
                    }
                    Logger.debug("VADecoderImpl", "curCNT: " + curCount);
                    Logger.debug("VADecoderImpl", "收到VA八电极秤存储数据 当前包数: " + currentPacket + " 总包数: " + totalPacket);
                    Logger.debug("VADecoderImpl", "收到VA八电极秤存储数据 bodyDatas长度: " + storeDataQueue.size());
                    //拆包数据组和装包
                    if (currentPacket == 1) {
                        // The first packet of each record starts a fresh queue; byte 2 is the
                        // record total and byte 1 the user index.
                        storeDataQueue.clear();
                        //byte2 总条数
                        int totalCountT = receiveBytes[2] & 0xFF;
                        //byte1 当前用户下标
                        int storeUserIndex = receiveBytes[1] & 0xFF;
                        Logger.debug("VADecoderImpl", "totalCNT: " + totalCountT);
                        Logger.debug("VADecoderImpl", "storeUserIndex: " + storeUserIndex);
                        //5-8  测量时间戳
                        long timeStamp = 0;
                        // Bytes 5–8 form a little-endian seconds count with byte 5 lowest, so
                        // bytes 10 00 00 00 give 16.
                        for (int i = 0; i < 4; i++) {
                            timeStamp = timeStamp | ((receiveBytes[5 + i] & 0xffL) << (8 * i));
                        }
                        //换算毫秒
                        timeStamp += 946656000L;
                        // The fixed offset is added to the scale's seconds before the ×1000
                        // conversion to milliseconds.
                        long nowTime = System.currentTimeMillis();
                        timeStamp *= 1000;
                        //测量时间需在一年内
                        if (nowTime >= timeStamp && nowTime - timeStamp <= 31536000000L) {
                            // Kept only if the time is not in the future and at most
                            // 31,536,000,000 ms (365 days) old. A dropped first packet leaves the
                            // queue empty, so the record's later packets reach only four. The next
                            // record's first packet then clears them.
                            storeDataQueue.add(receiveBytes);
                        } else {
                            Logger.debug("VADecoderImpl", "VA八电极秤 存储的测量时间不正确，则丢弃数据");
                        }
                    } else if (currentPacket == 2 || currentPacket == 3) {
                        // Packets 2 and 3 are appended without a time check.
                        storeDataQueue.add(receiveBytes);
                    }
                } else {//数据接收时 第一包数据
                    // Other serial ids: byte 3 is the record total, byte 4 the current record,
                    // byte 5 the user index and bytes 6–9 the little-endian timestamp.
                    int totalCount = receiveBytes[3] & 0xFF;//总条数
                    if (totalCount == 0) {
                        Logger.debug("VADecoderImpl", "没有存储数据");
                        return;
                    }
                    int currentCount = receiveBytes[4] & 0xFF;//当前条数
                    int storeUserIndex = receiveBytes[5] & 0xFF;
                    Logger.debug("VADecoderImpl", "totalCNT: " + totalCount);
                    Logger.debug("VADecoderImpl", "curCNT: " + currentCount);
                    Logger.debug("VADecoderImpl", "storeUserIndex: " + storeUserIndex);
                    //6-9  测量时间戳
                    long timeStamp = 0;
                    for (int i = 0; i < 4; i++) {
                        timeStamp = timeStamp | ((receiveBytes[6 + i] & 0xffL) << (8 * i));
                    }
                    //换算毫秒
                    timeStamp += 946656000L;
                    long nowTime = System.currentTimeMillis();
                    timeStamp *= 1000;
                    //测量时间需在一年内
                    if (nowTime >= timeStamp && nowTime - timeStamp <= 31536000000L) {
                        // Serial 129 holds this packet as the first of three; the 0x24 and 0x25
                        // packets complete the record in the 0x25 branch.
                        if (protocolConfig.getSerialId() == 129) {
                            Logger.debug("VADecoderImpl", "存储数据 进入VA-TN逻辑");
                            //将接收队列清除，并加入当前收到的数据包到队列，等待下次数据
                            storeDataQueue.clear();
                            storeDataQueue.add(receiveBytes);
                            return;
                        }
                        // All other ids decode the whole record here: weight in bytes 10–11, two
                        // impedances in 12–15 and body fat in 16–17 at 0.1, so raw 245 means 24.5.
                        double weightValue = convertWeight(ByteUtils.bytesToInt(receiveBytes[10], receiveBytes[11]), weightFactor);//单位kg
                        int impSet = ByteUtils.bytesToInt(receiveBytes[12], receiveBytes[13]);
                        int impTHandL = ByteUtils.bytesToInt(receiveBytes[14], receiveBytes[15]);
                        // Impedances of 0xEA60 (60000) or more are replaced by 0.
                        impSet = impSet >= 0xEA60 ? 0x00 : impSet;
                        impTHandL = impTHandL >= 0xEA60 ? 0x00 : impTHandL;
                        double bodyfat = ByteUtils.bytesToInt(receiveBytes[16], receiveBytes[17]) * 0.1;
                        //生成Bean装到List<Bean>
                        BleScaleData bleData = createScaleData(weightValue, new Date(timeStamp), impSet, impTHandL, false);
                        // The record is built on a clone of the current user, whose index is then
                        // overwritten with the one in the record.
                        bleData.setMethod(deviceInfo.getMethod());
                        ScaleResult mSDKMeasureBean = createMeasure(bleData, user.clone());
                        mSDKMeasureBean.setDataType(2);
                        mSDKMeasureBean.getUser().setUserIndex((storeUserIndex));
                        // Records whose user byte is not 0xF0 go through matchUser. A null match
                        // drops the record. Matched records get the packet's body fat written over
                        // what createScaleData produced.
                        if (receiveBytes[5] != (byte) 0xF0) {
                            mSDKMeasureBean = mSDKMeasureBean.matchUser();
                            if (mSDKMeasureBean == null) {
                                return;
                            } else {
                                mSDKMeasureBean.getScaleData().setBodyfat(bodyfat);
                            }
                        }
                        // Records accumulate across packets. When the current record number equals
                        // the total, the list is copied, cleared and then delivered, so the
                        // callback gets a snapshot and the next read starts empty. With a total of
                        // 3, the third record delivers all kept records.
                        pendingBeans.add(mSDKMeasureBean);
                        Logger.info("VADecoderImpl", "storeList:" + pendingBeans.size());
                        if (totalCount == currentCount && pendingBeans.size() > 0) {
                            ArrayList<ScaleResult> measureBeans = new ArrayList<>(pendingBeans);
                            pendingBeans.clear();
                            callback.onMeasureListUpdate(measureBeans);
                        }
                    } else {
                        Logger.debug("VADecoderImpl", "存储的测量时间不正确，则丢弃数据");
                    }
                }
                break;
            case 0x24:
                // A middle packet of a stored record; it relies on an earlier 0x23 first packet
                // having reset the queue.
                storeDataQueue.add(receiveBytes);
                break;
            case 0x15:
                // A body-composition packet of a finished measurement, queued behind the 0x10
                // packets of the same frame.
                dataQueue.add(receiveBytes);
                break;
            case 0x16://测量完成同步回复的数据
                byte[] bodyDatas;
                // Ends a measurement frame: the packet is queued and then the whole frame is
                // assembled.
                dataQueue.add(receiveBytes);
                if (protocolConfig.getSerialId() == 134) {
                    // Serial 134: the final packet has arrived, so the 3000 ms timeout is
                    // cancelled. Exactly five queued packets are needed, e.g. the three 0x10
                    // packets, one 0x15 packet and this one.
                    handler.removeCallbacks(timeoutTask);
                    if (dataQueue.size() == 5) {
                        byte[] bodyDatas1 = dataQueue.poll();
                        byte[] bodyDatas2 = dataQueue.poll();
                        byte[] bodyDatas3 = dataQueue.poll();
                        byte[] bodyDatas4 = dataQueue.poll();
                        byte[] bodyDatas5 = dataQueue.poll();
                        // Expected lengths are 20, 20, 20, 16 and 16 bytes. The five packets are
                        // already polled, so on a mismatch the queue is cleared and nothing is
                        // acked.
                        if (bodyDatas1.length == 20 && bodyDatas2.length == 20 && bodyDatas3.length == 20
                                && bodyDatas4.length == 16 && bodyDatas5.length == 16) {
                            Logger.debug("VADecoderImpl", "VA八电极秤 本次测量完成");
                            // The scale is acked, then parsing runs 200 ms later. A result for
                            // index 0xFE is not delivered here: its figures go back to the scale
                            // through sendAdjustVisitorData, and the 0x1E reply later delivers
                            // lastVisitorBean.
                            byte[] replyMeasureComplete = CommandBuilder.buildAck(userIndex, 0x10);
                            callback.writeCharacteristic(deviceUuid, replyMeasureComplete);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ScaleResult mSDKMeasureBean = parseEightElectrodeBean(bodyDatas1, bodyDatas2, bodyDatas3, bodyDatas4, bodyDatas5);
                                    if (status != 9 && mSDKMeasureBean != null) {
                                        if (mSDKMeasureBean.getUser().getUserIndex() != 0xFE) {
                                            setStatus(9);
                                            callback.onMeasure(mSDKMeasureBean);
                                        } else {
                                            //访客数据回写秤端
                                            sendAdjustVisitorData(lastVisitorBean);
                                        }
                                    }
                                }
                            }, 200);
                        } else {
                            dataQueue.clear();
                            Logger.debug("VADecoderImpl", "VA八电极秤 人体成分数据长度异常");
                        }
                    } else {
                        Logger.debug("VADecoderImpl", "VA八电极秤 人体成分数据接收异常");
                        // Any other count means the frame broke. The queue is emptied and an ack
                        // with code 0xff is sent, the same code timeoutTask sends.
                        dataQueue.clear();
                        //回复蓝牙秤
                        byte[] backBytes = CommandBuilder.buildAck(userIndex, 0xff);
                        callback.writeCharacteristic(deviceUuid, backBytes);
                    }
                } else {
                    //正常的包只有三包数据（电阻包，人体成分包0，人体成分包1）
                    if (dataQueue.size() == 3) {
                        // Other ids need exactly three packets totalling at least 47 bytes. A
                        // shorter set has already been polled, so it is discarded without an ack.
                        bodyDatas = dataQueue.poll();//第一包数据
                        byte[] bodyDatasOne = dataQueue.poll();//人体成分包0
                        byte[] bodyDatasTwo = dataQueue.poll();//人体成分包1
                        int datasLength = bodyDatas.length + bodyDatasOne.length + bodyDatasTwo.length;
                        if (datasLength < 47) {
                            Logger.debug("VADecoderImpl", "人体成分数据长度异常");
                            return;
                        }
                        Logger.debug("VADecoderImpl", "本次测量完成");
                        //回复蓝牙秤
                        byte[] backBytes = CommandBuilder.buildAck(userIndex, 0x10);
                        callback.writeCharacteristic(deviceUuid, backBytes);

                        // The result starts from the first packet via buildWeightBean, then the
                        // two fill methods add composition, bone and lean-mass values.
                        // fillBodyComposition replaces the first packet's body fat when its own
                        // packet is longer than 16 bytes.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ScaleResult mSDKMeasureBean = buildWeightBean(bodyDatas);
                                fillBodyComposition(bodyDatasOne, mSDKMeasureBean);
                                fillBoneAndLbm(bodyDatasTwo, mSDKMeasureBean);
                                mSDKMeasureBean.setDataType(2);
                                if (status != 9) {
                                    setStatus(9);
                                    callback.onMeasure(mSDKMeasureBean);
                                }
                            }
                        }, 200);

                    } else {
                        Logger.debug("VADecoderImpl", "人体成分数据接收异常");
                    }
                }
                break;
            case 0x1E:
                //访客回复
                int resultGuest = receiveBytes[3] & 0xFF;
                // Visitor write-back reply: byte 3 equal to 1 is only logged. The kept visitor
                // result is delivered either way unless a result already went out.
                Logger.debug("VADecoderImpl", "访客模式平滑结果 => " + (resultGuest == 1));
                if (status != 9) {
                    setStatus(9);
                    callback.onMeasure(lastVisitorBean);
                }
                break;
            //同步时间回复
            case 0x21:
                // Time sync reply. deleteUsersSent lets the next step run once per decoder:
                // pending deletions are copied, cleared at their source and sent as one mask;
                // otherwise the profile is written. The 0xA1 delete reply then calls syncUserInfo,
                // so the profile is written in both cases.
                Logger.debug("VADecoderImpl", "同步时间的回复: " + (receiveBytes[3] == 0x01));
                if (deleteUsersSent) {
                    return;
                }
                deleteUsersSent = true;
                //发送删除用户请求 体脂秤
                List<DeleteUserInfo> deleteUserList = DeleteUserManager.getInstance().getDeleteUsers();
                if (deleteUserList != null && !deleteUserList.isEmpty()) {
                    ArrayList<DeleteUserInfo> listUserInfo = new ArrayList<>();
                    listUserInfo.addAll(deleteUserList);
                    deleteUserList.clear();
                    DeleteUserManager.getInstance().setDeleteUsers(null);
                    deleteUserList(listUserInfo);
                    break;
                }
                syncUserInfo();
                break;
            case 0x25:
                //接收存储数据
                storeDataQueue.add(receiveBytes);
                // Serial 134 stored record: exactly five queued packets with lengths 20, 20, 20,
                // 19 and 16. The fourth is longer than in the live frame, so fillBodyComposition
                // also reads body fat from it, plus heart rate when enabled.
                if (protocolConfig.getSerialId() == 134) {
                    if (storeDataQueue.size() == 5) {
                        byte[] bodyDatas1 = storeDataQueue.poll();
                        byte[] bodyDatas2 = storeDataQueue.poll();
                        byte[] bodyDatas3 = storeDataQueue.poll();
                        byte[] bodyDatas4 = storeDataQueue.poll();
                        byte[] bodyDatas5 = storeDataQueue.poll();
                        if (bodyDatas1.length == 20 && bodyDatas2.length == 20 && bodyDatas3.length == 20
                                && bodyDatas4.length == 19 && bodyDatas5.length == 16) {
                            // Record counts come from bytes 2 and 3 of the first packet, and the
                            // batch is delivered when they match, as in the single-packet stored
                            // path.
                            int totalCNT = bodyDatas1[2] & 0xFF;//总条数
                            int curCNT = bodyDatas1[3] & 0xFF;//当前条数
                            ScaleResult mSDKMeasureBean = parseStoredEightElectrode(bodyDatas1, bodyDatas2, bodyDatas3, bodyDatas4, bodyDatas5);
                            pendingBeans.add(mSDKMeasureBean);
                            Logger.info("VADecoderImpl", "storeList:" + pendingBeans.size());
                            if (totalCNT == curCNT && pendingBeans.size() > 0) {
                                ArrayList<ScaleResult> measureBeans = new ArrayList<>(pendingBeans);
                                pendingBeans.clear();
                                callback.onMeasureListUpdate(measureBeans);
                            }
                        } else {
                            // The five polled packets are discarded.
                            Logger.debug("VADecoderImpl", "VA八电极秤 存储数据人体成分数据长度异常");
                        }
                    }
                } else {
                    //存储数据，拼包处理
                    if (storeDataQueue.size() == 3) {
                        // Other ids: three packets totalling at least 52 bytes. Counts sit in
                        // bytes 3 and 4 of the first packet, which parseStoredBean decodes before
                        // the two fills.
                        byte[] bodyDatas1 = storeDataQueue.poll();//第一包数据
                        byte[] bodyDatas2 = storeDataQueue.poll();//人体成分包0
                        byte[] bodyDatas3 = storeDataQueue.poll();//人体成分包1
                        int datasLength = bodyDatas1.length + bodyDatas2.length + bodyDatas3.length;
                        if (datasLength < 52) {
                            Logger.debug("VADecoderImpl", "人体成分存储数据长度异常");
                            return;
                        }
                        int totalCNT = bodyDatas1[3] & 0xFF;//总条数
                        int curCNT = bodyDatas1[4] & 0xFF;//当前条数
                        ScaleResult mSDKMeasureBean = parseStoredBean(bodyDatas1);
                        fillBodyComposition(bodyDatas2, mSDKMeasureBean);
                        fillBoneAndLbm(bodyDatas3, mSDKMeasureBean);
                        pendingBeans.add(mSDKMeasureBean);
                        Logger.info("VADecoderImpl", "storeList:" + pendingBeans.size());
                        if (totalCNT == curCNT && pendingBeans.size() > 0) {
                            ArrayList<ScaleResult> measureBeans = new ArrayList<>(pendingBeans);
                            pendingBeans.clear();
                            callback.onMeasureListUpdate(measureBeans);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 数据超时报错的Runnable
     */
    private Runnable timeoutTask = new Runnable() {
        // Runs 3000 ms after the first packet of a serial 134 completion frame unless the 0x16
        // packet cancels it. The partial frame is discarded and the scale gets an ack with code
        // 0xff, written with a null connection id.
        @Override
        public void run() {
            dataQueue.clear();
            byte[] backBytes = CommandBuilder.buildAck(userIndex, 0xff);
            callback.writeCharacteristic(null, backBytes);
        }
    };

    /**
     * 创建体重实体
     */
    private ScaleResult buildWeightBean(byte[] receiveBytes) {
        // Builds a result from a first data packet: weight in bytes 5–6, two impedances in 7–10
        // (60000 or more becomes 0) and body fat in 11–12 at 0.1. The balance flag is true only
        // when the weight equals lastWeight and at least 4500 ms passed since the last live
        // packet. For example, a live packet at 10,000 ms and a build at 15,000 ms give true.
        double weightKg = convertWeight(ByteUtils.bytesToInt(receiveBytes[5], receiveBytes[6]), weightFactor);//体重 单位kg
        int imp = ByteUtils.bytesToInt(receiveBytes[7], receiveBytes[8]);//阻抗
        int impTorL = ByteUtils.bytesToInt(receiveBytes[9], receiveBytes[10]);//阻抗
        imp = imp >= 0xEA60 ? 0x00 : imp;
        impTorL = impTorL >= 0xEA60 ? 0x00 : impTorL;
        boolean useingBalanceStatus = weightKg == lastWeight && (System.currentTimeMillis() - lastRealtimeTime >= 4500);
        Logger.debug("VADecoderImpl", "本次测量时是否有完整的阻抗测量：" + useingBalanceStatus);
        double bodyfat = ByteUtils.bytesToInt(receiveBytes[11], receiveBytes[12]) * 0.1;
        // Heart rate stays 0 unless bit 5 of configuration byte 10 enabled it.
        int heartR = 0;
        if (heartRateEnabled) {
            heartR = receiveBytes[13] & 0xFF;
        }
        BleScaleData bleScaleData = createScaleData(weightKg, Calendar.getInstance().getTime(), imp, impTorL, useingBalanceStatus);
        bleScaleData.setMethod(deviceInfo.getMethod());
        bleScaleData.setHeartRate(heartR);
        bleScaleData.setBodyfat(bodyfat);
        return createMeasure(bleScaleData, user.clone());
    }

    /**
     * 填充体成分数据
     */
    private void fillBodyComposition(byte[] receiveBytes, ScaleResult mSDKMeasureBean) {
        // Fills an existing result from a body-composition packet: BMI (3–4) and water (5–6) at
        // 0.1, muscle mass (7–8) scaled by weightUnitMode, visceral fat (byte 9), body age (byte
        // 10) and protein (13–14) at 0.1. Muscle mass uses the result's weight, so the weight must
        // already be set.
        BleScaleData bleData = mSDKMeasureBean.getScaleData();
        double bmi = ByteUtils.bytesToInt(receiveBytes[3], receiveBytes[4]) * 0.1;//BMI
        double water = ByteUtils.bytesToInt(receiveBytes[5], receiveBytes[6]) * 0.1;//水分
        int muscleValue = ByteUtils.bytesToInt(receiveBytes[7], receiveBytes[8]);
        double muscle = weightUnitMode == 1 ? muscleValue * 0.1 * bleData.getWeight() / 100 : muscleValue * 0.01;//肌肉量
        int vf = receiveBytes[9] & 0xFF;//内脏脂肪等级
        int age = receiveBytes[10] & 0xFF;//年龄
        double protein = ByteUtils.bytesToInt(receiveBytes[13], receiveBytes[14]) * 0.1;//蛋白质
        bleData.setBmi(bmi);
        bleData.setVisfat(vf);
        bleData.setBodyAge(age);
        bleData.setMuscleMass(muscle);
        bleData.setWater(water);
        bleData.setProtein(protein);
        // BMR from bytes 11–12 is read only for ids other than 134.
        if (protocolConfig.getSerialId() != 134) {
            //基础代谢
            int bmr = ByteUtils.bytesToInt(receiveBytes[11], receiveBytes[12]);
            bleData.setBmr(bmr);
        }
        // Packets longer than 16 bytes also carry body fat in 15–16, which replaces any earlier
        // value, and heart rate at byte 17 when enabled.
        if (receiveBytes.length > 16) {
            //获得脂肪率
            double bodyfat = ByteUtils.bytesToDouble(receiveBytes[15], receiveBytes[16], 0.1);
            bleData.setBodyfat(bodyfat);
            if (heartRateEnabled) {
                bleData.setHeartRate(receiveBytes[17] & 0xff);
            }
        }

    }

    /**
     * 填充骨量和去脂体重
     */
    private void fillBoneAndLbm(byte[] receiveBytes, ScaleResult mSDKMeasureBean) {
        // Fills from the second body-composition packet. It reads the heart index (byte 3, at 0.1,
        // when enabled), bone (4–5) and lean mass (6–7, not for 134). It also reads subcutaneous
        // fat (8–9) and muscle rate (10–11) at 0.1, score (12–13, at 0.1, not for 134) and body
        // shape (byte 14). Bone and lean mass use the same weightUnitMode scaling as muscle mass.
        BleScaleData bleData = mSDKMeasureBean.getScaleData();
        if (heartRateEnabled) {
            bleData.setHeartIndex((receiveBytes[3] & 0xFF) * 0.1);//心率指数
        }
        int boneValue = ByteUtils.bytesToInt(receiveBytes[4], receiveBytes[5]);//骨量
        double bone = weightUnitMode == 1 ? boneValue * 0.1 * bleData.getWeight() / 100 : boneValue * 0.01;//骨量
        bleData.setBone(bone);
        if (protocolConfig.getSerialId() != 134) {
            int lbmValue = ByteUtils.bytesToInt(receiveBytes[6], receiveBytes[7]);//去脂体重
            double weightWithoutFat = weightUnitMode == 1 ? lbmValue * 0.1 * bleData.getWeight() / 100 : lbmValue * 0.01;//去脂体重
            bleData.setLbm(weightWithoutFat);
        }
        int fatPercent = ByteUtils.bytesToInt(receiveBytes[8], receiveBytes[9]);//皮下脂肪率
        bleData.setSubfat(fatPercent * 0.1);
        int muscleRate = ByteUtils.bytesToInt(receiveBytes[10], receiveBytes[11]);//肌肉率
        bleData.setMuscle(muscleRate * 0.1);
        if (protocolConfig.getSerialId() != 134) {
            int score = ByteUtils.bytesToInt(receiveBytes[12], receiveBytes[13]);//评分
            bleData.setScore(score * 0.1);
        }
        int shape = receiveBytes[14] & 0xFF;//体型
        bleData.setBodyShape(shape);
    }

    /**
     * Decodes a five-packet serial 134 live frame. Packet 1 gives the user index (byte 2), the
     * weight (5–6) and the first six original impedances. Packets 2 and 3 give the rest, each
     * skipping byte 4 after their first pair. Ten original and ten further readings go to
     * createEightScaleData; packets 4 and 5 are read only for non-visitor indexes.
     */
    private ScaleResult parseEightElectrodeBean(byte[] bodyDatas1, byte[] bodyDatas2, byte[] bodyDatas3,
                                                byte[] bodyDatas4, byte[] bodyDatas5) {
        ScaleResult mSDKMeasureBean;
        //用户下标（用户ID）
        int userIndex = bodyDatas1[2] & 0xFF;
        //体重
        double weightKg = convertWeight(ByteUtils.bytesToInt(bodyDatas1[5], bodyDatas1[6]), weightFactor);
        //byte7-byte18 LH20K LH100K RH20K RH100K LF20K LF100K
        double originLH20K = readImpedance(bodyDatas1[7], bodyDatas1[8]);
        double originLH100K = readImpedance(bodyDatas1[9], bodyDatas1[10]);
        double originRH20K = readImpedance(bodyDatas1[11], bodyDatas1[12]);
        double originRH100K = readImpedance(bodyDatas1[13], bodyDatas1[14]);
        double originLF20K = readImpedance(bodyDatas1[15], bodyDatas1[16]);
        double originLF100K = readImpedance(bodyDatas1[17], bodyDatas1[18]);
        double originRF20K = readImpedance(bodyDatas2[2], bodyDatas2[3]);
        double originRF100K = readImpedance(bodyDatas2[5], bodyDatas2[6]);
        double originT20K = readImpedance(bodyDatas2[7], bodyDatas2[8]);
        double originT100K = readImpedance(bodyDatas2[9], bodyDatas2[10]);
        double LH20K = readImpedance(bodyDatas2[11], bodyDatas2[12]);
        double LH100K = readImpedance(bodyDatas2[13], bodyDatas2[14]);
        double RH20K = readImpedance(bodyDatas2[15], bodyDatas2[16]);
        double RH100K = readImpedance(bodyDatas2[17], bodyDatas2[18]);
        double LF20K = readImpedance(bodyDatas3[2], bodyDatas3[3]);
        double LF100K = readImpedance(bodyDatas3[5], bodyDatas3[6]);
        double RF20K = readImpedance(bodyDatas3[7], bodyDatas3[8]);
        double RF100K = readImpedance(bodyDatas3[9], bodyDatas3[10]);
        double T20K = readImpedance(bodyDatas3[11], bodyDatas3[12]);
        double T100K = readImpedance(bodyDatas3[13], bodyDatas3[14]);
        // Body fat comes from bytes 15–16 of packet 3 at 0.1.
        double bodyfat = ByteUtils.bytesToDouble(bodyDatas3[15], bodyDatas3[16], 0.1);
        Logger.debug("VADecoderImpl", "originLH20K: " + originLH20K);
        Logger.debug("VADecoderImpl", "originLH100K: " + originLH100K);
        Logger.debug("VADecoderImpl", "originRH20K: " + originRH20K);
        Logger.debug("VADecoderImpl", "originRH100K: " + originRH100K);
        Logger.debug("VADecoderImpl", "originLF20K: " + originLF20K);
        Logger.debug("VADecoderImpl", "originLF100K: " + originLF100K);
        Logger.debug("VADecoderImpl", "originRF20K: " + originRF20K);
        Logger.debug("VADecoderImpl", "originRF100K: " + originRF100K);
        Logger.debug("VADecoderImpl", "originT20K: " + originT20K);
        Logger.debug("VADecoderImpl", "originT100K: " + originT100K);
        Logger.debug("VADecoderImpl", "LH20K: " + LH20K);
        Logger.debug("VADecoderImpl", "LH100K: " + LH100K);
        Logger.debug("VADecoderImpl", "RH20K: " + RH20K);
        Logger.debug("VADecoderImpl", "RH100K: " + RH100K);
        Logger.debug("VADecoderImpl", "LF20K: " + LF20K);
        Logger.debug("VADecoderImpl", "LF100K: " + LF100K);
        Logger.debug("VADecoderImpl", "RF20K: " + RF20K);
        Logger.debug("VADecoderImpl", "RF100K: " + RF100K);
        Logger.debug("VADecoderImpl", "T20K: " + T20K);
        Logger.debug("VADecoderImpl", "T100K: " + T100K);
        int heartR = 0;
        if (heartRateEnabled) {
            heartR = bodyDatas3[17] & 0xFF;
        }
        // Impedance counts as fully measured when originLH20K is above zero.
        boolean useingBalanceStatus = originLH20K > 0;
        Logger.debug("VADecoderImpl", "本次测量时是否有完整的阻抗测量：" + useingBalanceStatus);
        BleScaleData bleScaleData = createEightScaleData(weightKg, Calendar.getInstance().getTime(), useingBalanceStatus,
                LH20K, LH100K, RH20K, RH100K, LF20K, LF100K, RF20K, RF100K, T20K, T100K,
                originLH20K, originLH100K, originRH20K, originRH100K, originLF20K, originLF100K, originRF20K, originRF100K, originT20K, originT100K);
        // Method 7 is fixed here, where the single-packet paths use deviceInfo's method.
        bleScaleData.setMethod(7);
        bleScaleData.setHeartRate(heartR);
        mSDKMeasureBean = createMeasure(bleScaleData, user.clone());
        mSDKMeasureBean.setDataType(2);
        mSDKMeasureBean.getUser().setUserIndex(userIndex);
        // Body fat is set before calcEightData and again after the fills, so the packet 3 value is
        // what the result holds at the end.
        if (mSDKMeasureBean.getUser().getUserIndex() != 0xFE) {//获得用户ID
            //用户覆盖脂肪率
            mSDKMeasureBean.getScaleData().setBodyfat(bodyfat);
        }
        mSDKMeasureBean.getScaleData().calcEightData(mSDKMeasureBean.getUser(), BleScaleData.CATEGORY_SINGLE_BLE_EIGHT);
        if (mSDKMeasureBean.getUser().getUserIndex() != 0xFE) {
            fillBodyComposition(bodyDatas4, mSDKMeasureBean);
            fillBoneAndLbm(bodyDatas5, mSDKMeasureBean);
            //替换脂肪率
            mSDKMeasureBean.getScaleData().setBodyfat(bodyfat);
        }
        if (heartRateEnabled) {
            bleScaleData.setHeartRate(heartR);
        }
        if (mSDKMeasureBean.getUser().getUserIndex() != 0xFE) {
            Logger.debug("VA八电极秤 用户 最终得到 " + mSDKMeasureBean);
        } else {
            // A result for index 0xFE skips packets 4 and 5 and is kept in lastVisitorBean. When a
            // MeasureProcessor is registered, it is replaced by what adjust returns. That kept
            // value is what sendAdjustVisitorData and the 0x1E branch use.
            lastVisitorBean = mSDKMeasureBean;
            //访客数据计算
            MeasureProcessor measureReceiver = ProcessorRegistry.getInstance().getProcessor();
            if (measureReceiver != null) {
                lastVisitorBean = measureReceiver.adjust(deviceInfo.getMac(), lastVisitorBean, true);
            }
            Logger.debug("VA八电极秤 游客 最终得到 " + lastVisitorBean);
            return lastVisitorBean;
        }
        return mSDKMeasureBean;
    }

    /**
     * Answers the configuration packet. Without a smart device it falls back to protocol 1 and
     * file type 0x10. extraType and dataPoint come from the user's extra params, dataPoint only
     * when the device enables data points.
     */
    private void sendProtocolConfig(UUID deviceUuid) {
        int protocolID;
        //smartDevice 设备参数
        SmartDevice smartDevice = DeviceConfigManager.getInstance().getSmartDevice();
        protocolID = smartDevice == null ? 1 : smartDevice.getProtocolId();
        int fileType = smartDevice == null ? 0x10 : smartDevice.getFileType();//默认为 0x10
        int extraType;
        if (user.getExtraParams() == null) {
            extraType = 0;
        } else {
            extraType = user.getExtraParams().getType();
        }
        int dataPoint = 0;
        if (user.getExtraParams() == null || !deviceInfo.isDataPointEnabled()) {
            dataPoint = 0;
        } else {
            dataPoint = user.getExtraParams().getValue();
        }
        // The requested protocol is kept only if the scale supports it. 4 needs impedance data
        // (else 1), 8 needs four-electrode data (else 2), and 16 needs both electrode kinds (else
        // 2). 2 is kept and any other id becomes 1. For example, a request for 16 with byte 10 =
        // 0x02 sends 2.
        switch (protocolID) {
            case 0x02:
                if (protocolID == 2) {
                    protocolID = 2;
                } else {
                    protocolID = 1;
                }
                break;
            case 0x04:
                if (protocolID == 4) {
                    //额外返回阻抗数据
                    if (hasImpedanceData) {
                        protocolID = 4;
                    } else {
                        protocolID = 1;
                    }
                }
                break;
            case 0x08:
                if (protocolID == 8) {
                    if (hasFourElectrodeData) {
                        protocolID = 8;
                    } else {
                        protocolID = 2;
                    }
                }
                break;
            case 0x10:
                if (protocolID == 16) {
                    if (hasBothElectrodeData) {
                        protocolID = 16;
                    } else {
                        protocolID = 2;
                    }
                }
                break;
            default:
                protocolID = 1;
                break;
        }
        //返回标准协议
        byte[] replyConfig = CommandBuilder.build(0x13, userIndex, protocolID, fileType, extraType, dataPoint, 0);
        // The reply carries the userIndex from the same 0x12 packet and ends with a 0 byte.
        callback.writeCharacteristic(deviceUuid, replyConfig);

    }

    /**
     * Decodes the first packet of a three-packet stored record for ids other than 134. It reads
     * the user index (byte 5), the little-endian timestamp (6–9), the weight (10–11), the
     * impedances (12–15, capped as elsewhere) and body fat (16–17).
     */
    private ScaleResult parseStoredBean(byte[] bodyDatas1) {
        ScaleResult mSDKMeasureBean;
        //用户下标（用户ID）
        int userIndex = bodyDatas1[5] & 0xFF;
        //体重
        double weightKg = convertWeight(ByteUtils.bytesToInt(bodyDatas1[10], bodyDatas1[11]), weightFactor);
        int imp = ByteUtils.bytesToInt(bodyDatas1[12], bodyDatas1[13]);//阻抗
        int impTorL = ByteUtils.bytesToInt(bodyDatas1[14], bodyDatas1[15]);//阻抗
        imp = imp >= 0xEA60 ? 0x00 : imp;
        impTorL = impTorL >= 0xEA60 ? 0x00 : impTorL;
        //脂肪率
        double bodyfat = ByteUtils.bytesToInt(bodyDatas1[16], bodyDatas1[17]) * 0.1;

        long timeStamp = 0;
        for (int i = 0; i < 4; i++) {
            timeStamp = timeStamp | ((bodyDatas1[6 + i] & 0xffL) << (8 * i));
        }
        //换算毫秒
        timeStamp += 946656000L;
        // Same conversion as the 0x23 branch: the offset is added to the seconds, then multiplied
        // by 1000.
        timeStamp *= 1000;
        BleScaleData bleScaleData = createScaleData(weightKg, new Date(timeStamp), imp, impTorL, false);
        bleScaleData.setMethod(deviceInfo.getMethod());
        bleScaleData.setBodyfat(bodyfat);
        mSDKMeasureBean = createMeasure(bleScaleData, user.clone());
        mSDKMeasureBean.setDataType(2);
        mSDKMeasureBean.getUser().setUserIndex(userIndex);
        return mSDKMeasureBean;
    }

    /**
     * Decodes a five-packet serial 134 stored record, whose offsets differ from the live frame.
     * The user index is byte 1, the timestamp bytes 5–8 and the weight 9–10. Packets 2 and 3 start
     * at bytes 1–2 before skipping to 5. The balance flag here tests LH20K rather than the
     * original reading.
     */
    private ScaleResult parseStoredEightElectrode(byte[] bodyDatas1, byte[] bodyDatas2, byte[] bodyDatas3,
                                                byte[] bodyDatas4, byte[] bodyDatas5) {
        ScaleResult mSDKMeasureBean;
        //用户下标（用户ID）
        int userIndex = bodyDatas1[1] & 0xFF;
        //体重
        double weightKg = convertWeight(ByteUtils.bytesToInt(bodyDatas1[9], bodyDatas1[10]), weightFactor);
        double originLH20K = readImpedance(bodyDatas1[11], bodyDatas1[12]);
        double originLH100K = readImpedance(bodyDatas1[13], bodyDatas1[14]);
        double originRH20K = readImpedance(bodyDatas1[15], bodyDatas1[16]);
        double originRH100K = readImpedance(bodyDatas1[17], bodyDatas1[18]);
        double originLF20K = readImpedance(bodyDatas2[1], bodyDatas2[2]);
        double originLF100K = readImpedance(bodyDatas2[5], bodyDatas2[6]);
        double originRF20K = readImpedance(bodyDatas2[7], bodyDatas2[8]);
        double originRF100K = readImpedance(bodyDatas2[9], bodyDatas2[10]);
        double originT20K = readImpedance(bodyDatas2[11], bodyDatas2[12]);
        double originT100K = readImpedance(bodyDatas2[13], bodyDatas2[14]);
        double LH20K = readImpedance(bodyDatas2[15], bodyDatas2[16]);
        double LH100K = readImpedance(bodyDatas2[17], bodyDatas2[18]);
        double RH20K = readImpedance(bodyDatas3[1], bodyDatas3[2]);
        double RH100K = readImpedance(bodyDatas3[5], bodyDatas3[6]);
        double LF20K = readImpedance(bodyDatas3[7], bodyDatas3[8]);
        double LF100K = readImpedance(bodyDatas3[9], bodyDatas3[10]);
        double RF20K = readImpedance(bodyDatas3[11], bodyDatas3[12]);
        double RF100K = readImpedance(bodyDatas3[13], bodyDatas3[14]);
        double T20K = readImpedance(bodyDatas3[15], bodyDatas3[16]);
        double T100K = readImpedance(bodyDatas3[17], bodyDatas3[18]);
        boolean useingBalanceStatus = LH20K > 0;
        Logger.debug("VADecoderImpl", "本次测量时是否有完整的阻抗测量：" + useingBalanceStatus);
        long timeStamp = 0;
        for (int i = 0; i < 4; i++) {
            timeStamp = timeStamp | ((bodyDatas1[5 + i] & 0xffL) << (8 * i));
        }
        //换算毫秒
        timeStamp += 946656000L;
        timeStamp *= 1000;
        BleScaleData bleScaleData = createEightScaleData(weightKg, new Date(timeStamp), useingBalanceStatus,
                LH20K, LH100K, RH20K, RH100K, LF20K, LF100K, RF20K, RF100K, T20K, T100K,
                originLH20K, originLH100K, originRH20K, originRH100K, originLF20K, originLF100K, originRF20K, originRF100K, originT20K, originT100K);
        bleScaleData.setMethod(7);
        mSDKMeasureBean = createMeasure(bleScaleData, user.clone());
        mSDKMeasureBean.setDataType(2);
        mSDKMeasureBean.getUser().setUserIndex(userIndex);
        // Records for index 0xF0 keep only weight and impedances; every other index gets body fat,
        // calcEightData and packets 4 and 5. Body fat comes from bytes 15–16 of packet 4, which
        // fillBodyComposition reads again from the same 19-byte packet.
        if (mSDKMeasureBean.getUser().getUserIndex() != 0xF0) {
            //脂肪率
            double bodyfat = ByteUtils.bytesToDouble(bodyDatas4[15], bodyDatas4[16], 0.1);
            mSDKMeasureBean.getScaleData().setBodyfat(bodyfat);
            mSDKMeasureBean.getScaleData().calcEightData(mSDKMeasureBean.getUser(), BleScaleData.CATEGORY_SINGLE_BLE_EIGHT);
            fillBodyComposition(bodyDatas4, mSDKMeasureBean);
            fillBoneAndLbm(bodyDatas5, mSDKMeasureBean);
        }
        Logger.debug("VA八电极秤 存储数据 最终得到 " + mSDKMeasureBean);
        return mSDKMeasureBean;
    }

    /**
     * Writes a visitor's computed figures back to the scale. The packet is 0x1C, total length,
     * userIndex and 0x10, then body fat, BMI and muscle rate ×10 as high and low bytes. The
     * extended form adds water ×10, muscle mass and bone ×100 and one visceral byte. The length
     * byte counts the whole packet with checksum: 10 + 1 = 11, or 17 + 1 = 18.
     */
    public void sendAdjustVisitorData(ScaleResult bean) {
        if (bean == null) {
            Logger.debug("VADecoderImpl", "sendAdjustVisitorData: bean is null");
            return;
        }
        int dataLength = deviceInfo.isExtendedAdjust() ? 18 : 11;
        //体脂率
        int bodyfat = (int) (bean.getScaleData().getBodyfat() * 10);
        // Values are truncated to int before splitting: body fat 23.46 gives 234, sent as 0x00 and
        // 0xEA.
        int bodyfatH = (bodyfat >> 8) & 0xFF;
        int bodyfatL = bodyfat & 0xFF;
        //bmi
        int bmi = (int) (bean.getScaleData().getBmi() * 10);
        int bmiH = (bmi >> 8) & 0xFF;
        int bmiL = bmi & 0xFF;
        //肌肉率
        int muscle = (int) (bean.getScaleData().getMuscle() * 10);
        int muscleH = (muscle >> 8) & 0xFF;
        int muscleL = muscle & 0xFF;
        //水分
        int water = (int) (bean.getScaleData().getWater() * 10);
        int waterH = (water >> 8) & 0xFF;
        int waterL = water & 0xFF;
        //肌肉量
        int muscleMass = (int) (bean.getScaleData().getMuscleMass() * 100);
        int muscleMassH = (muscleMass >> 8) & 0xFF;
        int muscleMassL = muscleMass & 0xFF;
        //骨量
        int bone = (int) (bean.getScaleData().getBone() * 100);
        int boneH = (bone >> 8) & 0xFF;
        int boneL = bone & 0xFF;
        //内脏脂肪
        int visceral = bean.getScaleData().getVisfat();
        List<Byte> byteList = new ArrayList<>();
        byteList.add((byte) 0x1C);
        byteList.add((byte) dataLength);
        byteList.add((byte) userIndex);
        byteList.add((byte) 0x10);
        //体脂率
        byteList.add((byte) bodyfatH);
        byteList.add((byte) bodyfatL);
        //BMI
        byteList.add((byte) bmiH);
        byteList.add((byte) bmiL);
        //肌肉率
        byteList.add((byte) muscleH);
        byteList.add((byte) muscleL);
        if (deviceInfo.isExtendedAdjust()) {
            //添加水分
            byteList.add((byte) waterH);
            byteList.add((byte) waterL);
            //添加肌肉量
            byteList.add((byte) muscleMassH);
            byteList.add((byte) muscleMassL);

            //添加骨量
            byteList.add((byte) boneH);
            byteList.add((byte) boneL);

            //添加内脏
            byteList.add((byte) visceral);
        }
        //校验和
        int checkSum = 0;
        // The checksum sums the signed byte values and keeps the low eight bits, which equal the
        // low byte of the unsigned sum.
        for (int k = 0; k < byteList.size(); k++) {
            checkSum += byteList.get(k);
        }
        byteList.add((byte) checkSum);
        byte[] adjustBytes = ByteUtils.toByteArray(byteList);
        Logger.debug("VADecoderImpl", "sendAdjustVisitorData: " + ByteUtils.toHexString(adjustBytes));
        callback.writeCharacteristic(null, adjustBytes);
    }

    /**
     * 同步用户时间
     */
    public void syncTime() {
        // Sends the current time with the configured userIndex; the scale's 0x21 reply continues
        // the handshake in decode.
        byte[] bodyBytes = CommandBuilder.buildTimeCommand((userIndex), System.currentTimeMillis());
        callback.writeCharacteristic(null, bodyBytes);
    }

    /**
     * Set by the first 0x21 reply, so deletions or the profile write follow only one time-sync
     * reply per decoder.
     */
    private boolean deleteUsersSent;

    public void deleteUsers(int userIndex, int storeUserIndex) {
        // Sends a 0xA0 command in mode 0x04. Its user field is the bitmask from deleteUserList,
        // the key bytes are zero, and it carries the current user's sex, age, weight and levels.
        // Gender 1 is sent as 0 and any other value as 1.
        int userMode = 0x04;
        //性别转化，0为男，1为女
        int sex = user.getGender() == 1 ? 0 : 1;
        //年龄
        int age = user.getAge();
        //体重
        int weight = user.getWeight();
        //上下限
        if (weight < 40) {
            // Weight is clamped to 40–240 and sent in tenths, so 65 becomes 650 across two bytes
            // and 30 becomes 400.
            weight = 40;
        } else if (weight > 240) {
            weight = 240;
        }
        weight *= 10;
        byte[] weightByte = ByteUtils.intToBytes(weight, 2);
        //运动量
        int exerciseLevel = user.getExerciseLevel();
        //级别
        int ordinaryLevel = user.getOrdinaryLevel();
        //删除多用户
        byte[] bodyBytes = CommandBuilder.build(0xA0, userMode, userIndex, 0, 0, sex, age,
                weightByte[0], weightByte[1], exerciseLevel, ordinaryLevel);
        Logger.debug("VADecoderImpl", "deleteUser: " + ByteUtils.toHexString(bodyBytes));
        callback.writeCharacteristic(null, bodyBytes);
    }

    /**
     * Folds user indexes into one bitmask with index n on bit n−1, so indexes 1 and 3 give 0b101 =
     * 5. Indexes of 0 or below are skipped.
     */
    public void deleteUserList(ArrayList<DeleteUserInfo> listUserInfo) {
        int temp = 0;
        for (DeleteUserInfo sdk : listUserInfo) {
            if (sdk.getUserIndex() > 0) {
                temp |= 1 << (sdk.getUserIndex() - 1);
            }
        }
        deleteUsers(temp, 0);
    }

    public void syncUserInfo() {
        // Writes the current user's profile as a 0xA0 command; decode's 0xA1 branch handles the
        // scale's reply.
        int userMode = 0x02;
        int sex = user.getGender() == 1 ? 0x00 : 0x01;
        int age = user.getAge();
        int weight = user.getWeight();
        // Same clamp as deleteUsers: 40–240, then tenths.
        if (weight < 40) {
            weight = 40;
        } else if (weight >= 240) {
            weight = 240;
        }
        weight *= 10;
        byte[] weightByte = ByteUtils.intToBytes(weight, 2);
        int exerciseLevel = user.getExerciseLevel();
        // For serial 134 without a custom exercise level, exercise type 1 maps to 0x11 and every
        // other type to 0x07.
        if (!user.isCustomExercise() && protocolConfig.getSerialId() == 134) {
            if (user.getExerciseType() == 1) {
                exerciseLevel = 0x11;
            } else {
                exerciseLevel = 0x07;
            }
        }
        int ordinaryLevel = user.getOrdinaryLevel();
        int pregnantStatus = user.isPregnant() ? 1 : 0;
        // isRegister is fixed on the first call of the connection: true only for a non-visitor
        // whose index is still -1. Later calls keep that value even after registration assigns an
        // index.
        if (isRegister == null) {
            isRegister = !user.isVisitor() && user.getUserIndex() == -1;
            Logger.debug("本次连接isRegister " + isRegister);
        }
        int userIndex;
        int userMode0;
        int userMode1;
        // Visitors use index 0xFE with fixed key bytes 0xFF and 0xEE in mode 0x02.
        if (user.isVisitor()) {
            userIndex = 0xFE;
            userMode0 = 0xFF;
            userMode1 = 0xEE;
            userMode = 0x02;
        } else {
            userIndex = user.getUserIndex();
            // A user with index 0 or below is sent as index 0 in mode 0x01, while a positive index
            // keeps mode 0x02. Either way the two key bytes come from the user key.
            if (userIndex <= 0) {
                byte[] userWeightByte = ByteUtils.intToBytes(user.getUserKey(), 2);
                userMode0 = userWeightByte[0];
                userMode1 = userWeightByte[1];
                userIndex = 0x00;
                userMode = 0x01;
            } else {
                byte[] userWeightByte = ByteUtils.intToBytes(user.getUserKey(), 2);
                userMode0 = userWeightByte[0];
                userMode1 = userWeightByte[1];
            }
        }
        byte[] bodyBytes;
        // The pregnancy byte is appended only for devices that support it.
        if (deviceInfo.isSupportPregnant()) {
            bodyBytes = CommandBuilder.build(0xA0, userMode, userIndex, userMode0, userMode1, sex, age,
                    weightByte[0], weightByte[1], exerciseLevel, ordinaryLevel, pregnantStatus);
        } else {
            bodyBytes = CommandBuilder.build(0xA0, userMode, userIndex, userMode0, userMode1, sex, age,
                    weightByte[0], weightByte[1], exerciseLevel, ordinaryLevel);
        }
        Logger.debug("VADecoderImpl", "syncUserInfo: " + ByteUtils.toHexString(bodyBytes));
        // Written with a null connection id, like the other commands built outside decode.
        callback.writeCharacteristic(null, bodyBytes);
    }
}
