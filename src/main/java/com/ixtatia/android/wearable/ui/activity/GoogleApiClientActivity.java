/*
 * Base activity that owns a GoogleApiClient for the Wearable API: it builds and connects the
 * client in onCreate and disconnects it in onDestroy. Other components get the client through
 * GoogleApiClientProvider and can register connection callbacks. This activity receives the
 * client's connected and suspended events and passes them on to every registered callback. A
 * subclass that overrides onConnected must call super to keep that forwarding.
 */
package com.ixtatia.android.wearable.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.ixtatia.android.wearable.utils.GoogleApiClientProvider;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;

import java.util.HashSet;
import java.util.Set;

public abstract class GoogleApiClientActivity extends Activity implements GoogleApiClientProvider,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Created in initGoogleApiClient, so the add and remove methods must not be called before
     * onCreate.
     */
    private Set<GoogleApiClient.ConnectionCallbacks> connectionCallbacks;
    protected GoogleApiClient googleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initGoogleApiClient();

        // connect returns at once, and the outcome arrives later through onConnected or
        // onConnectionFailed.
        googleApiClient.connect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is disconnected after super.onDestroy, so subclasses must remove anything
        // registered on the client before calling super.
        googleApiClient.disconnect();
    }

    private void initGoogleApiClient() {
        connectionCallbacks = new HashSet<>();
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    @Override
    public GoogleApiClient getGoogleApiClient() {
        return googleApiClient;
    }

    @Override
    public void addConnectionCallbacks(GoogleApiClient.ConnectionCallbacks listener) {
        connectionCallbacks.add(listener);
    }

    @Override
    public void removeConnectionCallbacks(GoogleApiClient.ConnectionCallbacks listener) {
        connectionCallbacks.remove(listener);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Every registered callback receives the same hint, in the set's unspecified order.
        for (GoogleApiClient.ConnectionCallbacks item : connectionCallbacks) {
            item.onConnected(connectionHint);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        for (GoogleApiClient.ConnectionCallbacks item : connectionCallbacks) {
            item.onConnectionSuspended(cause);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {

    }
}
