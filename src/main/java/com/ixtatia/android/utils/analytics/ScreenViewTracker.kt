/*
 * Sends a screen event with the given name to Segment analytics through the client for the
 * context.
 */
package com.ixtatia.android.utils.analytics

import android.content.Context
import com.segment.analytics.Analytics

/** Reports that a screen was shown, under the screen's name. */
object ScreenViewTracker {

    fun trackScreenView(context: Context, screen: String) {
        Analytics.with(context).screen(screen)
    }
}
