// Stand-in for the Samsung Health Data SDK (com.samsung.android.sdk.healthdata), which no registry
// serves: the connection to the health service; the stand-in connects at once.
package com.samsung.android.sdk.healthdata;

import android.content.Context;

public class HealthDataStore {
    public interface ConnectionListener {
        void onConnected();

        void onConnectionFailed(HealthConnectionErrorResult error);

        void onDisconnected();
    }

    /** The app's context: Samsung Health keeps its grants per app. */
    final Context context;
    private final ConnectionListener listener;
    private boolean connected;

    public HealthDataStore(Context context, ConnectionListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /**
     * Calls onConnected before returning and never onConnectionFailed, where Samsung's store binds
     * to Samsung Health and reports later.
     */
    public void connectService() {
        connected = true;
        if (listener != null) listener.onConnected();
    }

    public void disconnectService() {
        connected = false;
        if (listener != null) listener.onDisconnected();
    }

    public boolean isConnected() {
        return connected;
    }
}
