/*
 * Offers one entry point, dranevikWorkerFactory, through which callers get the factory that the
 * graph builds.
 */
package com.ixtatia.android.mvp.common.injection;

import com.ixtatia.android.workers.DranevikWorkerFactory;

/**
 * The graph that makes the app's workers: WorkManager's worker factory.
 */
public interface WorkerComponent {

    DranevikWorkerFactory dranevikWorkerFactory();
}
