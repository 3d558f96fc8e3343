package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Builds the bound client for this API.
 */
final class ClientFactory extends com.google.android.gms.common.api.a_2.a_3 {
    ClientFactory(ClientAccessMarker marker) {}

    @Override
    public final com.google.android.gms.common.api.a_2.f b(Context context, Looper looper, ApiClientConfig config,
            Object options, GoogleApiClient.a_2 callbacks, GoogleApiClient.b failedListener) {
        // checks the type of the options
        com.google.android.gms.common.api.a_2.d.c typedOptions = (com.google.android.gms.common.api.a_2.d.c) options;
        // The options are not passed on; null is given in their place.
        return new BoundApiClient(context, looper, config, callbacks, failedListener, null);
    }
}
