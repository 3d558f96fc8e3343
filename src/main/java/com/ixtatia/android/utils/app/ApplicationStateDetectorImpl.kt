/*
 * Turns the process-wide lifecycle into single foreground and background events for a listener.
 * init registers an observer on ProcessLifecycleOwner, and a counter of started states decides
 * when the callback is told.
 */
package com.ixtatia.android.utils.app

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import java.util.concurrent.atomic.AtomicInteger
import unnamed.ApplicationState
import unnamed.AppInitializer
import unnamed.Logger

class ApplicationStateDetectorImpl(private val callback: AppInitializer.Listener) : AppInitializer {

    /**
     * Counts onStart calls not yet matched by onStop. Foreground is reported only on the step from
     * 0 to 1, and Background only on the step from 1 to 0.
     */
    private val foregroundCount = AtomicInteger(0)

    private val lifecycleObserver = object : DefaultLifecycleObserver {

        // The check runs before the increment, so a first start at count 0 reports Foreground and
        // leaves the count at 1.
        override fun onStart(owner: LifecycleOwner) {
            if (foregroundCount.get() == 0) {
                Logger.log("Application moved to foreground")
                callback.onEvent(ApplicationState.Foreground)
            }
            foregroundCount.incrementAndGet()
        }

        override fun onStop(owner: LifecycleOwner) {
            if (foregroundCount.decrementAndGet() == 0) {
                Logger.log("Application moved to background")
                callback.onEvent(ApplicationState.Background)
            }
        }
    }

    override fun init(application: Application) {
        // Nothing is reported until this runs. An observer added while the process is already
        // started receives onStart at once, so Foreground fires during init.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
    }
}
