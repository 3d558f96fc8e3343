/*
 * Parcelable holder of configuration: Wi-Fi settings, a list of user ids in deleteUsers, the
 * current QNUser, device OTA info, data and OTA addresses, an encryption string, location strings
 * and a set of boolean switches. Getters and setters expose most fields. writeToParcel and the
 * Parcel constructor move all of them in one fixed order. deviceInfo, isDelayScreenOff,
 * isCloseHeartRate and isBleTransfer have no setter, so within this class they are assigned only
 * when read from a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.qn.device.out.QNUser;

import java.util.ArrayList;
import java.util.List;

public class QnWspConfig implements Parcelable {
    private WifiConfig wifiConfig;
    /**
     * Never null from either constructor. getDeleteUsers returns this same list, so callers change
     * it in place.
     */
    private List<Integer> deleteUsers = new ArrayList<>();
    private QNUser curUser;
    private OtaInfo deviceInfo;
    private boolean isRegist;
    private boolean isChange;
    private String dataUrl;
    /**
     * otaUrl and encryption start with built-in defaults, which setters or a Parcel can replace.
     */
    private String otaUrl = "https://ota.scale-vendor.example";
    private String encryption = "ENCRYPTION_KEY_PLACEHOLDER";
    private boolean isVisitor;
    private String longitude;
    private String latitude;
    private boolean isReadSN;
    private boolean isDelayScreenOff;

    private boolean isHideWeight;
    private boolean isCloseHeartRate;
    private boolean isBleTransfer;

    public QnWspConfig() {
    }

    public void setVisitor(boolean visitor) {
        this.isVisitor = visitor;
    }

    public void setWifiConfig(WifiConfig wifiConfig) {
        this.wifiConfig = wifiConfig;
    }

    /**
     * Covers every field except deviceInfo, and quotes the string fields.
     */
    @Override
    public String toString() {
        return "QNWspConfig{" +
                "wifiConfig=" + wifiConfig +
                ", deleteUsers=" + deleteUsers +
                ", curUser=" + curUser +
                ", isRegist=" + isRegist +
                ", isChange=" + isChange +
                ", dataUrl='" + dataUrl + '\'' +
                ", otaUrl='" + otaUrl + '\'' +
                ", encryption='" + encryption + '\'' +
                ", isVisitor=" + isVisitor +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", isReadSN=" + isReadSN +
                ", isDelayScreenOff=" + isDelayScreenOff +
                ", isHideWeight=" + isHideWeight +
                ", isCloseHeartRate=" + isCloseHeartRate +
                ", isBleTransfer=" + isBleTransfer +
                '}';
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so swapping two reads would shift every later value.
     */
    protected QnWspConfig(Parcel in) {
        wifiConfig = in.readParcelable(WifiConfig.class.getClassLoader());
        // A fresh list is filled here because readList appends into an existing List rather than
        // returning one.
        deleteUsers = new ArrayList<Integer>();
        in.readList(this.deleteUsers, Integer.class.getClassLoader());
        curUser = in.readParcelable(QNUser.class.getClassLoader());
        deviceInfo = in.readParcelable(OtaInfo.class.getClassLoader());
        // Each boolean travels as one byte: writeToParcel writes 1 or 0, and any non-zero byte
        // reads back as true.
        isRegist = in.readByte() != 0;
        isChange = in.readByte() != 0;
        dataUrl = in.readString();
        otaUrl = in.readString();
        encryption = in.readString();
        isVisitor = in.readByte() != 0;
        longitude = in.readString();
        latitude = in.readString();
        isReadSN =in.readByte() != 0;
        isDelayScreenOff =in.readByte() != 0;
        isHideWeight =in.readByte() != 0;
        isCloseHeartRate =in.readByte() != 0;
        isBleTransfer =in.readByte() != 0;
    }

    public QNUser getCurUser() {
        return curUser;
    }

    public void setCurUser(QNUser curUser) {
        this.curUser = curUser;
    }

    public OtaInfo getDeviceInfo() {
        return deviceInfo;
    }

    public boolean isRegist() {
        return isRegist;
    }

    public void setRegist(boolean regist) {
        isRegist = regist;
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public String getOtaUrl() {
        return otaUrl;
    }

    public void setOtaUrl(String otaUrl) {
        this.otaUrl = otaUrl;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public boolean isVisitor() {
        return isVisitor;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public boolean isReadSN() {
        return isReadSN;
    }

    public void setReadSN(boolean readSN) {
        isReadSN = readSN;
    }


    public WifiConfig getWifiConfig() {
        return wifiConfig;
    }

    public List<Integer> getDeleteUsers() {
        return deleteUsers;
    }

    public boolean isDelayScreenOff() {
        return isDelayScreenOff;
    }


    public boolean isHideWeight() {
        return isHideWeight;
    }

    public void setHideWeight(boolean hideWeight) {
        isHideWeight = hideWeight;
    }

    public boolean isCloseHeartRate() {
        return isCloseHeartRate;
    }

    public boolean isBleTransfer() {
        return isBleTransfer;
    }

    /**
     * No file descriptors are written, so the contents mask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format the Parcel constructor reads back, so a new field must go at
     * the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(wifiConfig, flags);
        dest.writeList(deleteUsers);
        dest.writeParcelable(curUser, flags);
        dest.writeParcelable(deviceInfo, flags);
        dest.writeByte(isRegist ? (byte) 1 : 0);
        dest.writeByte(isChange ? (byte) 1 : 0);
        dest.writeString(dataUrl);
        dest.writeString(otaUrl);
        dest.writeString(encryption);
        dest.writeByte(isVisitor ? (byte) 1 : 0);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeByte(isReadSN ? (byte) 1 : 0);
        dest.writeByte(isDelayScreenOff ? (byte) 1 : 0);
        dest.writeByte(isHideWeight ? (byte) 1 : 0);
        dest.writeByte(isCloseHeartRate ? (byte) 1 : 0);
        dest.writeByte(isBleTransfer ? (byte) 1 : 0);
    }

    /**
     * Static creator that Android uses to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<QnWspConfig> CREATOR = new Creator<QnWspConfig>() {
        @Override
        public QnWspConfig createFromParcel(Parcel in) {
            return new QnWspConfig(in);
        }

        @Override
        public QnWspConfig[] newArray(int size) {
            return new QnWspConfig[size];
        }
    };
}
