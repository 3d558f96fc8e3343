// Stand-in for Segment analytics-android (com.segment.analytics.android:analytics), which no
// registry serves: IdentifyPayload (a, renamed a_2 where it clashed), under the minified name that the callers use.
package com.segment.analytics.integrations;

import com.segment.analytics.q;

public class a_2 extends q {
}
