package com.ixtatia.android.utils.analytics

import android.content.Context
import com.segment.analytics.Analytics

/** Reports the screens the user opens to analytics. */
object ScreenViewTracker {

    @JvmStatic
    fun track(context: Context, screen: String) {
        Analytics.with(context).screen(screen)
    }
}
