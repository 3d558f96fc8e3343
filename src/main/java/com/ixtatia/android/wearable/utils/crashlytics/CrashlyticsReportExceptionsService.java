/*
 * Forwards a crash from the watch to every connected Wear node. A caller builds an Intent with
 * createIntent holding the Throwable and starts the service. onHandleIntent then runs on the
 * IntentService worker thread, connects a GoogleApiClient with the Wearable API by blocking, and
 * lists the connected nodes. It sends each node a message on path /wear/exception. The message is
 * a DataMap of device build fields plus the Java-serialized exception.
 */
package com.ixtatia.android.wearable.utils.crashlytics;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CrashlyticsReportExceptionsService extends IntentService {

    private static final String TAG = "CrashReportService";
    /**
     * Intent extra key under which createIntent stores the Throwable and getException reads it
     * back.
     */
    private static final String EXTRA_EXCEPTION = "com.ixtatia.android.wearable.extra.EXCEPTION";

    public CrashlyticsReportExceptionsService() {
        super("CrashlyticsReportExceptionsService");
    }

    /**
     * This only builds the Intent. The caller still has to pass it to startService. The throwable
     * must be serializable as an extra.
     */
    public static Intent createIntent(Context context, Throwable t) {
        Intent intent = new Intent(context, CrashlyticsReportExceptionsService.class);
        intent.putExtra(EXTRA_EXCEPTION, t);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Log.d(TAG, "Received crash", (Throwable) getException(intent));
        GoogleApiClient client = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();
        // Blocking calls here and in getConnectedNodes are allowed because onHandleIntent does not
        // run on the main thread. If connecting fails, the crash is only logged and nothing is
        // sent.
        ConnectionResult connectionResult = client.blockingConnect();
        if (connectionResult.isSuccess()) {
            sendException(client, intent, getConnectedNodes(client));
        }
    }

    // Serializes the exception together with device info and sends it to every connected node.
    private void sendException(GoogleApiClient client, Intent intent, List<String> nodeIds) {
        // Try-with-resources closes both streams. A serialization failure, for example a
        // non-serializable object reachable from the Throwable, raises an IOException subclass, so
        // it lands in the handler below and nothing is sent to any node.
        try (ByteArrayOutputStream os = new ByteArrayOutputStream(); ObjectOutputStream oos = new ObjectOutputStream(os)) {
            oos.writeObject(getException(intent));
            byte[] serializedException = os.toByteArray();
            DataMap content = new DataMap();
            content.putString("com.ixtatia.shared.wearable.key.BOARD", Build.BOARD);
            content.putString("com.ixtatia.shared.wearable.key.FINGERPRINT", Build.FINGERPRINT);
            content.putString("com.ixtatia.shared.wearable.key.MODEL", Build.MODEL);
            content.putString("com.ixtatia.shared.wearable.key.MANUFACTURER", Build.MANUFACTURER);
            content.putString("com.ixtatia.shared.wearable.key.PRODUCT", Build.PRODUCT);
            content.putByteArray("com.ixtatia.shared.wearable.key.EXCEPTION", serializedException);
            // With no connected nodes the loop sends nothing. The same byte payload goes to each
            // node.
            for (String nodeId : nodeIds) {
                Wearable.MessageApi.sendMessage(client, nodeId, "/wear/exception", content.toByteArray());
            }
        } catch (IOException e) {
            Log.e(TAG, "Cannot send exception", e);
        }
    }

    private List<String> getConnectedNodes(GoogleApiClient client) {
        List<String> retList = new ArrayList<>();
        // await blocks this worker thread until the node list is returned.
        NodeApi.GetConnectedNodesResult nodesResult = Wearable.NodeApi.getConnectedNodes(client).await();
        for (Node node : nodesResult.getNodes()) {
            retList.add(node.getId());
        }
        return retList;
    }

    private Serializable getException(Intent intent) {
        // Returns null when the intent is null or lacks the extra. The log entry then carries no
        // throwable, and the payload holds a serialized null.
        return (intent != null && intent.hasExtra(EXTRA_EXCEPTION)) ? intent.getSerializableExtra(EXTRA_EXCEPTION) : null;
    }
}
