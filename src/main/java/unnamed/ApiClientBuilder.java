/*
 * Client builder for a Google Play services Api that, on each buildClient call, creates a
 * RemoteServiceClient bound to the given context, looper, settings and connection callbacks.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class ApiClientBuilder extends Api.AbstractClientBuilder {

    ApiClientBuilder(ClientConfig config) {
    }

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ApiClientSettings clientSettings, Object apiOptions,
                                GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // The cast throws ClassCastException if options of another type are passed.
        Api.ApiOptions.b clientOptions = (Api.ApiOptions.b) apiOptions;
        // The final constructor argument is always null here.
        return new RemoteServiceClient(context, looper, clientSettings, connectionCallbacks, onConnectionFailedListener, null);
    }
}
