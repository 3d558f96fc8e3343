package com.ixtatia.android.io.network;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkerFactory;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A WorkManager on an in-memory database and one background thread, for one test. */
public final class TestWorkManager {

    private TestWorkManager() {
    }

    public static WorkManagerImpl install(Context context, WorkerFactory workerFactory) {
        ExecutorService background = Executors.newSingleThreadExecutor();
        Configuration configuration = new Configuration.Builder().setWorkerFactory(workerFactory)
                .setExecutor(background).setTaskExecutor(background).build();
        WorkManagerImpl workManager = WorkManagerImplExtKt.createTestWorkManager(
                context, configuration, new WorkManagerTaskExecutor(background));
        WorkManagerImpl.setDelegate(workManager);
        return workManager;
    }

    public static void uninstall(WorkManagerImpl workManager) {
        WorkManagerImplExtKt.close(workManager);
        WorkManagerImpl.setDelegate(null);
    }
}
