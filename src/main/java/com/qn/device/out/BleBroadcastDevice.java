/*
 * Holds the state of a scale read from one BLE advertisement and passes it between Android
 * components as a Parcelable. update() classifies the scan record by model type and refreshes the
 * identity fields through setFromRecord for the known types. It then always runs parseMeasurement
 * over the raw record bytes, which sets unit, weight and completion and posts a ConnectionConfig
 * event. The Parcel constructor and writeToParcel must read and write the same fields in the same
 * order.
 */
package com.qn.device.out;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.BleScanResult;
import unnamed.EventCenter;
import unnamed.PacketParser;
import unnamed.ScaleBleUtils;
import unnamed.ScaleModelConfig;
import unnamed.UnitConverter;

public class BleBroadcastDevice implements Parcelable {

    private final String tag = BleBroadcastDevice.class.getSimpleName();
    private Context context;
    private String mac;
    private String name;
    private String modeId;
    private String bluetoothName;
    private BleScanResult scanResult;
    private int rssi;
    private Boolean supportUnitChange;
    private int unit;
    private double weight;
    private boolean complete;
    private int measureCode;
    private int resistanceValue;

    public BleBroadcastDevice() {
    }

    protected BleBroadcastDevice(Parcel in) {
        mac = in.readString();
        name = in.readString();
        modeId = in.readString();
        bluetoothName = in.readString();
        rssi = in.readInt();
        // supportUnitChange is a Boolean written with writeValue, so a null value round-trips as
        // null rather than becoming false.
        supportUnitChange = (Boolean) in.readValue(Boolean.class.getClassLoader());
        unit = in.readInt();
        weight = in.readDouble();
        complete = in.readByte() != 0;
        measureCode = in.readInt();
    }

    /**
     * Called only for model types 0x78, 0x79 and 0x7c. The model id decoded from the record picks
     * the display name from ScaleModelConfig, and bluetoothName falls back to the record's local
     * name when the device reports no name.
     */
    private void setFromRecord(BleScanResult record, boolean supportUnitChange) {
        scanResult = record;
        mac = record.getAddress();
        modeId = ScaleBleUtils.decodeInternalModel(record); // 解析deviceInfo
        name = ScaleModelConfig.getModelInfo(modeId).getModelName(); // 设备名字, 通过查询取表获取
        String btName = record.getDevice().getName();
        bluetoothName = btName == null ? record.getLocalName() : btName; // 蓝牙广播中Local Name
        rssi = record.getRssi();
        this.supportUnitChange = supportUnitChange;
    }

    /**
     * When PacketParser returns null the method returns before touching any field, so the previous
     * reading stays. measureCode and resistanceValue are replaced only by a complete packet, so
     * while a measurement is running they keep the values of the last completed one.
     */
    private void parseMeasurement(byte[] bytes, int modeType) {
        PacketParser result = PacketParser.parse(bytes, modeType);
        if (result==null) return;
        boolean complete = result.isComplete(); // 测量ing or 测量完成
        unit = UnitConverter.convert(result.getUnitCode());

        // 通过事件中心发出通知
        ConnectionConfig stateRO = new ConnectionConfig();
        // The posted ConnectionConfig carries the converted unit, set through setTimeoutSec, and
        // it is posted on every parsed packet, whether measuring or complete.
        stateRO.setTimeoutSec(unit);
        EventCenter.getInstance().post(stateRO);

        // 体重
        weight = result.getWeight();

        // 测量ing/测量完成数据
        if (complete) {
            this.measureCode = result.getMeasureCode();
            this.resistanceValue = result.getResistanceValue();
        }
        this.complete = complete;
    }

    public void update(Context context, BleScanResult scanResult) {
        this.context = context;
        byte[] bytes = scanResult.getRecord().getBytes();
        int modeType = ScaleBleUtils.decodeModelType(scanResult); // 设备型号相关信息
        boolean supportUnitChange;
        // For any other model type the identity fields (mac, name, rssi and the rest) keep their
        // earlier values, but the measurement is still parsed below.
        if (modeType == 0x78) {
            supportUnitChange = false;
            setFromRecord(scanResult, supportUnitChange);
        } else if (modeType == 0x79 || modeType == 0x7c) {
            supportUnitChange = true;
            setFromRecord(scanResult, supportUnitChange);
        }
        // 解析测量数据
        parseMeasurement(bytes, modeType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "QNBleBroadcastDevice{" +
                ", mac='" + mac + '\'' +
                ", name='" + name + '\'' +
                ", modeId='" + modeId + '\'' +
                ", bluetoothName='" + bluetoothName + '\'' +
                ", RSSI=" + rssi +
                ", supportUnitChange=" + supportUnitChange +
                ", unit=" + unit +
                ", weight=" + weight +
                ", isComplete=" + complete +
                ", measureCode=" + measureCode +
                ", resistanceValue=" + resistanceValue +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the Parcel constructor's order. context, scanResult and resistanceValue are
        // not written, so an instance read back from a parcel has them at their defaults.
        dest.writeString(mac);
        dest.writeString(name);
        dest.writeString(modeId);
        dest.writeString(bluetoothName);
        dest.writeInt(rssi);
        dest.writeValue(supportUnitChange);
        dest.writeInt(unit);
        dest.writeDouble(weight);
        // The boolean travels as one byte, 1 or 0, and the constructor treats any non-zero byte as
        // true.
        dest.writeByte((byte) (complete ? 1 : 0));
        dest.writeInt(measureCode);
    }

    public static final Creator<BleBroadcastDevice> CREATOR = new Creator<BleBroadcastDevice>() {
        @Override
        public BleBroadcastDevice createFromParcel(Parcel in) {
            return new BleBroadcastDevice(in);
        }

        @Override
        public BleBroadcastDevice[] newArray(int size) {
            return new BleBroadcastDevice[size];
        }
    };

}
