/*
 * Carries firmware-update details for a scale, namely model identifiers, firmware, scale and
 * update versions, a MAC string and the update payload bytes, and moves them between Android
 * components as a Parcel. Values are set one at a time through setters. writeToParcel and the
 * parcel constructor must handle the seven fields in one shared order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class WspOtaInfo implements Parcelable {

    /**
     * Parcel readers look up this static field by name; it rebuilds instances through the
     * protected parcel constructor.
     */
    public static final Parcelable.Creator<WspOtaInfo> CREATOR = new Parcelable.Creator<WspOtaInfo>() {

        @Override
        public WspOtaInfo createFromParcel(Parcel parcel) {
            return new WspOtaInfo(parcel);
        }

        @Override
        public WspOtaInfo[] newArray(int i) {
            return new WspOtaInfo[i];
        }
    };
    private String internalModel;
    private int hardwareModel;
    private int currentFirmwareVersion;
    private int scaleVersion;
    private String mac;
    private byte[] otaPayload;
    private int otaVersion;

    public WspOtaInfo() {
    }

    /**
     * Reads the seven fields in exactly the order writeToParcel writes them. Reordering or
     * retyping one side alone shifts every later field.
     */
    protected WspOtaInfo(Parcel parcel) {
        this.internalModel = parcel.readString();
        this.hardwareModel = parcel.readInt();
        this.currentFirmwareVersion = parcel.readInt();
        this.scaleVersion = parcel.readInt();
        this.mac = parcel.readString();
        // A payload written as null comes back as null here.
        this.otaPayload = parcel.createByteArray();
        this.otaVersion = parcel.readInt();
    }

    public int getCurrentFirmwareVersion() {
        return this.currentFirmwareVersion;
    }

    public int getHardwareModel() {
        return this.hardwareModel;
    }

    /**
     * Returns the held array itself, so changes the caller makes show up in this object.
     */
    public byte[] getOtaPayload() {
        return this.otaPayload;
    }

    public int getOtaVersion() {
        return this.otaVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getScaleVersion() {
        return this.scaleVersion;
    }

    public void setCurrentFirmwareVersion(int i) {
        this.currentFirmwareVersion = i;
    }

    public void setHardwareModel(int i) {
        this.hardwareModel = i;
    }

    public void setInternalModel(String str) {
        this.internalModel = str;
    }

    public void setMac(String str) {
        this.mac = str;
    }

    public void setOtaPayload(byte[] bArr) {
        this.otaPayload = bArr;
    }

    public void setOtaVersion(int i) {
        this.otaVersion = i;
    }

    public void setScaleVersion(int i) {
        this.scaleVersion = i;
    }

    @Override
    public String toString() {
        // The payload bytes are left out, so the output stays short however large the update is.
        return "WspOTAInfo{internal_model='" + this.internalModel + '\'' + ", hardware_model=" + this.hardwareModel + ", current_firmware_version=" + this.currentFirmwareVersion + ", scaleVersion=" + this.scaleVersion + ", mac='" + this.mac + '\'' + ", OTAVer='" + this.otaVersion + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.internalModel);
        parcel.writeInt(this.hardwareModel);
        parcel.writeInt(this.currentFirmwareVersion);
        parcel.writeInt(this.scaleVersion);
        parcel.writeString(this.mac);
        parcel.writeByteArray(this.otaPayload);
        parcel.writeInt(this.otaVersion);
    }
}
