// Stand-in for Segment analytics-android (com.segment.analytics.android:analytics), which no
// registry serves: a user's traits, a ValueMap.
package com.segment.analytics;

/**
 * Lacks Segment's typed setters such as putEmail.
 */
public class Traits extends ValueMap {
}
