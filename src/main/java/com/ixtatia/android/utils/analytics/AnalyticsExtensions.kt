package com.ixtatia.android.utils.analytics

import android.content.Context
import com.segment.analytics.Analytics

/**
 * Sends one named event to analytics.
 */
fun Context.logEvent(event: String) {
    Analytics.with(this).track(event)
}
