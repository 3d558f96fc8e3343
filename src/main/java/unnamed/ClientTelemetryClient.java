package unnamed;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;

public final class ClientTelemetryClient extends GoogleApi<TelemetryOptions>
        implements TelemetryApi {

    /**
     * The key, builder and Api are static, so every instance shares one API definition.
     */
    private static final Api.ClientKey<TelemetryClientImpl> CLIENT_KEY = new Api.ClientKey<>();

    public static final int VERSION = 0;

    private static final Api.AbstractClientBuilder<TelemetryClientImpl, TelemetryOptions> CLIENT_BUILDER =
            new TelemetryClientBuilder();

    private static final Api<TelemetryOptions> API =
            new Api<>(
                    "ClientTelemetry.API", CLIENT_BUILDER, CLIENT_KEY);

    /**
     * Constructs a new client for the given client arguments.
     *
     * @param context The context to be used for the connection.
     * @param status  The options to be used for the connection.
     */
    public ClientTelemetryClient(Context context, TelemetryOptions status) {
        super(context, API, status, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    @Override
    public final LoadResult<Void> sendTelemetry(final TelemetryRequest request) {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.setFeatures(TelemetryFeatures.FEATURES);
        // Missing features are not resolved automatically; the call is made with what the device
        // has.
        builder.setAutoResolveMissingFeatures(false);
        // The request runs inside TelemetryRemoteCall on the connected client.
        builder.run(new TelemetryRemoteCall(request));
        return d(builder.build());
    }
}
