// Stand-in for the scale vendor SDK's scan delegate holder (minified com.dravanex.qnble.scanner.a, named
// here by what it holds), which no registry serves: one per process; it holds the host's scan scheduler, none unless the
// host sets one, and then the SDK scans itself.
package com.dravanex.qnble.scanner;

import android.content.Context;

import unnamed.BleDelegateManager;

public final class ScanDelegateHolder {
    private static ScanDelegateHolder instance;

    private BleDelegateManager delegate;

    public static synchronized ScanDelegateHolder getInstance(Context context) {
        if (instance == null) {
            instance = new ScanDelegateHolder();
        }
        return instance;
    }

    /** The host's scan scheduler, or null. */
    public BleDelegateManager getDelegate() {
        return delegate;
    }
}
