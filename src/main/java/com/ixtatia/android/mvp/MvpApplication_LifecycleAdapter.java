/*
 * Forwards lifecycle events from an observed owner to MvpApplication, and only the stop event
 * becomes a call to onAppBackground.
 */
package com.ixtatia.android.mvp;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MvpApplication_LifecycleAdapter implements GeneratedAdapter {
    final MvpApplication application;

    MvpApplication_LifecycleAdapter(MvpApplication mvpApplication) {
        this.application = mvpApplication;
    }

    @Override // androidx.lifecycle.GeneratedAdapter
    public void callMethods(LifecycleOwner lifecycleOwner, Lifecycle.Event event, boolean onAny, MethodCallsLogger methodCallsLogger) {
        boolean hasLogger = methodCallsLogger != null;
        // The ON_ANY pass (onAny true) is skipped; when a logger is present, approveCall must
        // accept the call, which keeps onAppBackground from running twice in one dispatch.
        if (!onAny && event == Lifecycle.Event.ON_STOP && (!hasLogger || methodCallsLogger.approveCall("onAppBackground", 1))) {
            this.application.onAppBackground();
        }
    }
}
