/*
 * Builds the Play services client for this API by casting the options object to ServiceApi.Options
 * and passing its three values, with the context, looper, settings and callbacks, to a new
 * ServiceClient.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

final class GoogleClientFactory extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
  GoogleClientFactory() {
  }

  @Override
  public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper, ClientConfig clientSettings, Object obj, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failureListener) {
    // A non-null options object of another type fails this cast.
    ServiceApi.Options options = (ServiceApi.Options) obj;
    // Fall back to default options when none were supplied.
    if (options == null) {
      options = new ServiceApi.Options();
    }
    return new ServiceClient(context, looper, clientSettings, callbacks, failureListener, options.primaryValue, options.secondaryValue, options.extraValue);
  }
}
