/*
 * Builds byte frames for a BLE scale and hands each one to the BleTransport given at construction
 * as a ScaleWriteRequest. Apart from sendWifiConfig, every frame is a header byte, then a length
 * byte equal to the whole frame size including header and checksum, then the fields, then a final
 * checksum byte holding the low 8 bits of the sum of all earlier bytes. WiFi scan commands, scan
 * replies and WiFi configuration go to the ffa3 characteristic; every other request ends up on
 * ffa1. syncUserInfo can send a second frame, readDeviceSupport, right after its own.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;

/**
 * 类描述：向秤端发送指令的类
 */
public class WspCommandSender {

    /**
     * 控制数据的发送数据特征
     */
    private static final String SERVICE_CHARACTER_UUID = "0000ffa1-0000-1000-8000-00805f9b34fb";
    /**
     * WiFi配置和服务配置
     */
    private static final String WIFI_DATA_SERVICE_CHARACTER_UUID = "0000ffa3-0000-1000-8000-00805f9b34fb";
    /**
     * OTA写数据
     */
    private static final String BLE_OTA_DATA_SERVICE_CHARACTER_UUID = "0000ffe2-0000-1000-8000-00805f9b34fb";

    private static final String TAG = "NewWspSendManager";

    /**
     * Single transport for all requests; each public method calls send once, except syncUserInfo,
     * which may call it twice.
     */
    private BleTransport sender;

    public WspCommandSender(BleTransport sender) {
        this.sender = sender;
    }

    /**
     * The byte accumulator wraps mod 256, so the result matches the inline int loops cast to byte;
     * it must run after the last field, since it appends to the end.
     */
    private void addChecksum(List<Byte> byteBuffer) {
        int startIndex = 0;
        byte checkSum = 0;
        for (; startIndex < byteBuffer.size(); startIndex++) {
            checkSum += byteBuffer.get(startIndex);
        }
        byteBuffer.add(checkSum);
    }

    /**
     * 删除用户
     *
     * @param userId 用户id
     * @param sex    未使用
     */
    public void deleteUser(int userId, int sex) {
        // The fixed value 1600 is split by ByteUtils, and its two bytes are written below in
        // reverse array order, as syncUserInfo does with weight.
        byte[] btValue = ByteUtils.intToBytes(1600, 2);
        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setCharacteristicUuid(WspCommandSender.SERVICE_CHARACTER_UUID);
        List<Byte> byteBuffer = new ArrayList<>();
        // header
        byteBuffer.add((byte) 0xA2);
        // length
        byteBuffer.add((byte) 0x0C);
        // Shares header 0xA2 with syncUserInfo, which puts 0x01 or 0x02 in this slot; here the
        // slot holds 0x04.
        byteBuffer.add((byte) 0x04);
        // 用户id
        byteBuffer.add((byte) userId);
        byteBuffer.add((byte) 0);
        byteBuffer.add((byte) 0);
        byteBuffer.add((byte) 0);
        // 体重所占位
        byteBuffer.add(btValue[1]);
        byteBuffer.add(btValue[0]);
        byteBuffer.add((byte) 0);
        byteBuffer.add((byte) 0);
        // The frame is 11 bytes before the checksum, so the total is 12, matching length 0x0C.
        addChecksum(byteBuffer);
        request.setData(ByteUtils.toByteArray(byteBuffer));
        Logger.log(WspCommandSender.TAG, "deleteUser: " + ByteUtils.toHexString(ByteUtils.toByteArray(byteBuffer)));

        sender.send(request);
    }

    /**
     * 删除所有用户
     *
     * @param userItems 用户队列 存续的用户id队列
     */
    public void deleteUsers(ArrayList<UserItem> userItems) {
        // Each start N sets bit N-1, so starts 1 and 3 give 0b101 = 5. Starts of 0 or below are
        // skipped, and since deleteUser sends one byte, only starts 1 to 8 reach the scale.
        int code = 0;
        for (UserItem userItem : userItems) {
            if (userItem.getStart() > 0) {
                code = code | (1 << (userItem.getStart() - 1));
            }
        }
        deleteUser(code, 0);
    }

    /**
     * 同步用户信息命令
     */
    public void syncUserInfo(com.dravanex.scale.model.ScaleUserModel userInfo, CapabilityResult capabilityResult) {
        // The scale's sex byte is the inverse of getGender(), so getGender() == 1 is sent as 0 and
        // anything else as 1.
        byte sex = (byte) (userInfo.getGender() == 1 ? 0 : 1);
        // Height and age are sent as single bytes that keep only their low 8 bits, so a value of
        // 300 arrives as 44.
        int height = userInfo.getHeight();
        // getWeight() is scaled by 10 before it is split into two bytes, so values above 6553 do not fit
        // in 16 bits.
        byte[] btValue = ByteUtils.intToBytes(userInfo.getWeight() * 10, 2);
        int age = userInfo.getAge();
        // Sent only when the capability result reports extended user info.
        byte athleteFlag = (byte) (userInfo.isAthlete() ? 1 : 0);

        byte impHigh;
        byte impLow;
        byte packageType;
        int impSize;

        boolean isTestBefor = false;
        // When isVisitor() is true, fixed values are sent: impedance size 170 and bytes 39/15 with package
        // type 2.
        if (userInfo.isVisitor()) {
            impSize = 170;
            impHigh = (byte) 39;
            impLow = (byte) 15;
            isTestBefor = true;
            packageType = (byte) 0x02;
        } else {
            // getIndex() is both the impedance-size byte and the switch: zero or below sends size
            // 0 with package type 0x01, while above zero keeps the value with type 0x02.
            impSize = userInfo.getIndex();
            if (impSize <= 0) {
                // Both branches take the same two key bytes, with array index 0 as impHigh; the
                // frame then writes impLow first.
                byte[] impValue = ByteUtils.intToBytes(userInfo.getUserKey(), 2);
                impHigh = impValue[0];
                impLow = impValue[1];
                impSize = 0;
                packageType = (byte) 0x01;
                isTestBefor = false;
            } else {
                byte[] impValue = ByteUtils.intToBytes(userInfo.getUserKey(), 2);
                impHigh = impValue[0];
                impLow = impValue[1];
                isTestBefor = true;
                packageType = (byte) 0x02;
            }
        }

        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setCharacteristicUuid(WspCommandSender.SERVICE_CHARACTER_UUID);
        List<Byte> byteBuffer = new ArrayList<>();
        // header
        byteBuffer.add((byte) 0xA2);
        // length
        byteBuffer.add((capabilityResult != null && capabilityResult.hasExtendedUserInfo()) ? (byte) 0x0D : (byte) 0x0C);
        byteBuffer.add(packageType);
        byteBuffer.add((byte) impSize);
        byteBuffer.add(impLow);
        byteBuffer.add(impHigh);
        byteBuffer.add(sex);
        // 用户体重
        byteBuffer.add(btValue[1]);
        byteBuffer.add(btValue[0]);
        byteBuffer.add((byte) height);
        byteBuffer.add((byte) age);
        if (capabilityResult != null && capabilityResult.hasExtendedUserInfo()) {
            byteBuffer.add(athleteFlag);
        }
        addChecksum(byteBuffer);

        request.setData(ByteUtils.toByteArray(byteBuffer));
        Logger.log(WspCommandSender.TAG, "同步用户信息: " + ByteUtils.toHexString(ByteUtils.toByteArray(byteBuffer)));

        // The sync frame is handed to the transport before the device-support read is issued;
        // visitors also take that path, since they use type 0x02.
        sender.send(request);

        // 包类型为0x02时，接着读取设备支持信息
        if (isTestBefor) {
            readDeviceSupport();
        }
    }

    /**
     * 读取设备支持信息的命令
     */
    public void readDeviceSupport() {
        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setCharacteristicUuid(WspCommandSender.SERVICE_CHARACTER_UUID);
        List<Byte> byteBuffer = new ArrayList<>();
        // header
        byteBuffer.add((byte) 0xAE);
        // length
        byteBuffer.add((byte) 0x04);
        byteBuffer.add((byte) 0x01);

        // Inline form of addChecksum: 0xAE + 0x04 + 0x01 = 0xB3, which the byte cast keeps
        // unchanged.
        int checkSum = 0;
        int index = 0;
        while (index < byteBuffer.size()) {
            checkSum += byteBuffer.get(index);
            index++;
        }
        byteBuffer.add((byte) checkSum);
        request.setData(ByteUtils.toByteArray(byteBuffer));
        Logger.log(WspCommandSender.TAG, "读取设备支持信息命令：" + ByteUtils.toHexString(ByteUtils.toByteArray(byteBuffer)));
        sender.send(request);
    }

    /**
     * 发送wifi配置数据
     */
    public void sendWifiConfig(byte[] data) {
        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setCharacteristicUuid(WspCommandSender.WIFI_DATA_SERVICE_CHARACTER_UUID);
        // Passed through as given: no header, length or checksum is added, so the caller supplies
        // the complete frame.
        request.setData(data);
        // 配置数据可能包含WiFi密码，只记录长度
        Logger.log(WspCommandSender.TAG, "发送WIFI配置或者服务配置数据命令：" + (data == null ? 0 : data.length));
        sender.send(request);
    }

    /**
     * 启动ble OTA
     */
    public void startBleOta(int version, long imgSize) {

        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setCharacteristicUuid(WspCommandSender.BLE_OTA_DATA_SERVICE_CHARACTER_UUID);
        List<Byte> byteBuffer = new ArrayList<>();
        // Header 0xB0 and length 9, which is eight bytes plus the checksum.
        byteBuffer.add((byte) 0xB0);
        byteBuffer.add((byte) 0x09);
        byteBuffer.add((byte) 0x01);
        // Only the low 8 bits of version are sent.
        byteBuffer.add((byte) version);
        // The image size goes out most significant byte first, and only its low 32 bits are kept;
        // 0x00012345 is sent as 00 01 23 45.
        byteBuffer.add((byte) ((imgSize >> 24) & 0xFF));
        byteBuffer.add((byte) ((imgSize >> 16) & 0xFF));
        byteBuffer.add((byte) ((imgSize >> 8) & 0xFF));
        byteBuffer.add((byte) (imgSize & 0xFF));

        int sum = 0;
        int index = 0;
        while (index < byteBuffer.size()) {
            sum += byteBuffer.get(index);
            index++;
        }
        byteBuffer.add((byte) sum);
        request.setData(ByteUtils.toByteArray(byteBuffer));
        request.setCharacteristicUuid(WspCommandSender.SERVICE_CHARACTER_UUID);
        Logger.log(TAG, "startBleOTA：" + ByteUtils.toHexString(ByteUtils.toByteArray(byteBuffer)));
        sender.send(request);
    }

    /**
     * 开始扫描wifi
     */
    public void startWifiScan() {
        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setCharacteristicUuid(WspCommandSender.WIFI_DATA_SERVICE_CHARACTER_UUID);
        List<Byte> byteBuffer = new ArrayList<>();
        // header
        byteBuffer.add((byte) 0x55);
        // length
        byteBuffer.add((byte) 0x04);
        byteBuffer.add((byte) 0x01);

        // 0x55 + 0x04 + 0x01 gives checksum 0x5A.
        int checkSum = 0;
        int index = 0;
        while (index < byteBuffer.size()) {
            checkSum += byteBuffer.get(index);
            index++;
        }
        byteBuffer.add((byte) checkSum);
        request.setData(ByteUtils.toByteArray(byteBuffer));
        Logger.log(WspCommandSender.TAG, "开启wifi扫描命令：" + ByteUtils.toHexString(ByteUtils.toByteArray(byteBuffer)));
        sender.send(request);
    }

    /**
     * 同步时间
     *
     * @param date 同步时间命令
     */
    public void syncTime(Date date) {
        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setCharacteristicUuid(WspCommandSender.SERVICE_CHARACTER_UUID);
        List<Byte> byteBuffer = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calling setTimeZone after setTime keeps the instant but makes the fields below read in
        // UTC rather than the default zone.
        calendar.setTimeZone(new SimpleTimeZone(0, "UTC"));
        int year = calendar.get(Calendar.YEAR);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        //header
        byteBuffer.add((byte) 0xA0);
        //length
        byteBuffer.add((byte) 0x0A);
        //年
        byteBuffer.add((byte) (year & 0xff));
        // The year is little-endian, low byte first, which is the opposite of startBleOta's size;
        // a year value of 0x1234 goes out as 34 12.
        byteBuffer.add((byte) ((year >> 8) & 0xff));
        //月
        byteBuffer.add((byte) (1 + calendar.get(Calendar.MONTH)));
        //日
        byteBuffer.add((byte) calendar.get(Calendar.DATE));
        //时
        byteBuffer.add((byte) calendar.get(Calendar.HOUR_OF_DAY));
        //分
        byteBuffer.add((byte) calendar.get(Calendar.MINUTE));
        //秒
        byteBuffer.add((byte) (calendar.get(Calendar.SECOND)));
        // Nine bytes come before the checksum, so the total matches length 0x0A.
        addChecksum(byteBuffer);
        request.setData(ByteUtils.toByteArray(byteBuffer));
        Logger.log(WspCommandSender.TAG, "同步时间命令:" + ByteUtils.toHexString(ByteUtils.toByteArray(byteBuffer)));
        // Logs the instant as epoch milliseconds, which the zone change does not alter.
        Logger.log(WspCommandSender.TAG, "同步时间命令:" + calendar.getTime().getTime());
        sender.send(request);
    }

    /**
     * 设置体重单位命令
     *
     * @param mode 设置的单位
     */
    public void setWeightUnit(int mode) {

        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setCharacteristicUuid(WspCommandSender.SERVICE_CHARACTER_UUID);
        List<Byte> bytes = new ArrayList<>();
        bytes.add((byte) 0xA6);
        bytes.add((byte) 0x05);
        bytes.add((byte) 0x00);
        // Only the low 8 bits of mode are sent; for mode 1 the checksum is 0xA6 + 0x05 + 0x00 +
        // 0x01 = 0xAC.
        bytes.add((byte) mode);

        int sum = 0;
        int index = 0;
        while (index < bytes.size()) {
            sum += bytes.get(index);
            index++;
        }
        bytes.add((byte) sum);
        request.setData(ByteUtils.toByteArray(bytes));

        Logger.log(TAG, "发送设置体重单位命令：" + ByteUtils.toHexString(ByteUtils.toByteArray(bytes)));
        sender.send(request);
    }

    /**
     * 回复智能秤扫描wifi
     *
     * @param status 扫描的状态
     */
    public void replyWifiScan(byte status) {
        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setCharacteristicUuid(WspCommandSender.WIFI_DATA_SERVICE_CHARACTER_UUID);
        List<Byte> byteBuffer = new ArrayList<>();
        // header
        byteBuffer.add((byte) 0x57);
        // length
        byteBuffer.add((byte) 0x04);
        // The status is copied as given, so the checksum varies with it: status 0x01 gives 0x57 +
        // 0x04 + 0x01 = 0x5C.
        byteBuffer.add(status);

        int checkSum = 0;
        int index = 0;
        while (index < byteBuffer.size()) {
            checkSum += byteBuffer.get(index);
            index++;
        }
        byteBuffer.add((byte) checkSum);
        request.setData(ByteUtils.toByteArray(byteBuffer));
        Logger.log(WspCommandSender.TAG, "回复秤端扫描WIFI：" + ByteUtils.toHexString(ByteUtils.toByteArray(byteBuffer)));
        sender.send(request);
    }

    /**
     * 回复智能秤停止扫描
     */
    public void replyWifiScanEnd() {
        ScaleWriteRequest request = new ScaleWriteRequest();
        request.setCharacteristicUuid(WspCommandSender.WIFI_DATA_SERVICE_CHARACTER_UUID);
        List<Byte> byteBuffer = new ArrayList<>();
        // header
        byteBuffer.add((byte) 0x59);
        // length
        byteBuffer.add((byte) 0x04);
        byteBuffer.add((byte) 0x01);

        // Same three-byte shape as startWifiScan but with header 0x59, giving checksum 0x59 + 0x04
        // + 0x01 = 0x5E.
        int checkSum = 0;
        int index = 0;
        while (index < byteBuffer.size()) {
            checkSum += byteBuffer.get(index);
            index++;
        }
        byteBuffer.add((byte) checkSum);
        request.setData(ByteUtils.toByteArray(byteBuffer));
        Logger.log(WspCommandSender.TAG, "回复秤端收到wifi结束扫描：" + ByteUtils.toHexString(ByteUtils.toByteArray(byteBuffer)));
        sender.send(request);
    }
}
