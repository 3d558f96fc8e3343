package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * 类描述：
 * 创建API客户端的构建器
 */

final class GoogleApiClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
    /**
     * The api argument is ignored.
     */
    GoogleApiClientBuilder(ApiHolder api) {
    }

    @Override
    public final com.google.android.gms.common.api.a_2.f b(
            Context context,
            Looper looper,
            ClientSettings commonSettings,
            Object api,
            GoogleApiClient.a_2 connectedListener,
            GoogleApiClient.b connectionFailedListener) {
        // The cast fails with ClassCastException if api is not d.b. Its result is not used
        // afterwards.
        com.google.android.gms.common.api.a_2.d.b apiOptions = (com.google.android.gms.common.api.a_2.d.b) api;
        return new GmsClientImpl(context, looper, commonSettings, connectedListener, connectionFailedListener, null);
    }
}
