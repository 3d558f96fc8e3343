/*
 * Stands in for the scale vendor SDK's Wi-Fi settings of a scale (the tree's SDK files and the app's
 * WifiConfigMapper name it WifiConfig): the network's name and password, and the token the scale
 * sends its readings with.
 */
package unnamed;

public class WifiConfig {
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
}
