// Stand-in for Segment analytics-android (com.segment.analytics.android:analytics), which no
// registry serves: ScreenPayload.
package com.segment.analytics.integrations;

import com.segment.analytics.ValueMap;

/**
 * Extends ValueMap directly, without Segment's name() accessor.
 */
public class ScreenPayload extends ValueMap {
}
