/*
 * Builder through which the Google API framework creates a client. buildClient returns a
 * ClientImpl built from the context, the looper, both connection callbacks and the failure
 * listener, with null as its last argument.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

final class ClientBuilder2 extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
    ClientBuilder2( ApiCallbacks callbacks )
    {
    }

    @Override
    public final com.google.android.gms.common.api.Api.Client buildClient( Context context, Looper looper, ConnectionCallbacks connectionCallbacks1, Object o, GoogleApiClient.ConnectionCallbacks connectionCallbacks2, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener2 )
    {
        // The cast throws ClassCastException if the options object is of another type.
        com.google.android.gms.common.api.Api.ApiOptions.b options = ( com.google.android.gms.common.api.Api.ApiOptions.b ) o;
        return new ClientImpl( context, looper, connectionCallbacks1, connectionCallbacks2, onConnectionFailedListener2, null );
    }
}
