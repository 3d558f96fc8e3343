/*
 * Java helpers that build a WorkManagerImpl for one test and run its work. install() builds a
 * configured test WorkManager and sets it as the delegate, so WorkManager.getInstance returns it
 * until uninstall() closes it and clears the delegate. runEnqueuedWork and runWorker poll at 25
 * ms, at most 200 times. Each poll idles the main looper, because under Robolectric callbacks
 * posted to it run only when the test idles it.
 */
package com.ixtatia.android.io.network;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import androidx.work.WorkerFactory;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** A WorkManager on an in-memory database and one background thread, for one test. */
public final class TestWorkManager {

    /**
     * Only static helpers; no instances.
     */
    private TestWorkManager() {
    }

    public static WorkManagerImpl install(Context context, WorkerFactory workerFactory) {
        // Uses the package name as the process name, which is the app's default process.
        return install(context, workerFactory, context.getPackageName());
    }

    /** The same, for a program that runs in the process of that name (the phone's, hosted beside the watch's). */
    public static WorkManagerImpl install(Context context, WorkerFactory workerFactory, String processName) {
        // One thread; a late callback of work that outlives the test finds it closed and is dropped.
        ExecutorService background = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(), new ThreadPoolExecutor.DiscardPolicy());
        // Robolectric leaves the app's process name out of its ApplicationInfo once the manifest's
        // application carries meta-data (Play services' version), and WorkManager would then take
        // this for a secondary process and run nothing: the app's own process is the default one.
        Configuration configuration = new Configuration.Builder().setWorkerFactory(workerFactory)
                .setDefaultProcessName(processName)
                .setExecutor(background).setTaskExecutor(background).build();
        // The task executor wraps the same single thread, so WorkManager's internal tasks and the
        // work itself run in order on it.
        WorkManagerImpl workManager = WorkManagerImplExtKt.createTestWorkManager(
                context, configuration, new WorkManagerTaskExecutor(background));
        // From here until uninstall, WorkManager.getInstance returns this instance.
        WorkManagerImpl.setDelegate(workManager);
        return workManager;
    }

    /**
     * Lets the work that is running end first, so that no callback of this test's WorkManager
     * reaches a later test after its executor is closed.
     */
    public static void uninstall(WorkManagerImpl workManager) throws Exception {
        // Waits at most 200 × 25 ms while the processor still runs work, and then closes in any
        // case.
        for (int i = 0; i < 200 && workManager.getProcessor().hasWork(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        WorkManagerImplExtKt.close(workManager);
        WorkManagerImpl.setDelegate(null);
    }

    /** Runs the main looper until every enqueued work has finished, and gives them all. */
    public static List<WorkInfo> runEnqueuedWork(Context context) throws Exception {
        // Every state, so finished work is listed too.
        WorkQuery all = WorkQuery.fromStates(WorkInfo.State.values());
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfos(all).get();
            // Keeps waiting while the list is empty, so a call made before work is stored doesn't
            // return at once. Work that finished before this call counts too: if all earlier work
            // has ended and nothing new is stored yet, it returns immediately.
            if (!infos.isEmpty() && infos.stream().allMatch(info -> info.getState().isFinished())) {
                return infos;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("work did not finish");
    }

    /** Enqueues one run of the worker and runs the main looper until it has finished; gives its final state. */
    public static WorkInfo.State runWorker(Context context, Class<? extends ListenableWorker> worker) throws Exception {
        // A request with no input data.
        OneTimeWorkRequest request = OneTimeWorkRequest.from(worker);
        WorkManager.getInstance(context).enqueue(request);
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The info may still be null just after enqueue, so polling continues until it exists
            // and has finished.
            WorkInfo info = WorkManager.getInstance(context).getWorkInfoById(request.getId()).get();
            if (info != null && info.getState().isFinished()) {
                return info.getState();
            }
            Thread.sleep(25);
        }
        throw new AssertionError("work did not finish");
    }
}
