/*
 * API call that sends a path, a message string and a byte payload through the wearable service. A
 * PayloadCallback created with this call receives the outcome. If the call fails,
 * createFailedResult returns a PayloadResult with the status and -1.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

final class SendPayloadCall extends ApiCallBase {

    final String path;
    final String message;
    final byte[] payload;

    SendPayloadCall(ApiClientHolder apiClientHolder, GoogleApiClient googleApiClient, String path, String message, byte[] payload) {
        super(googleApiClient);
        this.path = path;
        this.message = message;
        this.payload = payload;
    }

    @Override
    protected final ApiResult createFailedResult(Status status) {
        // The second value is -1 because no real result is available from a failed call.
        return new PayloadResult(status, -1);
    }

    @Override
    protected final void doExecute(com.google.android.gms.common.api.Api.AnyClient client) throws RemoteException {
        // The cast requires the client to be a WearableClient, and any other client type throws
        // ClassCastException.
        ApiClientWrapper wrapper = (WearableClient) client;
        String path = this.path;
        String message = this.message;
        byte[] payload = this.payload;
        ((WearableServiceProxy) wrapper.getService()).sendMessage(new PayloadCallback(this), path, message, payload);
    }
}
