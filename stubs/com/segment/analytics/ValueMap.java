// Stand-in for Segment analytics-android (com.segment.analytics.android:analytics), which no
// registry serves: ValueMap.
package com.segment.analytics;

import java.util.LinkedHashMap;

/**
 * Lacks Segment's typed getters such as getString.
 */
public class ValueMap extends LinkedHashMap<String, Object> {
}
