/*
 * Chains a crash handler in front of whatever default handler was installed.
 */
package com.ixtatia.android.wearable.utils.crashlytics;

import android.app.Application;
import android.content.Context;

/**
 * The watch has no crash reporter of its own: an uncaught exception is handed to
 * CrashlyticsReportExceptionsService, which sends it to the phone, and then to the handler that
 * was installed before.
 */
public class CrashlyticsWear {

    private static boolean initialized;

    /**
     * Installs the handler once per process; later calls do nothing.
     */
    public static synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        // Set before installing, under the class lock, so a second call returns early.
        initialized = true;
        // The application context is kept so that the handler holds no activity.
        final Context context = application.getApplicationContext();
        // Read before it is replaced, so the chain keeps the earlier handler.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                // The report service is started first because the earlier handler usually ends the
                // process.
                context.startService(CrashlyticsReportExceptionsService.createIntent(context, throwable));
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }
}
