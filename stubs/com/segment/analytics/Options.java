// Stand-in for Segment analytics-android (com.segment.analytics.android:analytics), which no
// registry serves: the per-call options (which integrations a call goes to).
package com.segment.analytics;

/**
 * Empty, without Segment's setIntegration.
 */
public class Options {
}
