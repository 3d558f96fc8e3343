/*
 * Google API client builder that casts the passed options and returns a new BoundApiClient wired
 * with the context, looper, config and both connection callbacks.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

final class ClientFactory extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
    ClientFactory(ClientAccessMarker marker) {}

    @Override
    public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper, ApiClientConfig config,
            Object options, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        // checks the type of the options
        com.google.android.gms.common.api.Api.ApiOptions.c typedOptions = (com.google.android.gms.common.api.Api.ApiOptions.c) options;
        // The cast above throws ClassCastException for options of any other type before a client
        // is built.
        return new BoundApiClient(context, looper, config, callbacks, failedListener, null);
    }
}
