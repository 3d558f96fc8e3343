// Stand-in for Segment analytics-android (com.segment.analytics.android:analytics), which no
// registry serves: AliasPayload, under the minified name that the callers use.
package com.segment.analytics.integrations;

import com.segment.analytics.q;

public class d extends q {
}
