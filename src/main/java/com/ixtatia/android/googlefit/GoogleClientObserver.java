package com.ixtatia.android.googlefit;

/**
 * onConnected hands over the repository to use; after onDisconnected it should no longer be used.
 */
public interface GoogleClientObserver {
    void onConnected(IGoogleFitRepository googleClient);
    void onDisconnected();
}
