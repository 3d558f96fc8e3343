// Stand-in for the scale vendor SDK's scan delegate holder (com.dravanex.qnble.scanner.a, called here
// a_2), which no registry serves: one per process; it holds the host's scan scheduler, none unless the
// host sets one, and then the SDK scans itself.
package com.dravanex.qnble.scanner;

import android.content.Context;

import unnamed.BleDelegateManager;

public final class a_2 {
    private static a_2 instance;

    private BleDelegateManager delegate;

    public static synchronized a_2 b(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** The host's scan scheduler, or null. */
    public BleDelegateManager a() {
        return delegate;
    }
}
