/*
 * Builds the client for the Play services Api framework. buildClient ignores obj and passes
 * context, looper, settings and both connection listeners to a new ClientImpl, with null as its
 * last argument.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class ClientBuilder extends Api.AbstractClientBuilder {
    ClientBuilder(ClientApi api) {
    }

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        return new ClientImpl(context, looper, clientSettings, connectionCallbacks, onConnectionFailedListener, null);
    }
}
