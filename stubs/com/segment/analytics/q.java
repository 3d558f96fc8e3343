// Stand-in for Segment analytics-android (com.segment.analytics.android:analytics), which no
// registry serves: ValueMap, under the minified name "q" that the callers use.
package com.segment.analytics;

import java.util.LinkedHashMap;

public class q extends LinkedHashMap<String, Object> {
}
