// Stand-in for Segment analytics-android (com.segment.analytics.android:analytics), which no
// registry serves: TrackPayload.
package com.segment.analytics.integrations;

import com.segment.analytics.ValueMap;

/**
 * Extends ValueMap directly, without Segment's event() accessor.
 */
public class TrackPayload extends ValueMap {
}
