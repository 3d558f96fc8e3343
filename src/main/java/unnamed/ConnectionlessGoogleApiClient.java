/*
 * Stands in as a GoogleApiClient for APIs that work without a connection. Each method overridden
 * here throws UnsupportedOperationException with the same message, so any attempt to connect, read
 * connection state, register listeners or dump state fails at once. The client holds no connection
 * state of its own.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

public class ConnectionlessGoogleApiClient extends GoogleApiClient {

    /**
     * Shared by every override, so each failure reports the same text.
     */
    private final String unsupportedMessage;

    public ConnectionlessGoogleApiClient(final String classname) {
        this.unsupportedMessage = "Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.";
    }

    @Override
    public ConnectionResult blockingConnect() {
        throw new UnsupportedOperationException(unsupportedMessage);
    }

    @Override
    public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
        throw new UnsupportedOperationException(unsupportedMessage);
    }

    @Override
    public PendingResult<Status> clearDefaultAccountAndReconnect() {
        throw new UnsupportedOperationException(unsupportedMessage);
    }

    @Override
    public void connect() {
        throw new UnsupportedOperationException(unsupportedMessage);
    }

    @Override
    public void disconnect() {
        throw new UnsupportedOperationException(unsupportedMessage);
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        throw new UnsupportedOperationException(unsupportedMessage);
    }

    @Override
    public ConnectionResult getConnectionResult(Api<?> api) {
        throw new UnsupportedOperationException(unsupportedMessage);
    }

    @Override
    public boolean hasConnectedApi(Api<?> api) {
        throw new UnsupportedOperationException(unsupportedMessage);
    }

    @Override
    public boolean isConnected() {
        throw new UnsupportedOperationException(unsupportedMessage);
    }

    @Override
    public boolean isConnecting() {
        throw new UnsupportedOperationException(unsupportedMessage);
    }

    @Override
    public boolean isConnectionCallbacksRegistered(ConnectionCallbacks listener) {
        throw new UnsupportedOperationException(unsupportedMessage);
    }

    @Override
    public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) {
        throw new UnsupportedOperationException(unsupportedMessage);
    }

    @Override
    public void reconnect() {
        throw new UnsupportedOperationException(unsupportedMessage);
    }

    @Override
    public void registerConnectionCallbacks(ConnectionCallbacks listener) {
        throw new UnsupportedOperationException(unsupportedMessage);
    }

    @Override
    public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
        throw new UnsupportedOperationException(unsupportedMessage);
    }

    @Override
    public void stopAutoManage(FragmentActivity activity) {
        throw new UnsupportedOperationException(unsupportedMessage);
    }

    @Override
    public void unregisterConnectionCallbacks(ConnectionCallbacks listener) {
        throw new UnsupportedOperationException(unsupportedMessage);
    }

    @Override
    public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
        throw new UnsupportedOperationException(unsupportedMessage);
    }
}
