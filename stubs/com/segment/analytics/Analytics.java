// Stand-in for Segment analytics-android (com.segment.analytics.android:analytics), which no
// registry serves: the analytics client, which sends nothing here.
package com.segment.analytics;

public class Analytics {
}
