// Stand-in for Segment analytics-android (com.segment.analytics.android:analytics), which no
// registry serves: the analytics client, which sends nothing here (with, identify, track, screen).
package com.segment.analytics;

import android.content.Context;

public class Analytics {
    private static Analytics singleton;

    public static synchronized Analytics with(Context context) {
        if (singleton == null) {
            singleton = new Analytics();
        }
        return singleton;
    }

    /**
     * Traits and options are dropped; Segment's client keeps the traits.
     */
    public void identify(String userId, Traits newTraits, Options options) {
    }

    public void track(String event) {
    }

    public void screen(String name) {
    }
}
