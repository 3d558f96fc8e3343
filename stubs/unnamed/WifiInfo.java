// Stand-in for the scale vendor SDK's Wi-Fi setting packet a WSP scale reports (called here in package unnamed), which no registry
// serves. The built files only pass it on; its members come with the decoders and services that
// set and read them.
package unnamed;

public class WifiInfo {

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
}
