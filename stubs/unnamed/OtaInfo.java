/*
 * Stands in for the scale vendor SDK's firmware package of a Wi-Fi (WSP) scale (no registry serves the
 * SDK): the firmware bytes and their version, handed with a connection's configuration
 * (QnWspConfig.getDeviceInfo) so that QNBleApi puts them in the device context for the upgrade.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class OtaInfo implements Parcelable {
    private final byte[] payload;
    private final int version;

    public OtaInfo(byte[] payload, int version) {
        this.payload = payload;
        this.version = version;
    }

    protected OtaInfo(Parcel in) {
        payload = in.createByteArray();
        version = in.readInt();
    }

    public byte[] getPayload() {
        return payload;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(payload);
        dest.writeInt(version);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OtaInfo> CREATOR = new Creator<OtaInfo>() {
        @Override
        public OtaInfo createFromParcel(Parcel in) {
            return new OtaInfo(in);
        }

        @Override
        public OtaInfo[] newArray(int size) {
            return new OtaInfo[size];
        }
    };
}
