// Stand-in for the Samsung Health tracker SDK entry class (com.samsung.android.sdk.shealth.Shealth),
// which no registry serves: initialising the SDK (always succeeds here).
package com.samsung.android.sdk.shealth;

import android.content.Context;

public class Shealth {
    private boolean initialized;

    /**
     * The context goes unused.
     */
    public void initialize(Context context) {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
