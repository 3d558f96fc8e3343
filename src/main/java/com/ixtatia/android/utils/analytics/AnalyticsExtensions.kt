/*
 * Sends a named track event to Segment analytics from any Context.
 */
package com.ixtatia.android.utils.analytics

import android.content.Context
import com.segment.analytics.Analytics

/** Reports one analytics event under its name. */
fun Context.logEvent(event: String) {
    Analytics.with(this).track(event)
}
