package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * GoogleApiClient for use without a connection. It keeps one message for unsupported calls.
 */
public class ConnectionlessGoogleApiClient extends GoogleApiClient {

    private final String unsupportedMessage;

    /**
     * classname is accepted but not stored.
     */
    public ConnectionlessGoogleApiClient(final String classname) {
        this.unsupportedMessage = "Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.";
    }
}
