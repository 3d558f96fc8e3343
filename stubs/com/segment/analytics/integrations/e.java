// Stand-in for Segment analytics-android (com.segment.analytics.android:analytics), which no
// registry serves: GroupPayload, under the minified name that the callers use.
package com.segment.analytics.integrations;

import com.segment.analytics.q;

public class e extends q {
}
