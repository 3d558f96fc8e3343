/*
 * Gives components a shared GoogleApiClient and lets them attach or detach connection callbacks on
 * it.
 */
package com.ixtatia.android.wearable.utils;

import com.google.android.gms.common.api.GoogleApiClient;

public interface GoogleApiClientProvider {

    public GoogleApiClient getGoogleApiClient();

    public void addConnectionCallbacks(GoogleApiClient.ConnectionCallbacks callbacks);

    public void removeConnectionCallbacks(GoogleApiClient.ConnectionCallbacks callbacks);
}
