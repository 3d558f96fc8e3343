// Stand-in for the scale vendor SDK's base of a scale's connection profile (minified `a` in
// com.dravanex.qnble.blemanage.profile, named here by what it is), which no registry serves: it holds the context
// and whether the scale is connected, gets its BleManager from the subclass (getBleManager) and, as the
// manager's callbacks, hears the manager's connection events: onReady (the scale is ready: services
// found and set up), close (the subclass disconnects), isConnected; C is a step the subclass passes
// on under its minified name (no file shows its work).
package com.dravanex.qnble.blemanage.profile;

import android.content.Context;

public abstract class BleProfile implements BleManagerCallbacks {
    protected final Context context;
    protected boolean connected;

    protected BleProfile(Context context) {
        this.context = context;
    }

    protected abstract BleManager getBleManager();

    public void C() {
    }

    public void onReady() {
    }

    public void close() {
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public void onDeviceReady() {
        connected = true;
        onReady();
    }

    @Override
    public void onDeviceDisconnected() {
        connected = false;
    }

    public void onServiceReady() {
    }

    public void onHandshake() {
    }

    public void onNotifyEnabled() {
    }
}
