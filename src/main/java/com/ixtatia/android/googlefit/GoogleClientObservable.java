/*
 * Lets observers subscribe to and unsubscribe from Google client connection changes.
 */
package com.ixtatia.android.googlefit;

public interface GoogleClientObservable {
    void registerForGoogleClientChanges(GoogleClientObserver observer);

    void unregisterForGoogleClientChanges(GoogleClientObserver observer);
}
