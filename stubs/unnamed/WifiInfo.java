// Stand-in for the scale vendor SDK's Wi-Fi setting packet a WSP scale reports (called here in package unnamed), which no registry
// serves. The built files only pass it on; its members come with the decoders and services that
// set and read them.
package unnamed;

public class WifiInfo implements android.os.Parcelable {

    // What the app sets a scale's Wi-Fi up with: the network, its password (hex), the servers the
    // scale reports to and fetches firmware from (hex), and the key it encrypts with (hex).
    private String ssid;
    private String password;
    private String serverUrl;
    private String fotaUrl;
    private String encryptKey;
    // What a scale reports: the kind of packet and its text.
    private byte type;
    private String info;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getFotaUrl() {
        return fotaUrl;
    }

    public void setFotaUrl(String fotaUrl) {
        this.fotaUrl = fotaUrl;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return "WifiInfo{type=" + type + ", info=" + info + "}";
    }

    public WifiInfo() {
    }

    protected WifiInfo(android.os.Parcel in) {
        ssid = in.readString();
        password = in.readString();
        serverUrl = in.readString();
        fotaUrl = in.readString();
        encryptKey = in.readString();
        type = in.readByte();
        info = in.readString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(ssid);
        dest.writeString(password);
        dest.writeString(serverUrl);
        dest.writeString(fotaUrl);
        dest.writeString(encryptKey);
        dest.writeByte(type);
        dest.writeString(info);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WifiInfo> CREATOR = new Creator<WifiInfo>() {
        @Override
        public WifiInfo createFromParcel(android.os.Parcel in) {
            return new WifiInfo(in);
        }

        @Override
        public WifiInfo[] newArray(int size) {
            return new WifiInfo[size];
        }
    };
}
