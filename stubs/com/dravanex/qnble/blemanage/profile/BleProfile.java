// Stand-in for the scale vendor SDK's base of a scale's connection profile (minified `a` in
// com.dravanex.qnble.blemanage.profile, named here by what it is), which no registry serves: it holds the context (a)
// and whether the scale is connected (d), gets its BleManager from the subclass (Y0) and, as the
// manager's callbacks, hears the manager's connection events. Under the names its subclass calls:
// Q (the scale is ready: services found and set up), a1 (close: the subclass disconnects), Z0
// (whether the scale is connected), C (a step the subclass passes on; no file shows its work).
package com.dravanex.qnble.blemanage.profile;

import android.content.Context;

public abstract class BleProfile implements BleManagerCallbacks {
    protected final Context a;
    protected boolean d;

    protected BleProfile(Context context) {
        this.a = context;
    }

    protected abstract BleManager Y0();

    public void C() {
    }

    public void Q() {
    }

    public void a1() {
    }

    public boolean Z0() {
        return d;
    }

    @Override
    public void onDeviceReady() {
        d = true;
        Q();
    }

    @Override
    public void onDeviceDisconnected() {
        d = false;
    }

    public void onServiceReady() {
    }

    public void onHandshake() {
    }

    public void onNotifyEnabled() {
    }
}
