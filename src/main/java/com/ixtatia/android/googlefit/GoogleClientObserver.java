/*
 * Callbacks that receive a GoogleFitRepository on connect and no arguments on disconnect.
 */
package com.ixtatia.android.googlefit;

import unnamed.GoogleFitRepository;

public interface GoogleClientObserver {
    void onConnected(GoogleFitRepository googleClient);
    void onDisconnected();
}
