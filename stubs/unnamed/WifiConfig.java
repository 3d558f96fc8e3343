/*
 * Stands in for the scale vendor SDK's Wi-Fi settings of a scale (the tree's SDK files and the app's
 * WifiConfigMapper name it WifiConfig): the network's name and password, and the token the scale
 * sends its readings with. It travels in the SDK's Parcelable WSP settings (QnWspConfig).
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiConfig implements Parcelable {
    private final String token;
    private final String password;
    private final String ssid;

    public WifiConfig(String token, String password, String ssid) {
        this.token = token;
        this.password = password;
        this.ssid = ssid;
    }

    public String getToken() {
        return token;
    }

    public String getPassword() {
        return password;
    }

    public String getSsid() {
        return ssid;
    }

    /** A network to join: it has a name and a password. */
    public boolean isValid() {
        return ssid != null && !ssid.trim().isEmpty() && password != null;
    }

    protected WifiConfig(Parcel in) {
        token = in.readString();
        password = in.readString();
        ssid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(password);
        dest.writeString(ssid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WifiConfig> CREATOR = new Creator<WifiConfig>() {
        @Override
        public WifiConfig createFromParcel(Parcel in) {
            return new WifiConfig(in);
        }

        @Override
        public WifiConfig[] newArray(int size) {
            return new WifiConfig[size];
        }
    };
    /** The address of the server the scale sends its readings to over Wi-Fi (QNBleApi fills it from the data address). */
    private String serveUrl;

    public String getServeUrl() {
        return serveUrl;
    }

    public void setServeUrl(String serveUrl) {
        this.serveUrl = serveUrl;
    }

    /** Where the scale fetches its firmware over Wi-Fi (the SDK's QnWspConfig otaUrl). */
    private String fotaUrl;

    public String getFotaUrl() {
        return fotaUrl;
    }

    public void setFotaUrl(String fotaUrl) {
        this.fotaUrl = fotaUrl;
    }
}
