/*
 * Decodes notification packets from a Bluetooth body-composition scale and drives the exchange
 * with it: setup, time sync, live weight, final results and upload of stored records.
 * onValueReceived sends battery-level and serial-number reads to the listener and passes every
 * other value to onDataReceived, which switches on the first byte of each packet. A type 18 packet
 * records the model byte and capability bits, sends the setup command and starts time sync, either
 * 300 ms later or when a type 20 request arrives. Type 16 packets carry live weight, resistances
 * and finished measurements, and type 35 packets carry stored records. Fields hold the shared
 * state: model, weight divisor, capability flags, the last live weight and its time, and
 * resistances gathered over several packets. Delayed tasks on the inherited handler do time
 * polling, final-weight detection and delayed result delivery, and results leave through the
 * DecoderListener while setState advances status.
 */
package unnamed;

import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.ScaleUserModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Uses state and helpers it does not declare here, such as deviceContext, user, status, handler,
 * battery, signal, setState, convertWeight, createScaleData and createMeasure.
 */
public class QnScaleDecoder extends BaseDecoder implements ScaleDecoder {
    /**
     * Delay in milliseconds between runs of pollTask, and after a time command before polling
     * starts.
     */
    private final long pollInterval;
    /**
     * Settings object handed to the ScaleListener on each type 18 packet; a nonzero device mode on
     * it is copied onto stored results.
     */
    private DeviceSettings scaleInfo;
    private boolean started;
    /**
     * Cleared by setFatMeasureMode and set only by a type 27 reply whose byte 3 is 1; also read
     * inside delayed runnables on the handler.
     */
    private volatile boolean fatMeasureMode;
    /**
     * Unsigned model byte from byte 2 of a type 18 packet, passed into every command built; 32
     * selects a battery read, 33 heart-rate mode and 255 enables the extra capability bits.
     */
    private int model;
    /**
     * Either 100 or 10, chosen from bit 0 of byte 10 in a type 18 packet, and passed to every
     * convertWeight call.
     */
    private double weightDivisor;
    /**
     * True when bit 1 or bit 2 of capability byte 10 is set; lets sendSetupCommand keep mode 4.
     */
    private boolean supportsBodyMode;
    /**
     * Bit 2 of capability byte 10; lets sendSetupCommand keep mode 8.
     */
    private boolean supportsExtraMode;
    /**
     * True only when bits 1 and 2 of capability byte 10 are both set; lets sendSetupCommand keep
     * mode 16.
     */
    private boolean supportsFullMode;
    /**
     * Set only for model 255, from bit 6 of byte 12 of the type 18 packet.
     */
    private boolean hasExtraFlag;
    /**
     * Set only for model 255 from bit 4 of byte 10; together with model 32 it makes the first live
     * weight trigger a battery-level read.
     */
    private boolean useAltProtocol;
    /**
     * Set only for model 255 from bit 5 of byte 10; feeds isHeartRateMode.
     */
    private boolean heartRateEnabled;
    /**
     * Time of the last type 18 packet, 0 before one arrives, handed to every time command.
     */
    private long lastSendTime;
    /**
     * Makes the battery read or the -1 battery report happen only once, on the first live weight.
     */
    private boolean readSent;
    /**
     * Last live weight and the time it arrived; a final weight counts as a full measurement only
     * when it equals this value and at least 4500 ms have passed.
     */
    private double lastWeight;
    private long lastWeightTime;
    /**
     * Posted 1500 ms after each nonzero live weight and cancelled by the next live packet, so it
     * fires only after live weights stop arriving.
     */
    private Runnable weightTimeoutTask;
    /**
     * Eight-electrode resistances for scale type 127, filled over two type 16 packets with status
     * 1 and each scaled by resistanceScale.
     */
    private double resistanceLh20;
    private double resistanceLh100;
    private double resistanceRh20;
    private double resistanceRh100;
    private double resistanceLf20;
    private double resistanceLf100;
    private double resistanceRf20;
    private double resistanceRf100;
    private double resistanceT20;
    private double resistanceT100;
    /**
     * Factor applied to raw two-byte resistances, so a raw value of 5000 gives 500.0.
     */
    private double resistanceScale;
    /**
     * Parts of a stored record on scale type 127, keyed by part index from the low nibble of byte
     * 4.
     */
    private HashMap<Integer, byte[]> packetMap;
    /**
     * Stored results gathered from type 35 packets and handed to onStoredData as a whole list.
     */
    private List<ScaleResult> storedDataList;
    /**
     * Counts pollTask runs since the last reset by a type 33 packet; only the first three runs
     * send a command.
     */
    private int pollCount;
    private Runnable pollTask;
    /**
     * Same listener passed to the superclass, kept here for the callbacks below.
     */
    protected DecoderListener listener;

    /**
     * Sets the fixed defaults, builds the two reusable runnables and copies the scale type and
     * configured measure mode into scaleInfo.
     */
    public QnScaleDecoder(DeviceContext scaleInfo, ScaleUserModel deviceSettings, DecoderListener decoderListener) {
        super(scaleInfo, deviceSettings, decoderListener);
        this.weightDivisor = 100.0;
        this.lastSendTime = 0L;
        this.pollInterval = 250L;
        this.readSent = false;
        // Does nothing when the last live weight was zero, and finishes only if status is still 6,
        // so a result or later state is never overwritten by a timeout.
        this.weightTimeoutTask = new Runnable() {
            @Override
            public void run() {
                if (QnScaleDecoder.this.lastWeight == 0.0) {
                    return;
                }
                // Moves status from 6 to 7 and reports the last live weight as final.
                if (QnScaleDecoder.this.listener != null && QnScaleDecoder.this.status == 6) {
                    QnScaleDecoder.this.setState(7);
                    QnScaleDecoder.this.listener.onFinalWeight(QnScaleDecoder.this.lastWeight);
                }
            }
        };
        this.resistanceScale = 0.1;
        this.packetMap = new HashMap<Integer, byte[]>();
        this.storedDataList = new ArrayList<ScaleResult>();
        this.pollCount = 0;
        // Sends a time command on runs with pollCount 0, 1 and 2, then keeps reposting itself
        // every 250 ms without sending until a type 33 packet removes it and resets the count.
        this.pollTask = new Runnable() {
            @Override
            public void run() {
                if (QnScaleDecoder.this.pollCount < 3) {
                    byte[] timeCommand = CommandBuilder.buildTimeCommand(QnScaleDecoder.this.model, QnScaleDecoder.this.lastSendTime);
                    QnScaleDecoder.this.listener.sendCommand(null, timeCommand);
                }
                QnScaleDecoder.this.pollCount++;
                QnScaleDecoder.this.handler.postDelayed(this, pollInterval);
            }
        };
        this.listener = decoderListener;
        (this.scaleInfo = new DeviceSettings()).setScaleType(scaleInfo.getScaleType());
        // With no config the measure mode defaults to 1.
        ConfigItem configItem = BleConfigProvider.getInstance().getConfig();
        this.scaleInfo.setMeasureMode(configItem == null ? 1 : configItem.getMeasureMode());
    }

    /**
     * Acts only on scale type 135: the flag is cleared at once and only set again when the scale
     * confirms with a type 27 packet, so results keep the normal path until then.
     */
    public void setFatMeasureMode(boolean enable) {
        int scaleType = this.deviceContext.getScaleType();
        if (scaleType == 135) {
            this.fatMeasureMode = false;
            byte[] command = CommandBuilder.build(26, this.model, enable ? 1 : 0);
            this.listener.writeCommand(null, command);
        }
    }

    /**
     * Dispatches on byte 0 read as a signed byte, so -3 matches 0xFD; unknown types are ignored,
     * and a null packet returns at once.
     */
    @Override
    public void onDataReceived(UUID uuid, byte[] packet) {
        if (packet == null) {
            return;
        }

        switch (packet[0]) {
            case -3: {
                // For type -3, only status type 113 is handled, and only bit 0 of byte 3 is
                // reported.
                byte statusType = packet[2];
                if (statusType == 113) {
                    int statusFlag = packet[3] & 1;
                    this.listener.onStatusFlag(statusFlag);
                    break;
                }
                break;
            }
            case 18: {
                // The model is recorded even when the packet then turns out shorter than 15 bytes
                // and is dropped.
                this.model = ByteUtils.unsignedByte(packet[2]);
                if (packet.length < 15) {
                    return;
                }
                // Only the first type 18 packet while status is 1 moves status to 5.
                if (!this.started && this.status == 1) {
                    this.started = true;
                    this.setState(5);
                }
                this.battery = packet[9];
                this.signal = packet[11];
                this.scaleInfo.setMac(this.deviceContext.getMac());
                this.scaleInfo.setSignal(this.signal);
                this.scaleInfo.setBattery(this.battery);
                final ScaleListener scaleListener = ScaleManager.getInstance().getScaleListener();
                if (scaleListener != null) {
                    scaleListener.onDeviceSettings(this.scaleInfo);
                }

                // Bit 0 of byte 10 picks the divisor: 0x01 gives 100, 0x00 gives 10.
                this.weightDivisor = (((packet[10] & 0x1) == 0x1) ? 100 : 10);

                ConfigItem configItem = BleConfigProvider.getInstance().getConfig();
                int measureMode = configItem == null ? 1 : configItem.getMeasureMode();
                int unit = (configItem == null) ? 16 : configItem.getUnit();
                // Worked case: byte 10 of 0x06 sets body, extra and full support; 0x02 sets only
                // body support, so sendSetupCommand falls back from modes 8 and 16 to 2.
                this.supportsBodyMode = (((byte)(packet[10] >> 1 & 0x1) == 0x1) ? true : (((byte)(packet[10] >> 2 & 0x1) == 0x1)));
                this.supportsExtraMode = (((byte)(packet[10] >> 2 & 0x1) == 0x1));
                this.supportsFullMode = (((byte)(packet[10] >> 1 & 0x1) == 0x1) && ((byte)(packet[10] >> 2 & 0x1) == 0x1));
                // For other models these three flags keep their previous values, false unless a
                // model 255 packet set them.
                if (this.model == 255) {
                    this.useAltProtocol = (((byte)(packet[10] >> 4 & 0x1) == 0x1));
                    this.heartRateEnabled = (((byte)(packet[10] >> 5 & 0x1) == 0x1));
                    this.hasExtraFlag = (((byte)(packet[12] >> 6 & 0x1) == 0x1));
                }

                this.listener.onDeviceInfo(this.deviceContext.getMac(), this.deviceContext.getDeviceName());
                this.listener.onHeartRateMode(this.isHeartRateMode());
                // Must run after the capability flags are set, because sendSetupCommand reads them
                // to choose the mode.
                this.sendSetupCommand(uuid, measureMode, unit);
                // When the listener does not wait for a request, the time command goes out 300 ms
                // later and polling starts 250 ms after that; otherwise a type 20 packet starts
                // the same sequence.
                if (!this.listener.isTimeSyncOnRequest()) {
                    this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            byte[] timeCommand = CommandBuilder.buildTimeCommand(QnScaleDecoder.this.model, QnScaleDecoder.this.lastSendTime);
                            QnScaleDecoder.this.listener.sendCommand(uuid, timeCommand);
                            QnScaleDecoder.this.handler.postDelayed(QnScaleDecoder.this.pollTask, pollInterval);
                        }
                    }, 300L);
                }
                // The delayed runnables read lastSendTime when they run, so they see the value set
                // here rather than the older one.
                this.lastSendTime = System.currentTimeMillis();
                this.listener.onBatteryAndSignal(this.battery, this.signal);
                break;
            }
            case 33: {
                // Type 33 ends time sync: resets the poll count, cancels pollTask and stops
                // StoreManager before replying.
                this.pollCount = 0;
                this.handler.removeCallbacks(this.pollTask);
                StoreManager.getInstance().stop();
                long extraDelay;

                // Command 34 goes out 250 ms later, or 550 ms later on scale type 135.
                if (this.deviceContext.getScaleType() == 135) {
                    extraDelay = 300L;
                } else {
                    extraDelay = 0L;
                }
                this.listener.setPendingCommand(null);
                this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        byte[] command = CommandBuilder.build(34, QnScaleDecoder.this.model);
                        QnScaleDecoder.this.listener.sendCommand(uuid, command);
                    }
                }, extraDelay + 250L);
                this.listener.onMeasureStopped();
                break;
            }
            case 35: {
                // On scales other than type 127 each type 35 packet is a whole record; on type 127
                // a record spans two packets and is parsed by parseStoredPair.
                if (this.deviceContext.getScaleType() != 127) {
                    // A stored weight of zero drops the packet with nothing added.
                    final double weight = this.convertWeight(ByteUtils.bytesToInt(packet[9], packet[10]), this.weightDivisor);
                    if (weight == 0.0) {
                        return;
                    }
                    long measureTime = 0L;
                    // Bytes 5 to 8 form a little-endian seconds count: bytes 0x10 0x01 0x00 0x00
                    // give 272.
                    for (int k = 0; k < 4; ++k) {
                        measureTime |= (packet[k + 5] & 0xFFL) << k * 8;
                    }
                    final long currentTimeMillis = System.currentTimeMillis();
                    // The count plus 946656000 is turned into milliseconds; records dated in the
                    // future or more than 31536000000 ms (365 days) old are dropped.
                    final long measureMillis = (measureTime + 946656000L) * 1000L;
                    if (currentTimeMillis < measureMillis || currentTimeMillis - measureMillis > 31536000000L) {
                        Logger.debug("QNDecoderImpl", "\u5b58\u50a8\u7684\u6d4b\u91cf\u65f6\u95f4\u4e0d\u6b63\u786e\uff0c\u5219\u4e22\u5f03\u6570\u636e");
                        return;
                    }
                    int cur_resistance_lf20 = ByteUtils.bytesToInt(packet[11], packet[12]);
                    int cur_resistance_lf100 = ByteUtils.bytesToInt(packet[13], packet[14]);
                    // Raw resistances of 60000 or more are stored as 0.
                    if (cur_resistance_lf20 >= 60000) {
                        cur_resistance_lf20 = 0;
                    }
                    if (cur_resistance_lf100 >= 60000) {
                        cur_resistance_lf100 = 0;
                    }
                    BleScaleData createMeasureData = this.createScaleData(weight, new Date(measureMillis), cur_resistance_lf20, cur_resistance_lf100, false);
                    // Byte 15 is read as heart rate only in heart-rate mode.
                    if (this.isHeartRateMode()) {
                        createMeasureData.setHeartRate(packet[15] & 0xFF);
                    }
                    // When byte 1 is 14, bytes 16 and 17 carry a left weight.
                    if (packet[1] == 14) {
                        createMeasureData.setLeftWeight(this.convertWeight(ByteUtils.bytesToInt(packet[16], packet[17]), this.weightDivisor));
                    }

                    final ScaleResult storedResult = this.createMeasure(createMeasureData, this.user);
                    if (this.scaleInfo != null && this.scaleInfo.getDeviceMode() != 0) {
                        storedResult.setDeviceMode(this.scaleInfo.getDeviceMode());
                    }
                    // Results pile up across packets; delivery waits for the end marker below.
                    this.storedDataList.add(storedResult);
                    Logger.info("QNDecoderImpl", "storeList:" + this.storedDataList.size());

                    // The list is delivered only when bytes 3 and 4 are equal; for example byte 3
                    // of 2 with byte 4 of 5 breaks and waits for more packets.
                    if (packet[3] != packet[4] || this.storedDataList.size() <= 0) {
                        break;
                    }
                } else {
                    // Byte 3 holds total records in the high nibble and the current record in the
                    // low one: 0x32 means record 2 of 3. A zero total means nothing is stored.
                    int totalCount = packet[3] >> 4 & 0xF;
                    if (totalCount == 0) {
                        Logger.debug("QNDecoderImpl", "\u6ca1\u6709\u5b58\u50a8\u6570\u636e");
                        return;
                    }
                    int currentCount = packet[3] & 0xF;
                    Logger.debug("QNDecoderImpl", "\u603b\u7684\u5b58\u50a8\u6570\u636e\u7b14\u6570: " + totalCount);
                    Logger.debug("QNDecoderImpl", "\u5f53\u524d\u5b58\u50a8\u6570\u636e\u7b14\u6570: " + currentCount);
                    // Byte 4 splits the same way into total parts and current part of this record.
                    int totalPackets = packet[4] >> 4 & 0xF;
                    int currentPacket = packet[4] & 0xF;
                    Logger.debug("QNDecoderImpl", "\u5b58\u50a8\u6570\u636e\u603b\u5305\u6570: " + totalPackets);
                    Logger.debug("QNDecoderImpl", "\u5b58\u50a8\u6570\u636e\u5f53\u524d\u5305\u6570: " + currentPacket);
                    // A later part with the same index replaces the earlier one in the map.
                    this.packetMap.put(currentPacket, packet);
                    // A record is assembled only when the last part arrives and the map holds
                    // exactly as many parts as the total.
                    if (currentPacket == totalPackets) {
                        final Set<Map.Entry<Integer, byte[]>> entrySet = this.packetMap.entrySet();
                        if (entrySet.size() == totalPackets) {
                            byte[] firstPacket = null;
                            byte[] secondPacket = null;
                            // Key 1 is taken as the first part and any other key as the second.
                            for (Map.Entry<Integer, byte[]> entry : entrySet) {
                                final int intValue = entry.getKey();
                                final byte[] packetData = entry.getValue();
                                if (intValue == 1) {
                                    firstPacket = packetData;
                                }
                                else {
                                    secondPacket = packetData;
                                }
                            }
                            if (firstPacket != null && secondPacket != null) {
                                // Both parts must carry the same current-record nibble, or the
                                // pair is skipped.
                                if ((firstPacket[3] & 0xF) != (secondPacket[3] & 0xF)) {
                                    Logger.debug("QNDecoderImpl", "\u4e24\u5305\u6570\u636e\u7684CurCNT\u4e0d\u4e00\u81f4\uff0c\u4e0d\u5c5e\u4e8e\u540c\u4e00\u6761\u5b58\u50a8\u6570\u636e");
                                }
                                else {
                                    this.parseStoredPair(firstPacket, secondPacket);
                                }
                            }
                            else {
                                Logger.debug("QNDecoderImpl", "\u4e24\u5305\u6570\u636e\u6709\u4e00\u5305\u6570\u636e\u4e3anull");
                            }
                        }
                    }
                    // Delivery waits for the last part of the last record and needs at least one
                    // parsed result.
                    if (totalCount != currentCount || totalPackets != currentPacket || this.storedDataList.size() <= 0) {
                        return;
                    }
                    Logger.info("QNDecoderImpl", "storeList:" + this.storedDataList.size());
                }
                // Hands over the whole accumulated list, including results from earlier packets.
                this.listener.onStoredData(this.storedDataList);
                break;
            }
            case 27: {
                boolean fatMeasureMode = false;
                // Byte 3 of 1 confirms that the scale accepted fat-measure mode; any other value
                // turns it off.
                if (packet[3] == 1) {
                    fatMeasureMode = true;
                }
                this.fatMeasureMode = fatMeasureMode;
                Logger.debug("\u8bbe\u7f6e\u79e4\u4f53\u6d4b\u8102\u6a21\u5f0f\u662f\u5426\u6210\u529f: " + fatMeasureMode);
                break;
            }
            case 20: {
                // Ignored unless the listener syncs time only on request; then a time command is
                // sent and polling starts.
                if (!this.listener.isTimeSyncOnRequest()) {
                    return;
                }
                final byte[] message = CommandBuilder.buildTimeCommand(this.model, this.lastSendTime);
                this.listener.sendCommand(uuid, message);
                this.handler.postDelayed(this.pollTask, pollInterval);
                break;
            }
            case 65: {
                // Logs bytes 4 and 3 as hex, in that order, then starts StoreManager and notifies
                // the listener.
                Logger.info("\u83b7\u53d6\u578b\u53f7:" + String.format("%02X%02X", packet[4], packet[3]));
                StoreManager.getInstance().start(null);
                this.listener.onModelReceived();
                break;
            }
            case 16: {
                // Byte 5 selects the meaning: 0 is a live weight, 1 is a resistance part or a
                // final weight, 2 is a final result, 17 and 18 are live weight only, and any other
                // value is ignored.
                final double weight2 = this.convertWeight(ByteUtils.bytesToInt(packet[3], packet[4]), this.weightDivisor);
                if (packet[5] != 0) {
                    if (packet[5] != 1) {
                        if (packet[5] == 2) {
                            // Status 2 is acknowledged before it is parsed.
                            this.listener.writeCommand(uuid, CommandBuilder.buildAck(this.model, 16));
                            final int cur_resistance_lf20_another = ByteUtils.bytesToInt(packet[6], packet[7]);
                            final int cur_resistance_lf100_another = ByteUtils.bytesToInt(packet[8], packet[9]);
                            final int cur_resistance_lf20_another_cor = (cur_resistance_lf20_another >= 60000) ? 0 : cur_resistance_lf20_another;
                            final int cur_resistance_lf100_another_cor = (cur_resistance_lf100_another >= 60000) ? 0 : cur_resistance_lf100_another;
                            // Determine a full measurement by checking if weight stayed same and time elapsed.
                            final boolean fullMeasureFlag = this.lastWeight == weight2
                                    && System.currentTimeMillis() - this.lastWeightTime >= 4500;
                            Logger.debug("QNDecoderImpl", "\u672c\u6b21\u6d4b\u91cf\u65f6\u662f\u5426\u6709\u5b8c\u6574\u7684\u963b\u6297\u6d4b\u91cf\uff1a" + fullMeasureFlag);
                            // Measure time is the moment of receipt, not a time from the packet.
                            final BleScaleData bleData = this.createScaleData(weight2, Calendar.getInstance().getTime(), cur_resistance_lf20_another_cor, cur_resistance_lf100_another_cor, fullMeasureFlag);
                            if (packet[1] == 14) {
                                final double leftWeight = this.convertWeight(ByteUtils.bytesToInt(packet[11], packet[12]), this.weightDivisor);
                                bleData.setLeftWeight(leftWeight);
                            }
                            // Byte 10 is always taken as heart rate here, whatever the mode.
                            bleData.setHeartRate(packet[10] & 0xFF);
                            // User data may be overridden from the packet itself by buildUserInfo.
                            ScaleResult scaleResult = this.createMeasure(bleData, this.buildUserInfo(packet));
                            // The status-9 guard reports one result per measurement; repeats are
                            // dropped until status changes.
                            if (this.status != 9) {
                                this.setState(9);
                                // Fat-mode results need scale type 135, non-standard mode and a
                                // confirmed fatMeasureMode; they get a BMI from calcBmi with the
                                // stored user weight and the measured weight.
                                if (this.deviceContext.getScaleType() == 135 && !this.deviceContext.isStandardMode() && this.fatMeasureMode) {
                                    scaleResult.getData().setBmi(scaleResult.getData().calcBmi(this.user.getWeight(), scaleResult.getData().getWeight()));
                                    this.listener.onFatModeResult(scaleResult);
                                } else {
                                    this.listener.onMeasureResult(scaleResult);
                                }
                            }
                            return;
                        }
                        if (packet[5] != 17 && packet[5] != 18) {
                            return;
                        }
                        // A left weight comes from bytes 11 and 12 only when byte 1 is 14,
                        // otherwise 0.0 is sent.
                        final double leftWeight3 = packet[1] == 14
                                ? this.convertWeight(ByteUtils.bytesToInt(packet[11], packet[12]), this.weightDivisor)
                                : 0.0;
                        this.listener.onRealTimeWeight(weight2, leftWeight3);
                        break;
                    }
                    // Scale type 127 sends its resistances in two parts; byte 6 holds the count in
                    // the high nibble and the part index in the low one, and every part is
                    // acknowledged with command 31 echoing byte 6.
                    if (this.deviceContext.getScaleType() == 127) {
                        final int packetCount = packet[6] >> 4 & 0xF;
                        final int packetIndex = packet[6] & 0xF;
                        Logger.debug("QNDecoderImpl", "count => " + packetCount);
                        Logger.debug("QNDecoderImpl", "current => " + packetIndex);
                        byte[] ack = CommandBuilder.build(31, this.model, 16, packet[6]);
                        this.listener.writeCommand(uuid, ack);
                        // The last part fills the remaining five resistance fields and finishes
                        // the measurement; the earlier part must already have filled the other
                        // five.
                        if (packetCount == packetIndex) {
                            this.resistanceLf100 = ByteUtils.bytesToDouble(packet[7], packet[8], this.resistanceScale);
                            this.resistanceRf20 = ByteUtils.bytesToDouble(packet[9], packet[10], this.resistanceScale);
                            this.resistanceRf100 = ByteUtils.bytesToDouble(packet[11], packet[12], this.resistanceScale);
                            this.resistanceT20 = ByteUtils.bytesToDouble(packet[13], packet[14], this.resistanceScale);
                            this.resistanceT100 = ByteUtils.bytesToDouble(packet[15], packet[16], this.resistanceScale);
                            Logger.debug("QNDecoderImpl", "\u89e3\u6790\u5230\u7684\u7535\u963b LH100K => " + this.resistanceLf100);
                            Logger.debug("QNDecoderImpl", "\u89e3\u6790\u5230\u7684\u7535\u963b RH20K => " + this.resistanceRf20);
                            Logger.debug("QNDecoderImpl", "\u89e3\u6790\u5230\u7684\u7535\u963b RH100K => " + this.resistanceRf100);
                            Logger.debug("QNDecoderImpl", "\u89e3\u6790\u5230\u7684\u7535\u963b T20K => " + this.resistanceT20);
                            Logger.debug("QNDecoderImpl", "\u89e3\u6790\u5230\u7684\u7535\u963b T100K => " + this.resistanceT100);
                            // The same full-measurement rule applies: equal weight and at least
                            // 4500 ms since the last live weight.
                            final long timeDifference_another = System.currentTimeMillis() - this.lastWeightTime;
                            Logger.debug("QNDecoderImpl", "\u4e0a\u6b21\u4f53\u91cd => " + this.lastWeight);
                            Logger.debug("QNDecoderImpl", "\u672c\u6b21\u4f53\u91cd => " + weight2);
                            Logger.debug("QNDecoderImpl", "\u65f6\u95f4\u5dee\u503c => " + timeDifference_another);
                            final boolean fullMeasure2 = this.lastWeight == weight2 && timeDifference_another >= 4500L;
                            Logger.debug("QNDecoderImpl", "\u672c\u6b21\u6d4b\u91cf\u65f6\u662f\u5426\u6709\u5b8c\u6574\u7684\u963b\u6297\u6d4b\u91cf\uff1a" + fullMeasure2);
                            // buildMeasureData reads all ten resistance fields, so values left
                            // from an earlier measurement are used if a part was missed.
                            final BleScaleData data2 = this.buildMeasureData(weight2, Calendar.getInstance().getTime(), fullMeasure2);
                            data2.calcEightData(this.user, BleScaleData.CATEGORY_SINGLE_BLE_EIGHT);
                            // The result goes out 200 ms later; the final weight is reported even
                            // when the status-9 guard drops the result.
                            this.handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    final ScaleResult scaleResult = QnScaleDecoder.this.createMeasure(
                                            data2, QnScaleDecoder.this.user);
                                    Logger.debug("QNDecoderImpl", "\u672c\u6b21\u6d4b\u91cf\u6570\u636e: " + scaleResult.toString());
                                    if (QnScaleDecoder.this.status != 9) {
                                        QnScaleDecoder.this.setState(9);
                                        QnScaleDecoder.this.listener.onMeasureResult(scaleResult);
                                    }
                                    QnScaleDecoder.this.listener.onFinalWeight(weight2);
                                }
                            }, 200L);
                            break;
                        }
                        // Any part other than the last fills the first five resistance fields and
                        // waits.
                        this.resistanceLh20 = ByteUtils.bytesToDouble(packet[7], packet[8], this.resistanceScale);
                        this.resistanceLh100 = ByteUtils.bytesToDouble(packet[9], packet[10], this.resistanceScale);
                        this.resistanceRh20 = ByteUtils.bytesToDouble(packet[11], packet[12], this.resistanceScale);
                        this.resistanceRh100 = ByteUtils.bytesToDouble(packet[13], packet[14], this.resistanceScale);
                        this.resistanceLf20 = ByteUtils.bytesToDouble(packet[15], packet[16], this.resistanceScale);
                        Logger.debug("QNDecoderImpl", "\u89e3\u6790\u5230\u7684\u7535\u963b LF20K => " + this.resistanceLh20);
                        Logger.debug("QNDecoderImpl", "\u89e3\u6790\u5230\u7684\u7535\u963b LF100K => " + this.resistanceLh100);
                        Logger.debug("QNDecoderImpl", "\u89e3\u6790\u5230\u7684\u7535\u963b RF20K => " + this.resistanceRh20);
                        Logger.debug("QNDecoderImpl", "\u89e3\u6790\u5230\u7684\u7535\u963b RF100K => " + this.resistanceRh100);
                        Logger.debug("QNDecoderImpl", "\u89e3\u6790\u5230\u7684\u7535\u963b LH20K => " + this.resistanceLf20);
                        break;
                    }
                    else {
                        // In heart-rate mode the final packet is not acknowledged.
                        if (!this.isHeartRateMode()) {
                            this.listener.writeCommand(uuid, CommandBuilder.buildAck(this.model, 16));
                        }
                        final int cur_resistance_lf20_third = ByteUtils.bytesToInt(packet[6], packet[7]);
                        final int cur_resistance_lf100_third = ByteUtils.bytesToInt(packet[8], packet[9]);
                        final int cur_resistance_lf20_third_cor = (cur_resistance_lf20_third >= 60000) ? 0 : cur_resistance_lf20_third;
                        final int cur_resistance_lf100_third_cor = (cur_resistance_lf100_third >= 60000) ? 0 : cur_resistance_lf100_third;
                        final boolean fullMeasure3rd = (this.lastWeight == weight2)
                                && (System.currentTimeMillis() - this.lastWeightTime >= 4500);
                        Logger.debug("QNDecoderImpl", "本次测量时是否有完整的阻抗测量：" + fullMeasure3rd);
                        final Date currentTime = Calendar.getInstance().getTime();
                        // Resistances of 60000 or more were zeroed above before being passed in.
                        final BleScaleData thirdBleData = this.createScaleData(weight2, currentTime, cur_resistance_lf20_third_cor, cur_resistance_lf100_third_cor, fullMeasure3rd);
                        if (packet[1] == 14) {
                            final double leftWeight = this.convertWeight(ByteUtils.bytesToInt(packet[11], packet[12]), this.weightDivisor);
                            thirdBleData.setLeftWeight(leftWeight);
                        }
                        // Delivered 200 ms later; the captured packet is read again inside the
                        // runnable to build the user.
                        this.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                final ScaleUserModel user = QnScaleDecoder.this.buildUserInfo(packet);
                                final ScaleResult finalResult = QnScaleDecoder.this.createMeasure(thirdBleData, user);
                                // Outside heart-rate mode the status-9 guard applies; in
                                // heart-rate mode status becomes 8 and every such packet is
                                // reported with no guard.
                                if (!QnScaleDecoder.this.isHeartRateMode()) {
                                    if (QnScaleDecoder.this.status != 9) {
                                        QnScaleDecoder.this.setState(9);
                                        if (QnScaleDecoder.this.deviceContext.getScaleType() == 135 && !QnScaleDecoder.this.deviceContext.isStandardMode() && QnScaleDecoder.this.fatMeasureMode) {
                                            finalResult.getData().setBmi(finalResult.getData().calcBmi(QnScaleDecoder.this.user.getWeight(), finalResult.getData().getWeight()));
                                            QnScaleDecoder.this.listener.onFatModeResult(finalResult);
                                        } else {
                                            QnScaleDecoder.this.listener.onMeasureResult(finalResult);
                                        }
                                    }
                                } else {
                                    QnScaleDecoder.this.setState(8);
                                    QnScaleDecoder.this.listener.onHeartRateResult(uuid, finalResult);
                                }
                                QnScaleDecoder.this.listener.onFinalWeight(weight2);
                            }
                        }, 200L);
                    }
                }
                else {
                    // The first live weight triggers a battery-level read on model 32 or with the
                    // alternate flag, and a -1 battery report otherwise.
                    if (!this.readSent) {
                        this.readSent = true;
                        if (this.model == 32 || this.useAltProtocol) {
                            Logger.info("QNDecoderImpl", "\u53d1\u9001\u8bfb\u53d6\u547d\u4ee4");
                            this.listener.readBatteryLevel(uuid);
                        }
                        else {
                            this.listener.onBatteryLevel(-1);
                        }
                    }
                    // Status 6 is what lets weightTimeoutTask turn the last live weight into a
                    // final one.
                    this.setState(6);

                    // Saved for the full-measurement test on the next final packet.
                    this.lastWeight = weight2;
                    this.lastWeightTime = System.currentTimeMillis();

                    final double noLeftWeight = 0.0;
                    double leftWeight2;
                    if (packet[1] == 14) {
                        leftWeight2 = this.convertWeight(ByteUtils.bytesToInt(packet[11], packet[12]), this.weightDivisor);
                    }
                    else {
                        leftWeight2 = noLeftWeight;
                    }
                    this.listener.onRealTimeWeight(weight2, leftWeight2);
                    // Each live packet cancels the pending timeout; only a positive weight posts a
                    // new one, so a zero weight leaves none pending.
                    this.handler.removeCallbacks(this.weightTimeoutTask);
                    if (weight2 > 0.0) {
                        this.handler.postDelayed(this.weightTimeoutTask, 1500L);
                        break;
                    }
                    break;
                }
                break;
            }
        }
    }

    /**
     * Weights are multiplied by 10, truncated and split high byte first: 65.5 gives 655, sent as
     * 0x02 and 0x8F, each followed by its flag.
     */
    @Override
    public void sendWeightData(final UUID uuid, final double firstWeight, final int firstFlag, final double secondWeight, final int secondFlag) {
        final int firstScaled = (int)(firstWeight * 10.0);
        final int secondScaled = (int)(secondWeight * 10.0);
        byte[] command = CommandBuilder.build(31, this.model, 16, firstScaled >> 8, firstScaled & 0xFF, firstFlag, secondScaled >> 8, secondScaled & 0xFF, secondFlag);
        this.listener.writeCommand(uuid, command);
    }

    @Override
    public void onValueReceived(final UUID uuid, final byte[] packet) {
        // A single-byte read of the battery-level characteristic is reported as 0 to 255.
        if (packet == null) {
            return;
        }
        if (uuid.equals(BleUuids.CHARACTERISTIC_BATTERY_LEVEL) && packet.length == 1) {
            this.listener.onBatteryLevel(packet[0] & 0xFF);
        }
        else if (uuid.toString().equals("00002a25-0000-1000-8000-00805f9b34fb")) {
            final String serialNumber = ByteUtils.bytesToString(packet);
            Logger.debug("QNDecoderImpl", "读取的SN=" + serialNumber);
            this.listener.onSerialNumber(serialNumber);
        }
        else {
            // All other characteristics, notifications included, go through the packet decoder.
            this.onDataReceived(uuid, packet);
        }
    }

    // Falls back to a mode the scale supports when the configured one is unavailable.
    private void sendSetupCommand(UUID uuid, int modeFlag, int unit) {
        final byte[] bArr;
        byte b = 1;
        // Modes 1 and 2 pass unchanged; 4 becomes 1, and 8 or 16 become 2, when the scale lacks
        // support. Any other value sends 1. For example, mode 16 on a scale that sets only bit 1
        // sends 2.
        switch (modeFlag) {
            case 1:
                b = 1;
                break;
            case 2:
                b = 2;
                break;
            case 4:
                b = this.supportsBodyMode ? (byte)4 : 1;
                break;
            case 8:
                b = this.supportsExtraMode ? (byte)8 : 2;
                break;
            case 16:
                b = this.supportsFullMode ? (byte)16 : 2;
                break;
        }
        // Command 19 carries the chosen mode, the unit, user weight and height, and 0 for gender 1
        // or 1 for any other gender.
        bArr = CommandBuilder.build(19, this.model, b, unit, this.user.getWeight(), this.user.getHeight(), (this.user.getGender() == 1) ? 0 : 1);

        this.listener.writeCommand(uuid, bArr);
    }

    /**
     * True for model 33 or when a model 255 scale set the heart-rate bit.
     */
    private boolean isHeartRateMode() {
        return this.model == 33 || this.heartRateEnabled;
    }

    /**
     * Builds one stored eight-electrode record from its two packets and adds it to the stored list.
     */
    private void parseStoredPair(byte[] firstPacket, byte[] secondPacket) {
        // Weight comes from bytes 9 and 10 of the first part; zero drops the record.
        final double weight = this.convertWeight(ByteUtils.bytesToInt(firstPacket[9], firstPacket[10]), this.weightDivisor);
        if (weight == 0.0) {
            return;
        }
        // Uses the same little-endian timestamp and 365-day window as single-packet records.
        long timeStamp = 0L;
        for (int k = 0; k < 4; ++k) {
            timeStamp |= (firstPacket[k + 5] & 0xFFL) << k * 8;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        final long measureTime = (timeStamp + 946656000L) * 1000L;
        if (currentTimeMillis < measureTime || currentTimeMillis - measureTime > 31536000000L) {
            Logger.debug("QNDecoderImpl", "\u5b58\u50a8\u7684\u6d4b\u91cf\u65f6\u95f4\u4e0d\u6b63\u786e\uff0c\u5219\u4e22\u5f03\u6570\u636e\uff1a" + (firstPacket[3] >> 4 & 0xF) + "-" + (firstPacket[3] & 0xF));
            return;
        }
        final double lh20 = ByteUtils.bytesToDouble(firstPacket[11], firstPacket[12], this.resistanceScale);
        final double lh100 = ByteUtils.bytesToDouble(firstPacket[13], firstPacket[14], this.resistanceScale);
        final double rh20 = ByteUtils.bytesToDouble(firstPacket[15], firstPacket[16], this.resistanceScale);
        // This resistance straddles both parts: the last byte of the first part and byte 5 of the
        // second.
        final double rh100 = ByteUtils.bytesToDouble(firstPacket[17], secondPacket[5], this.resistanceScale);
        final double lf20 = ByteUtils.bytesToDouble(secondPacket[6], secondPacket[7], this.resistanceScale);
        final double lf100 = ByteUtils.bytesToDouble(secondPacket[8], secondPacket[9], this.resistanceScale);
        final double rf20 = ByteUtils.bytesToDouble(secondPacket[10], secondPacket[11], this.resistanceScale);
        final double rf100 = ByteUtils.bytesToDouble(secondPacket[12], secondPacket[13], this.resistanceScale);
        final double t20 = ByteUtils.bytesToDouble(secondPacket[14], secondPacket[15], this.resistanceScale);
        final double t100 = ByteUtils.bytesToDouble(secondPacket[16], secondPacket[17], this.resistanceScale);
        // The two combined resistances are sums truncated to int: 250.4 plus 260.3 gives 510.
        final int resistance50 = (int)(lf20 + rf20);
        final int resistance500 = (int)(lf100 + rf100);
        final BleScaleData data = new BleScaleData();
        // Stored records are marked as not fully measured.
        data.setHasMeasured(false);
        data.setWeight(weight);
        data.setMeasureTime(new Date(measureTime));
        data.setMac(this.deviceContext.getMac());
        data.setMethod(7);
        data.setResistance50(resistance50);
        data.setResistance500(resistance500);
        data.setTrueResistance50(resistance50);
        data.setTrueResistance500(resistance500);
        data.setResistanceLF20(lf20);
        data.setResistanceLF100(lf100);
        data.setResistanceLH20(lh20);
        data.setResistanceLH100(lh100);
        data.setResistanceRF20(rf20);
        data.setResistanceRF100(rf100);
        data.setResistanceRH20(rh20);
        data.setResistanceRH100(rh100);
        data.setResistanceT20(t20);
        data.setResistanceT100(t100);
        applyDeviceInfo(data);
        // The result is only appended; delivery happens in onDataReceived once the last part of
        // the last record arrives.
        final ScaleResult result = this.createMeasure(data, this.user);
        this.storedDataList.add(result);
    }

    /**
     * Builds eight-electrode measurement data from the collected resistances.
     */
    private BleScaleData buildMeasureData(double weight, Date measureTime, boolean isMeasured) {
        BleScaleData data = new BleScaleData();
        // The full-measurement flag decides whether the data counts as a complete resistance
        // measurement.
        data.setHasMeasured(isMeasured);
        data.setWeight(weight);
        data.setMeasureTime(measureTime);
        data.setMac(this.deviceContext.getMac());
        data.setMethod(7);

        // The combined values are the foot sums truncated to int, as for stored records.
        int resistance50 = (int) (this.resistanceLf20 + this.resistanceRf20);
        int resistance500 = (int) (this.resistanceLf100 + this.resistanceRf100);
        data.setResistance50(resistance50);
        data.setResistance500(resistance500);
        data.setTrueResistance50(resistance50);
        data.setTrueResistance500(resistance500);

        data.setResistanceLF20(this.resistanceLf20);
        data.setResistanceLF100(this.resistanceLf100);
        data.setResistanceLH20(this.resistanceLh20);
        data.setResistanceLH100(this.resistanceLh100);
        data.setResistanceRF20(this.resistanceRf20);
        data.setResistanceRF100(this.resistanceRf100);
        data.setResistanceRH20(this.resistanceRh20);
        data.setResistanceRH100(this.resistanceRh100);
        data.setResistanceT20(this.resistanceT20);
        data.setResistanceT100(this.resistanceT100);
        applyDeviceInfo(data);
        return data;
    }

    /**
     * Starts from a copy of the current user and, for packets longer than 14 bytes, overrides
     * fields from the packet; a 15-byte packet overrides only bytes 11 to 14.
     */
    private ScaleUserModel buildUserInfo(byte[] packet) {
        ScaleUserModel scaleUser = new ScaleUserModel();
        scaleUser.setUserName(this.user.getUserName());
        scaleUser.setBirthday(this.user.getBirthday());
        scaleUser.setWeight(this.user.getWeight());
        scaleUser.setGender(this.user.getGender());
        scaleUser.setUserId(this.user.getUserId());
        scaleUser.setClothesWeight(this.user.getClothesWeight());

        if (packet.length > 14) {
            // Byte 11 is passed as a signed decimal string.
            scaleUser.e0("" + packet[11]);
            int gData3 = packet[12] & 0xFF;
            // A gender byte of 1 maps to 0 and any other value to 1, mirroring the setup command.
            scaleUser.setGender((gData3 == 1) ? 0 : 1);
            // The packet weight is one unsigned byte, so it ranges from 0 to 255.
            scaleUser.setWeight(packet[13] & 0xFF);
            int gData5 = packet[14] & 0xFF;
            // Byte 14 is an age turned into a birthday by the current user.
            scaleUser.setBirthday(this.user.getBirthdayForAge(gData5));
            if (packet.length > 18) {
                // Only packets longer than 18 bytes carry these two values, each read from two
                // bytes and scaled by 0.1.
                scaleUser.V(ByteUtils.bytesToInt(packet[15], packet[16]) * 0.1);
                scaleUser.R(ByteUtils.bytesToInt(packet[17], packet[18]) * 0.1);
            }
        }
        return scaleUser;
    }
}
