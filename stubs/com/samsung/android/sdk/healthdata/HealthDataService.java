// Stand-in for the Samsung Health Data SDK (com.samsung.android.sdk.healthdata), which no registry
// serves: initialising the SDK (always succeeds here).
package com.samsung.android.sdk.healthdata;

import android.content.Context;

public class HealthDataService {
    private boolean initialized;

    public void initialize(Context context) {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
