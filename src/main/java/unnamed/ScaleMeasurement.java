/*
 * Holds one scale reading parsed from a Bluetooth scan result and passes it between components as
 * a Parcelable. parse always fills the device fields from the scan header. Unless headerOnly is
 * set, it also reads unit, weight and the lock, alarm and final flags from the record bytes.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class ScaleMeasurement implements Parcelable {
    /**
     * Required by Parcelable; rebuilds instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<ScaleMeasurement> CREATOR = new Parcelable.Creator<ScaleMeasurement>() {
        @Override // android.os.Parcelable.Creator
        public ScaleMeasurement createFromParcel(Parcel in) {
            return new ScaleMeasurement(in);
        }

        @Override // android.os.Parcelable.Creator
        public ScaleMeasurement[] newArray(int size) {
            return new ScaleMeasurement[size];
        }
    };
    private boolean hasAlarm;
    private boolean isDeleted;
    private boolean isFinal;
    private boolean isLocked;
    private boolean isSynced;
    private String name;
    private String serialNumber;
    private String deviceId;
    private int userId;
    private int unit;
    private double weight;

    public ScaleMeasurement() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: three strings, two ints, one
     * double, then five flags as bytes, where any nonzero byte means true. Adding or reordering a
     * field on only one side corrupts every field read after it.
     */
    protected ScaleMeasurement(Parcel in) {
        this.name = in.readString();
        this.serialNumber = in.readString();
        this.deviceId = in.readString();
        this.userId = in.readInt();
        this.unit = in.readInt();
        this.weight = in.readDouble();
        this.hasAlarm = in.readByte() != 0;
        this.isLocked = in.readByte() != 0;
        this.isFinal = in.readByte() != 0;
        this.isDeleted = in.readByte() != 0;
        this.isSynced = in.readByte() != 0;
    }

    /**
     * userId is set from the scan's RSSI value, and serialNumber from the model name looked up by
     * the decoded device id.
     */
    private void parseHeader(BleScanResult result) {
        this.name = result.getAddress();
        this.deviceId = ScaleBleUtils.decodeInternalModel(result);
        this.serialNumber = ScaleModelConfig.getModelInfo(this.deviceId).getModelName();
        this.userId = result.getRssi();
    }

    /**
     * When PacketParser.parse returns null, the reading fields keep their previous values, so a
     * reused instance can show an old weight and old flags.
     */
    private void parseExtra(byte[] data) {
        PacketParser parser = PacketParser.parse(data, 123);
        if (parser != null) {
            this.unit = UnitConverter.toUnit(parser.getUnitCode());
            this.weight = parser.getWeight();
            this.isLocked = parser.isLocked();
            this.hasAlarm = parser.hasAlarm();
            this.isFinal = parser.isFinal();
        }
    }

    /**
     * headerOnly skips only the record payload; the header fields are refreshed on every call.
     */
    public void parse(BleScanResult result, boolean headerOnly) {
        byte[] data = result.getRecord().getBytes();
        parseHeader(result);
        if (!headerOnly) {
            parseExtra(data);
        }
    }

    public String getName() {
        return this.name;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setDeleted(boolean deleted) {
        this.isDeleted = deleted;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDeviceIdValue(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSerialNumberValue(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setLocked(boolean locked) {
        this.isLocked = locked;
    }

    public void setFinal(boolean setFinal) {
        this.isFinal = setFinal;
    }

    public void setHasAlarm(boolean hasAlarm) {
        this.hasAlarm = hasAlarm;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setSynced(boolean synced) {
        this.isSynced = synced;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.serialNumber);
        dest.writeString(this.deviceId);
        dest.writeInt(this.userId);
        dest.writeInt(this.unit);
        dest.writeDouble(this.weight);
        dest.writeByte(this.hasAlarm ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLocked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFinal ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDeleted ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSynced ? (byte) 1 : (byte) 0);
    }
}
