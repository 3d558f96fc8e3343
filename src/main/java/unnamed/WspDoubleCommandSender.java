/*
 * Encodes scale commands as byte arrays and passes each one to the transport as a
 * ScaleWriteRequest that names the target characteristic. Per-user commands on the standard
 * characteristics set a user index on the request and carry little-endian fields with no checksum.
 * Commands on the ffe2 and fff2 characteristics start with an opcode and end with the low byte of
 * the sum of all earlier bytes. Every method sends at once and keeps no state besides the
 * transport, so requests reach the transport in the order of the calls, which setUserInfo,
 * applyUserSettings and deleteUser rely on to chain single commands.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;

public class WspDoubleCommandSender {
    private  BleTransport transport;
    public WspDoubleCommandSender(BleTransport transport) { this.transport = transport; }
    public  void setUserGender(int user, int gender) {
        ScaleWriteRequest request = new ScaleWriteRequest();

        // The gender goes out as one byte on this characteristic, and the user index travels on
        // the request rather than in the payload.
        request.setCharacteristicUuid("00002a8c-0000-1000-8000-00805f9b34fb");

        request.setUserIndex(user);

        List<Byte> list2 = new ArrayList<Byte>();
        // The gender is cast to a single byte, so only its low eight bits are sent, with no
        // checksum after it.
        list2.add((byte) gender);
        request.setData(ByteUtils.listToByteArray(list2));
        Logger.log("WspSendManager", "设置用户性别命令:"
                + ByteUtils.bytesToHexString(ByteUtils.listToByteArray(list2)));
        transport.send(request);
    }

    public void setUserHeight(int user, int height) {
        // The height is clamped to 40..240 before encoding, so values outside that range are sent
        // as the nearest bound and never fail.
        if (height < 40) {
            Logger.log("WspSendManager", "设置用户身高，用户身高为"
                    + height + ",改为40");
            height = 40;
        } else if (height > 240) {
            Logger.log("WspSendManager", "设置用户身高，用户身高为"
                    + height + ",改为240");
            height = 240;
        }
        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setUserIndex(user);
        request.setCharacteristicUuid("00002a8e-0000-1000-8000-00805f9b34fb");
        // The payload is two bytes with no checksum. After clamping, a height of 250 goes out as
        // F0 00, the encoding of 240.
        List<Byte> list2 = new ArrayList<Byte>();
        // The height is sent as two bytes, low byte first. For example, 170 becomes AA 00.
        list2.add((byte) (height & 0xff));
        list2.add((byte) ((height >> 8) & 0xff));
        request.setData(ByteUtils.listToByteArray(list2));
        Logger.log("WspSendManager", "设置用户身高命令:"
                + ByteUtils.bytesToHexString(ByteUtils.listToByteArray(list2)));
        transport.send(request);
    }

    /// <summary>
    /// OTA命令
    /// </summary>
    public void startOta(int otaHeadType, long filesize) {
        // The frame is 12 01, the head type, four size bytes and a checksum, eight bytes in all.
        // For type 1 and size 0x00012345, the seven bytes before the checksum sum to 0x7D, which
        // becomes the last byte.
        ScaleWriteRequest request = new ScaleWriteRequest();

        request.setCharacteristicUuid("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> list2 = new ArrayList<Byte>();
        list2.add((byte) 0x12);
        list2.add((byte) 0x01);
        list2.add((byte) otaHeadType);
        // The file size is sent as four bytes, high byte first, which is the reverse of the
        // user-characteristic fields. For example, 0x00012345 becomes 00 01 23 45. Any bits above
        // 32 are dropped.
        list2.add((byte) (filesize >> 24 & 0xff));
        list2.add((byte) (filesize >> 16 & 0xff));
        list2.add((byte) (filesize >> 8 & 0xff));
        list2.add((byte) (filesize & 0xff));
        // The checksum is the low byte of the sum of all earlier bytes. The bytes are signed, but
        // the low eight bits of the sum are the same either way.
        int sum = 0;
        for (int i = 0; i < list2.size(); i++) {
            sum += list2.get(i);
        }
        list2.add((byte) sum);
        request.setData(ByteUtils.listToByteArray(list2));
        Logger.log("WspSendManager", "startBleOTA："
                + ByteUtils.bytesToHexString(ByteUtils.listToByteArray(list2)));
        transport.send(request);
    }

    public void sendOtaCommand(int fileType, long fileLength) {
        // This has the same eight-byte shape as startOta but uses opcode 04. For type 2 and length
        // 0x1000, the frame is 04 01 02 00 00 10 00, and its checksum is 0x17.
        ScaleWriteRequest request = new ScaleWriteRequest();

        request.setCharacteristicUuid("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> list2 = new ArrayList<Byte>();
        list2.add((byte) 0x04);
        list2.add((byte) 0x01);
        list2.add((byte) fileType);
        // The masks pick out each byte of the length, high byte first. The resulting bytes match
        // those from the shift-then-mask order used in startOta.
        list2.add((byte) ((fileLength & 0xff000000) >> 24));
        list2.add((byte) ((fileLength & 0x00ff0000) >> 16));
        list2.add((byte) ((fileLength & 0x0000ff00) >> 8));
        list2.add((byte) (fileLength & 0x000000ff));
        int sum = 0;
        // Java bytes above 0x7F are negative, yet the cast keeps the right low byte. For example,
        // 0x12 + 0xF0 sums to 2 as signed bytes and to 0x102 unsigned, and both give 0x02.
        for (int i = 0; i < list2.size(); i++) {
            sum += list2.get(i);
        }
        list2.add((byte) sum);
        request.setData(ByteUtils.listToByteArray(list2));
        Logger.log("WspSendManager", "设置OTA命令："
                + ByteUtils.bytesToHexString(ByteUtils.listToByteArray(list2)));
        transport.send(request);
    }

    /**
     * 发送开始WIFI扫描命令
     */
    public void startWifiScan(int scanType) {
        // The frame is four bytes on fff2: 55 04, the mode byte and the checksum. The alternate
        // mode gives 55 04 02 5B.
        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setCharacteristicUuid("0000fff2-0000-1000-8000-00805f9b34fb");
        List<Byte> list2 = new ArrayList<Byte>();
        list2.add((byte) 0x55);
        list2.add((byte) 0x04);
        // Mode byte 0x02 is sent only for the alternate scan mode; every other scanType sends
        // 0x01.
        if (scanType == DeviceCapability.ALTERNATE_SCAN_MODE)
            list2.add((byte) 0x02);
        else
            list2.add((byte) 0x01);
        // For the default mode, the bytes 55 04 01 sum to 0x5A, and that becomes the trailing
        // checksum byte.
        int sum = 0;
        for (int i = 0; i < list2.size(); i++) {
            sum += list2.get(i);
        }
        list2.add((byte) sum);
        request.setData(ByteUtils.listToByteArray(list2));
        Logger.log("WspSendManager", "开启wifi扫描 ModeFlag：" + scanType);
        Logger.log("WspSendManager", "开启wifi扫描命令："
                + ByteUtils.bytesToHexString(ByteUtils.listToByteArray(list2)));
        transport.send(request);
    }

    public  void syncTime(Date date) {
        // The payload is ten bytes with no checksum: a two-byte year, then month, day, hour,
        // minute, second and weekday, then two zero bytes.
        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setCharacteristicUuid("00002a2b-0000-1000-8000-00805f9b34fb");
        List<Byte> list2 = new ArrayList<Byte>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The time zone is set after setTime, so the fields read below are UTC, not local time.
        calendar.setTimeZone(new SimpleTimeZone(0, "UTC"));
        int year = calendar.get(Calendar.YEAR);
        // Calendar counts months from 0, hence the + 1, so May is sent as 5.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // Calendar numbers Sunday as 1. After subtracting 1, Monday is 1 and Sunday is 0, and the
        // next line maps Sunday to 7.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        dayOfWeek = dayOfWeek == 0 ? 7 : dayOfWeek;
        int decisecond = 0;
        byte reserved = 0x00;
        // The year is sent low byte first, so 2024 (0x07E8) becomes E8 07. The tenths-of-a-second
        // byte and the reserved byte are always zero.
        list2.add((byte) (year & 0xff));
        list2.add((byte) ((year >> 8) & 0xff));
        list2.add((byte) month);
        list2.add((byte) day);
        list2.add((byte) hour);
        list2.add((byte) minute);
        list2.add((byte) second);
        list2.add((byte) dayOfWeek);
        list2.add((byte) decisecond);
        list2.add(reserved);
        request.setData(ByteUtils.listToByteArray(list2));
        Logger.log("WspSendManager", "同步时间命令:"
                + ByteUtils.bytesToHexString(ByteUtils.listToByteArray(list2)));
        // The second log shows the same instant as epoch milliseconds, which the time zone change
        // does not alter.
        Logger.log("WspSendManager", "同步时间命令:"
                + calendar.getTime().getTime());
        transport.send(request);
    }

    /**
     * visitUser runs first so the per-user writes that follow are sent after access for that user
     * index has been requested.
     */
    public  void setUserInfo(UserInfo userInfo) {
        // Six requests go out for the same user index: access, gender, height, birthday, age and
        // algorithm. The height clamp and the age floor of the single setters apply here too.
        Logger.log("WspSendManager", "设置用户信息如下命令");

        visitUser(userInfo.getUserIndex(), userInfo.getAccessCode());

        setUserGender(userInfo.getUserIndex(), userInfo.getGender());
        setUserHeight(userInfo.getUserIndex(), userInfo.getHeight());
        setUserBirthday(userInfo.getUserIndex(), userInfo.getBirthday());
        setUserAge(userInfo.getUserIndex(), userInfo.getAge());
        setUserAlgorithm(userInfo.getUserIndex(), userInfo.getAlgorithmType(),
                userInfo.getAlgorithmOption());
    }

    /**
     * Each setting is sent only when the device capability reports support for it. The four
     * commands go out in this fixed order.
     */
    public void applyUserSettings(UserInfo userInfo, DeviceCapability capability) {
        // When no feature is supported, nothing is sent.
        if (capability.supportsScaleControl()) {
            sendScaleControl(userInfo);
        }
        if (capability.supportsHideWeight()) {
            setWeightHidden(userInfo.isWeightHidden());
        }
        if (capability.supportsHeartRateSwitch()) {
            setHeartRateDisabled(userInfo.isHeartRateDisabled());
        }
        if (capability.supportsBleTransfer()) {
            setBleTransferMode(userInfo.isBleTransfer());
        }
    }

    public void updateLatestMeasurement(int userId, double history) {
        // The frame is 07, the user byte, two weight bytes low first, and a checksum. For user 1
        // and 60.0, the bytes 07 01 B0 04 sum to 0xBC. Only the low 16 bits of the step count are
        // sent, so weights above 3276.75 lose their high bits.
        ScaleWriteRequest request = new ScaleWriteRequest();

        request.setCharacteristicUuid("0000ffe2-0000-1000-8000-00805f9b34fb");
        // The weight is sent in 0.05 steps and truncated toward zero. For example, 60.0 becomes
        // 1200 (0x04B0), sent as B0 04.
        int value = (int) (history / 0.05);

        List<Byte> list2 = new ArrayList<Byte>();
        list2.add((byte) 0x07);
        // The user id is truncated to a single byte.
        list2.add((byte) userId);
        list2.add((byte) (value & 0xff));
        list2.add((byte) ((value >> 8) & 0xff));
        int sum = 0;
        for (int i = 0; i < list2.size(); i++) {
            sum += list2.get(i);
        }
        list2.add((byte) sum);
        request.setData(ByteUtils.listToByteArray(list2));
        Logger.log("WspSendManager", "更新用户最新测量记录："
                + ByteUtils.bytesToHexString(ByteUtils.listToByteArray(list2)));
        transport.send(request);
    }

    public  void visitUser(int user, int cmd) {
        // The payload is four bytes with no checksum. The user index is set on the request and is
        // also sent as the second byte, cast to one byte.
        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setUserIndex(user);
        request.setCharacteristicUuid("00002a9f-0000-1000-8000-00805f9b34fb");
        List<Byte> list2 = new ArrayList<Byte>();
        // 0x02 is the access opcode. The access code follows as two bytes, low byte first, so 1234
        // (0x04D2) becomes D2 04.
        list2.add((byte) 0x02);
        // Only the low eight bits of the user go into this byte, while the access code keeps
        // sixteen.
        list2.add((byte) user);
        list2.add((byte) (cmd & 0xff));
        list2.add((byte) ((cmd >> 8) & 0xff));
        request.setData(ByteUtils.listToByteArray(list2));
        Logger.log("WspSendManager", "访问用户命令:"
                + ByteUtils.bytesToHexString(ByteUtils.listToByteArray(list2)));
        transport.send(request);
    }

    public void setWeightUnit(int unit) {
        // The frame is 03 00, the unit byte and the checksum, so unit 1 gives 03 00 01 04.
        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setCharacteristicUuid("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> list2 = new ArrayList<Byte>();
        list2.add((byte) 0x03);
        // The unit value is truncated to one byte before the checksum.
        list2.add((byte) 0x00);
        list2.add((byte) unit);
        int sum = 0;
        for (int i = 0; i < list2.size(); i++) {
            sum += list2.get(i);
        }
        list2.add((byte) sum);
        request.setData(ByteUtils.listToByteArray(list2));
        Logger.log("WspSendManager", "发送设置体重单位命令："
                + ByteUtils.bytesToHexString(ByteUtils.listToByteArray(list2)));
        transport.send(request);
    }

    public void replyWifiScanResult(byte isSuccess) {
        // The frame is 57 04, the result byte and the checksum. A result of 0x01 gives the
        // checksum 0x5C, and 0x00 gives 0x5B.
        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setCharacteristicUuid("0000fff2-0000-1000-8000-00805f9b34fb");
        List<Byte> list2 = new ArrayList<Byte>();
        list2.add((byte) 0x57);
        list2.add((byte) 0x04);
        // The result byte is passed through as given; the caller decides its value.
        list2.add(isSuccess);
        int sum = 0;
        for (int i = 0; i < list2.size(); i++) {
            sum += list2.get(i);
        }
        list2.add((byte) sum);
        request.setData(ByteUtils.listToByteArray(list2));
        Logger.log("WspSendManager", "回复秤端扫描WIFI："
                + ByteUtils.bytesToHexString(ByteUtils.listToByteArray(list2)));
        transport.send(request);
    }

    public void replyWifiScanEnd() {
        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setCharacteristicUuid("0000fff2-0000-1000-8000-00805f9b34fb");
        List<Byte> list2 = new ArrayList<Byte>();
        list2.add((byte) 0x59);
        list2.add((byte) 0x04);
        // This reply always carries 0x01, so the checksum is always 0x59 + 0x04 + 0x01 = 0x5E.
        list2.add((byte) 0x01);
        int sum = 0;
        for (int i = 0; i < list2.size(); i++) {
            sum += list2.get(i);
        }
        list2.add((byte) sum);
        request.setData(ByteUtils.listToByteArray(list2));
        Logger.log("WspSendManager", "回复秤端收到wifi结束扫描："
                + ByteUtils.bytesToHexString(ByteUtils.listToByteArray(list2)));
        transport.send(request);
    }

    public  void deleteUser(int user, int cmd) {
        // 删除前先访问
        visitUser(user, cmd);
        // The delete frame is the single byte 03 with no checksum and no user field. The user
        // index rides on the request, as it does on the access request sent just before.
        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setUserIndex(user);
        request.setCharacteristicUuid("00002a9f-0000-1000-8000-00805f9b34fb");
        List<Byte> list2 = new ArrayList<Byte>();
        list2.add((byte) 0x03);
        request.setData(ByteUtils.listToByteArray(list2));
        Logger.log("WspSendManager", "删除用户命令:"
                + ByteUtils.bytesToHexString(ByteUtils.listToByteArray(list2)));
        transport.send(request);
    }

    public  void deleteUsers(ArrayList<UserItem> shouldDeletes) {
        // Each user is accessed and deleted in turn, so every user costs two requests. An empty
        // list sends nothing.
        for (UserItem user : shouldDeletes) {
            // Each item's start is passed as the user index, and its end as the access code that
            // visitUser sends.
            deleteUser(user.getStart(), user.getEnd());
        }
    }

    /**
     * 使用自定义协议删除用户命令
     */
    public  void deleteUsersByProtocol(ArrayList<UserItem> shouldDeletes) {
        // Unlike deleteUsers, this deletes every listed user with one request and no access step.
        // An empty list still sends 05 00 00 05.
        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setCharacteristicUuid("0000ffe2-0000-1000-8000-00805f9b34fb");
        // Each user index n sets bit n-1, so indices 1 and 3 give 0x05. Indices of zero or less
        // are skipped. Only bits 0..15 go into the two map bytes that are sent.
        int map = 0;
        for (UserItem user : shouldDeletes) {
            if (user.getStart() > 0) {
                map |= (1 << user.getStart() - 1);
            }
        }
        List<Byte> list2 = new ArrayList<Byte>();
        list2.add((byte) 0x05);
        list2.add((byte) ((map) & 0xff));
        // For indices 1 and 3, the frame is 05 05 00 with the checksum 0x0A.
        list2.add((byte) ((map >> 8) & 0xff));
        int sum = 0;
        for (int i = 0; i < list2.size(); i++) {
            sum += list2.get(i);
        }
        list2.add((byte) sum);
        request.setData(ByteUtils.listToByteArray(list2));
        Logger.log("WspSendManager", "自定义协议删除用户命令:"
                + ByteUtils.bytesToHexString(ByteUtils.listToByteArray(list2)));
        transport.send(request);
    }


    public  void setBleTransferMode(boolean isTransfer) {
        // The frame is 20, the flag, 00 and the checksum, so true gives 20 01 00 21 and false
        // gives 20 00 00 20.
        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setCharacteristicUuid("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> list2 = new ArrayList<Byte>();
        list2.add((byte) 0x20);
        // The flag goes in the second byte, and the third byte is always zero.
        list2.add((byte) (isTransfer ? 1 : 0));
        list2.add((byte) 0x00);
        int sum = 0;
        for (int i = 0; i < list2.size(); i++) {
            sum += list2.get(i);
        }
        list2.add((byte) sum);
        request.setData(ByteUtils.listToByteArray(list2));
        Logger.log("WspSendManager", "isBleTransfer:"
                + ByteUtils.bytesToHexString(ByteUtils.listToByteArray(list2)));
        transport.send(request);
    }

    public  void setHeartRateDisabled(boolean isClose) {
        // The frame is 15, the flag, 00 and the checksum, so true gives 15 01 00 16.
        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setCharacteristicUuid("0000ffe2-0000-1000-8000-00805f9b34fb");

        List<Byte> list2 = new ArrayList<Byte>();
        list2.add((byte) 0x15);
        // A value of 1 means heart-rate measurement is switched off.
        list2.add((byte) (isClose ? 1 : 0));
        list2.add((byte) 0x00);
        int sum = 0;
        for (int i = 0; i < list2.size(); i++) {
            sum += list2.get(i);
        }
        list2.add((byte) sum);
        request.setData(ByteUtils.listToByteArray(list2));
        Logger.log("WspSendManager", "isCloseHeartRate:"
                + ByteUtils.bytesToHexString(ByteUtils.listToByteArray(list2)));
        transport.send(request);
    }

    public  void setWeightHidden(boolean isHidden) {
        // The frame is 14, the flag, 00 and the checksum, so false gives 14 00 00 14 and true
        // gives 14 01 00 15.
        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setCharacteristicUuid("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> list2 = new ArrayList<Byte>();
        list2.add((byte) 0x14);
        // A value of 1 means the weight display is hidden.
        list2.add((byte) (isHidden ? 1 : 0));
        list2.add((byte) 0x00);
        int sum = 0;
        for (int i = 0; i < list2.size(); i++) {
            sum += list2.get(i);
        }
        list2.add((byte) sum);
        request.setData(ByteUtils.listToByteArray(list2));
        Logger.log("WspSendManager", "isHideWeight:"
                + ByteUtils.bytesToHexString(ByteUtils.listToByteArray(list2)));
        transport.send(request);
    }

    /**
     * 通知秤息屏连接时间
     */
    public  void notifyScaleConnectTime() {
        // The method takes no arguments, so the frame is always 06 01 00 with the checksum 07.
        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setCharacteristicUuid("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> list2 = new ArrayList<Byte>();
        list2.add((byte) 0x06);
        list2.add((byte) 0x01);
        list2.add((byte) 0x00);
        int sum = 0;
        for (int i = 0; i < list2.size(); i++) {
            sum += list2.get(i);
        }
        list2.add((byte) sum);
        request.setData(ByteUtils.listToByteArray(list2));
        Logger.log("WspSendManager", "通知秤息屏连接时间："
                + ByteUtils.bytesToHexString(ByteUtils.listToByteArray(list2)));
        transport.send(request);
    }

    public  void queryWifiConnection() {
        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setCharacteristicUuid("0000fff2-0000-1000-8000-00805f9b34fb");
        // Here the frame layout and any checksum come from CommandBuilder.build rather than from
        // the list-and-sum pattern the other commands use.
        byte[] data = CommandBuilder.build(0x76, 0x01);
        request.setData(data);
        Logger.log("WspSendManager", "查询WIFI连接命令：" + ByteUtils.bytesToHexString(data));
        transport.send(request);
    }

    /**
     * 使能人体成分数据
     */
    public  void enableBodyFatData() {
        // The request carries a characteristic UUID but no data. readBodyFatSupport, readSn,
        // enableWeightData and readWeightSupport below build their requests the same way.
        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setCharacteristicUuid("00002a9c-0000-1000-8000-00805f9b34fb");
        Logger.log("WspSendManager", "使能人体成分数据命令");
        transport.send(request);
    }

    public  void readBodyFatSupport() {
        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setCharacteristicUuid("00002a9b-0000-1000-8000-00805f9b34fb");
        Logger.log("WspSendManager", "读取人体成分支持特征命令");
        transport.send(request);
    }

    public  void readSn() {
        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setCharacteristicUuid("00002a25-0000-1000-8000-00805f9b34fb");
        Logger.log("WspSendManager", "读取SN命令");
        transport.send(request);
    }

    public  void enableWeightData() {
        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setCharacteristicUuid("00002a9d-0000-1000-8000-00805f9b34fb");
        Logger.log("WspSendManager", "使能体重数据命令");
        transport.send(request);
    }

    public  void readWeightSupport() {
        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setCharacteristicUuid("00002a9e-0000-1000-8000-00805f9b34fb");
        Logger.log("WspSendManager", "读取体重支持特征命令");
        transport.send(request);
    }

    public  void readDeviceSupport() {
        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setCharacteristicUuid("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> list2 = new ArrayList<Byte>();
        list2.add((byte) 0x10);
        list2.add((byte) 0x01);
        list2.add((byte) 0x00);
        // The trailing 0x11 is the precomputed checksum of 10 01 00.
        list2.add((byte) 0x11);
        request.setData(ByteUtils.listToByteArray(list2));
        Logger.log("WspSendManager", "读取WSP设备支持信息："
                + ByteUtils.bytesToHexString(ByteUtils.listToByteArray(list2)));
        transport.send(request);
    }

    public  void registerUser(int user) {

        // Unlike visitUser, no user index is set on the request. The user goes into the frame as
        // two bytes, low first, with no checksum, so user 3 gives 01 03 00.
        ScaleWriteRequest request = new ScaleWriteRequest();

        request.setCharacteristicUuid("00002a9f-0000-1000-8000-00805f9b34fb");

        List<Byte> list2 = new ArrayList<Byte>();
        list2.add((byte) 0x01);
        list2.add((byte) (user & 0xff));
        list2.add((byte) ((user >> 8) & 0xff));
        request.setData(ByteUtils.listToByteArray(list2));
        Logger.log("WspSendManager", "注册用户命令:"
                + ByteUtils.bytesToHexString(ByteUtils.listToByteArray(list2)));
        transport.send(request);
    }

    /**
     * 重置
     */
    public  void resetDevice() {
        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setCharacteristicUuid("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> list2 = new ArrayList<Byte>();
        // The trailing 0x12 is the precomputed checksum of 11 01 00.
        list2.add((byte) 0x11);
        list2.add((byte) 0x01);
        list2.add((byte) 0x00);
        list2.add((byte) 0x12);
        request.setData(ByteUtils.listToByteArray(list2));
        Logger.log("WspSendManager", "reset："
                + ByteUtils.bytesToHexString(ByteUtils.listToByteArray(list2)));

        transport.send(request);
    }

    /**
     * 秤 单位和年龄属性同步
     */
    public  void sendScaleControl(UserInfo userInfo) {
        // The age comes from getScaleAge, not from the getAge value that setUserAge sends.
        int user = userInfo.getUserIndex();
        int unit = userInfo.getUnit();
        int age = userInfo.getScaleAge();

        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setCharacteristicUuid("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> list2 = new ArrayList<Byte>();
        list2.add((byte) 0x13);
        // The byte order is unit, then user, then age. Each value is truncated to one byte.
        list2.add((byte) unit);
        list2.add((byte) user);
        list2.add((byte) age);
        // For unit 1, user 2 and age 30, the frame is 13 01 02 1E with the checksum 0x34.
        int sum = 0;
        for (int i = 0; i < list2.size(); i++) {
            sum += list2.get(i);
        }
        list2.add((byte) sum);
        request.setData(ByteUtils.listToByteArray(list2));

        Logger.log("WspSendManager", "scaleControl:"
                + ByteUtils.bytesToHexString(ByteUtils.listToByteArray(list2)));

        transport.send(request);
    }

    /**
     * The data is sent unchanged with no checksum added, so the caller must supply a complete
     * frame.
     */
    public  void sendWifiConfig(byte[] data) {

        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setCharacteristicUuid("0000fff2-0000-1000-8000-00805f9b34fb");
        request.setData(data);

        Logger.log("WspSendManager", "发送WIFI配置或者服务配置数据命令："
                + ByteUtils.bytesToHexString(data));
        transport.send(request);
    }

    public  void sendBodyData(ScaleResult result) {
        // The frame is 16, then body fat, BMI and muscle as two bytes each, low first, then the
        // checksum, eight bytes in all. Only the low 16 bits of each value are sent.
        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setCharacteristicUuid("0000ffe2-0000-1000-8000-00805f9b34fb");
        // Body fat and BMI are sent in tenths, truncated. For example, 22.35 becomes 223.
        int bodyfat = (int) (result.getScaleData().getBodyfat() * 10D);
        int bmi = (int) (result.getScaleData().getBmi() * 10D);
        // The muscle percentage is turned into a mass in tenths of a weight unit. For example, 40
        // percent of 70.0 gives 28.0, which is sent as 280 (18 01).
        int musle = (int) (result.getScaleData().getMuscle() / 100.0 * result.getScaleData()
                .getWeight() * 10D);

        List<Byte> list2 = new ArrayList<Byte>();
        list2.add((byte) 0x16);
        list2.add((byte) (bodyfat & 0xff));
        list2.add((byte) ((bodyfat >> 8) & 0xff));
        list2.add((byte) (bmi & 0xff));
        list2.add((byte) ((bmi >> 8) & 0xff));
        list2.add((byte) (musle & 0xff));
        list2.add((byte) ((musle >> 8) & 0xff));
        int sum = 0;
        for (int i = 0; i < list2.size(); i++) {
            sum += list2.get(i);
        }
        list2.add((byte) sum);
        request.setData(ByteUtils.listToByteArray(list2));

        Logger.log("WspSendManager", "sendAdjustVisitorData："
                + ByteUtils.bytesToHexString(ByteUtils.listToByteArray(list2)));
        transport.send(request);
    }

    /**
     * 设置体脂肪和肌肉量的测量开关
     *
     * @param isFat    是否测量脂肪
     * @param isMuscle 是否测量肌肉量（含内脏脂肪、水分、骨量，）
     */
    public  void setFatMeasurementSwitch(boolean isFat, boolean isMuscle) {
        // With both arguments false, the flag byte is 0x01 and the checksum is 0x1A. The UUID is
        // set after the frame is built, which does not change what is sent.
        List<Byte> list2 = new ArrayList<Byte>();
        ScaleWriteRequest request = new ScaleWriteRequest();
        list2.add((byte) 0x19);

        byte a = 0;
        // Bit 0 is set when fat measurement is off, the inverse of isFat. Bit 1 is set when muscle
        // measurement is on. For example, true and true give 0x02, with checksum 0x1B.
        a |= (!isFat ? 1 : 0) << 0;
        a |= (isMuscle ? 1 : 0) << 1;

        list2.add(a);

        int sum = 0;
        for (int i = 0; i < list2.size(); i++) {
            sum += list2.get(i);
        }

        list2.add((byte) sum);

        request.setCharacteristicUuid("0000ffe2-0000-1000-8000-00805f9b34fb");
        request.setData(ByteUtils.listToByteArray(list2));

        Logger.log("WspSendManager", "setFatMeasurementSwitch："
                + ByteUtils.bytesToHexString(ByteUtils.listToByteArray(list2)));
        transport.send(request);
    }

    public  void setScaleDisplayMetrics(
            int user, DisplayFlags metrics) {
        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setCharacteristicUuid("0000ffe2-0000-1000-8000-00805f9b34fb");

        // 每个显示指标占一位
        int map = 0;
        // Each flag sets one of bits 0 to 9, so the map always fits in the two bytes that are
        // sent.
        if (metrics.isBleTransfer()) {
            map |= 0x01;
        }
        if (metrics.isMusicControl()) {
            map |= 0x000002;
        }
        if (metrics.isMeasureMode()) {
            map |= 0x000004;
        }
        if (metrics.isBodyTemperature()) {
            map |= 0x000008;
        }
        if (metrics.isBleTemperature()) {
            map |= 0x000010;
        }
        if (metrics.isBandCooperation()) {
            map |= 0x000020;
        }
        if (metrics.isBodyComposition()) {
            map |= 0x000040;
        }
        if (metrics.isHeartRate()) {
            map |= 0x000080;
        }
        if (metrics.isBodyAge()) {
            map |= 0x000100;
        }
        if (metrics.isClassicMode()) {
            map |= 0x000200;
        }

        // For user 1 with heart rate and body age on, the map 0x0180 gives 0A 01 80 01 with the
        // checksum 0x8C.
        List<Byte> list2 = new ArrayList<Byte>();
        list2.add((byte) 0x0A);
        list2.add((byte) user);
        list2.add((byte) (map & 0xFF));
        list2.add((byte) ((map >> 8) & 0xFF));

        int sum = 0;
        for (int i = 0; i < list2.size(); i++) {
            sum += list2.get(i);
        }

        list2.add((byte) sum);

        request.setData(ByteUtils.listToByteArray(list2));

        Logger.log("WspSendManager", "APP设置/读取秤端控制显示指标："
                + ByteUtils.bytesToHexString(ByteUtils.listToByteArray(list2)));
        transport.send(request);
    }

    /**
     * 设置称位置信息
     */
    public  void setScaleLocation(String longitude, String latitude) {
        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setCharacteristicUuid("0000ffe2-0000-1000-8000-00805f9b34fb");
        // The frame is 08, the latitude bytes, the longitude bytes and one checksum over all of
        // them, so its length depends on the two strings.
        List<Byte> list2 = new ArrayList<Byte>();
        list2.add((byte) 0x08);
        // Latitude is written before longitude, which is the reverse of the parameter order. There
        // is no length field, so the receiver must split the two values itself.
        byte[] b1 = ByteUtils.stringToBytes(latitude);
        for (int i = 0; i < b1.length; i++) {
            list2.add(b1[i]);
        }

        byte[] b2 = ByteUtils.stringToBytes(longitude);
        for (int i = 0; i < b2.length; i++) {
            list2.add(b2[i]);
        }

        int sum = 0;
        for (int i = 0; i < list2.size(); i++) {
            sum += list2.get(i);
        }

        list2.add((byte) sum);

        request.setData(ByteUtils.listToByteArray(list2));
        Logger.log("WspSendManager", "设置秤端位置信息："
                + ByteUtils.bytesToHexString(ByteUtils.listToByteArray(list2)));
        Logger.log("WspSendManager", "longitude=" + longitude + "，" + "latitude="
                + latitude);

        transport.send(request);
    }

    /**
     * 修改秤端存储用户名
     */
    public  void setScaleUserName(int user, int lenth, String name) {
        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setCharacteristicUuid("0000ffe2-0000-1000-8000-00805f9b34fb");

        // The frame is 09, the user byte, the length byte, up to five name bytes and a checksum
        // over all of them. The length byte comes from lenth, not from the name, so lenth 9 is
        // sent as 05 whatever the name is.
        List<Byte> list2 = new ArrayList<Byte>();
        list2.add((byte) 0x09);
        list2.add((byte) user);
        // The length byte is capped at 5 to match the at most five name bytes copied below.
        list2.add((byte) (lenth > 5 ? 5 : lenth));

        // The name is upper-cased before encoding. An empty name sends only the header and the
        // checksum.
        name = name.toUpperCase();

        if (name.length() > 0) {
            byte[] b1 = ByteUtils.stringToBytes(name);
            if (name.length() > 5) {
                // 超过5个字符只传前5个
                name = name.substring(0, 5);
            }
            for (int i = 0; i < name.length(); i++) {
                list2.add(b1[i]);
            }
        }

        int sum = 0;
        for (int i = 0; i < list2.size(); i++) {
            sum += list2.get(i);
        }

        list2.add((byte) sum);

        request.setData(ByteUtils.listToByteArray(list2));
        Logger.log("WspSendManager", "设置秤端用户名："
                + ByteUtils.bytesToHexString(ByteUtils.listToByteArray(list2)));
        transport.send(request);
    }

    public  void setUserAge(int user, int age) {
        // Ages below 3 are raised to 3. There is no upper bound, and the value is truncated to one
        // byte.
        if (age < 3) {
            Logger.log("WspSendManager", "设置用户年龄，用户年龄为"
                    + age + ",改为3岁");
            age = 3;
        }

        // The payload is one byte with no checksum, and the user index rides on the request. After
        // the floor is applied, an age of 1 goes out as 03.
        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setUserIndex(user);
        request.setCharacteristicUuid("00002a80-0000-1000-8000-00805f9b34fb");
        List<Byte> list2 = new ArrayList<Byte>();
        list2.add((byte) age);
        request.setData(ByteUtils.listToByteArray(list2));
        Logger.log("WspSendManager", "设置用户年龄命令:"
                + ByteUtils.bytesToHexString(ByteUtils.listToByteArray(list2)));
        transport.send(request);
    }

    public  void setUserAlgorithm(int user, int a, int b) {
        // The two-byte payload has no checksum, and the user index rides on the request, as in the
        // other per-user setters.
        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setUserIndex(user);
        request.setCharacteristicUuid("00002aff-0000-1000-8000-00805f9b34fb");
        List<Byte> list2 = new ArrayList<Byte>();
        // Both values are truncated to one byte each, in argument order.
        list2.add((byte) a);
        list2.add((byte) b);
        request.setData(ByteUtils.listToByteArray(list2));
        Logger.log("WspSendManager", "设置用户算法命令:"
                + ByteUtils.bytesToHexString(ByteUtils.listToByteArray(list2)));
        transport.send(request);
    }

    public  void setUserBirthday(int user, Date date) {
        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setUserIndex(user);
        request.setCharacteristicUuid("00002a85-0000-1000-8000-00805f9b34fb");
        // The birthday is read in the default time zone, unlike syncTime, which uses UTC. The year
        // is sent low byte first, followed by the month (1..12) and the day.
        Calendar cal = Calendar.getInstance();
        // The four-byte payload has no checksum, and no weekday or time fields follow the date,
        // unlike syncTime.
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        List<Byte> list2 = new ArrayList<Byte>();
        list2.add((byte) (year & 0xff));
        list2.add((byte) ((year >> 8) & 0xff));
        list2.add((byte) month);
        list2.add((byte) day);
        request.setData(ByteUtils.listToByteArray(list2));
        Logger.log("WspSendManager", "设置用户出生日期命令:"
                + ByteUtils.bytesToHexString(ByteUtils.listToByteArray(list2)));

        transport.send(request);
    }
}
