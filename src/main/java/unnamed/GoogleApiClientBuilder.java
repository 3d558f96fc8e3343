/*
 * Play services client builder whose buildClient creates a new GmsClientImpl on each call from the
 * given context, looper, settings and connection listeners, passing null as the last constructor
 * argument.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * 类描述：
 * 创建API客户端的构建器
 */

final class GoogleApiClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
    GoogleApiClientBuilder(ApiHolder api) {
    }

    @Override
    public final com.google.android.gms.common.api.Api.Client buildClient(
            Context context,
            Looper looper,
            ClientSettings commonSettings,
            Object api,
            GoogleApiClient.ConnectionCallbacks connectedListener,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // The cast fails with ClassCastException if api is not Api.ApiOptions.b. Its result is not used
        // afterwards.
        com.google.android.gms.common.api.Api.ApiOptions.b apiOptions = (com.google.android.gms.common.api.Api.ApiOptions.b) api;
        return new GmsClientImpl(context, looper, commonSettings, connectedListener, connectionFailedListener, null);
    }
}
