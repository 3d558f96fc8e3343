/*
 * Keeps a StateFlow holding the most recently created activity. The application registers itself
 * as its own lifecycle callback in onCreate. onActivityCreated then sets the value, and
 * onActivityDestroyed clears it only while the destroyed activity is still the current one. The
 * other callbacks do nothing.
 */
package com.ixtatia.android

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.multidex.MultiDexApplication
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

open class ActivityTrackingApplication :
    MultiDexApplication(), Application.ActivityLifecycleCallbacks {

    // Most recently created activity; cleared again when that activity is destroyed.
    private val activityFlow = MutableStateFlow<Activity?>(null)

    /**
     * Read-only view for collectors, so only the callbacks below can change the value.
     */
    val activityStateFlow: StateFlow<Activity?> = activityFlow.asStateFlow()

    override fun onCreate() {
        super.onCreate()

        registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityFlow.value = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // If A is created, then B, then A is destroyed, the check fails and the flow keeps B
        // instead of going null.
        if (activityFlow.value == activity) {
            activityFlow.value = null
        }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
