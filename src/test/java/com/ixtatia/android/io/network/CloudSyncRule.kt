/*
 * JUnit rule that gives each sync test a local CloudApiServer and a test WorkManager. The
 * WorkManager's DranevikWorkerFactory builds AsyncReceiverWorker through its Factory. Tests read
 * server, and they may call runEnqueuedWork to wait for each new batch of work. after() waits for
 * running work, idles the main looper, uninstalls the WorkManager and only then stops the server,
 * so work that is still running can reach the server until it is closed.
 */
package com.ixtatia.android.io.network

import android.os.Looper
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.impl.WorkManagerImpl
import com.ixtatia.android.workers.ChildWorkerFactory
import com.ixtatia.android.workers.DranevikWorkerFactory
import java.util.UUID
import javax.inject.Provider
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.CloudApiServer

/**
 * For one sync test: the local cloud API server, and a test WorkManager whose worker factory makes
 * the AsyncReceiverWorker; both are closed after the test (and after its own @After), once the work
 * that its last step started (such as the alarm scheduling) has ended. The server starts before the
 * rule first asks for the app: a test whose app must reach it from its creation (the push token
 * registration keeps the address it was made with) has the app made then (@LazyApplication(ON), with
 * @Config(application = MvpApplication::class), as the test application's hooks make it at once).
 */
class CloudSyncRule : ExternalResource() {
    /**
     * Set in before(); reading it earlier throws.
     */
    lateinit var server: CloudApiServer
    private lateinit var workManager: WorkManagerImpl
    /**
     * Ids of work already checked by runEnqueuedWork, so that each call judges only what was
     * enqueued since the last one.
     */
    private val doneWork = mutableSetOf<UUID>()
    /**
     * A query over every state, so it matches every work item the WorkManager holds.
     */
    private val all = WorkQuery.fromStates(*WorkInfo.State.values())

    override fun before() {
        server = CloudApiServer().start()
        val factories = mapOf<Class<out ListenableWorker>, Provider<ChildWorkerFactory>>(
            AsyncReceiverWorker::class.java to Provider { AsyncReceiverWorker.Factory() })
        workManager = TestWorkManager.install(RuntimeEnvironment.getApplication(), DranevikWorkerFactory(factories))
    }

    /** Waits until the work enqueued since the last call has run, and checks that it ended in [state]. */
    fun runEnqueuedWork(state: WorkInfo.State = WorkInfo.State.SUCCEEDED) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            val infos = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfos(all).get()
            // Waits for at least one new item and for every item, old or new, to be finished. For
            // example, if A was checked earlier and B is then enqueued, the loop waits for B and
            // judges only B. If no new work appears within 200 tries, it throws.
            if (infos.any { it.id !in doneWork } && infos.all { it.state.isFinished }) {
                val new = infos.filter { it.id !in doneWork }
                doneWork += new.map { it.id }
                // The message lists the new work items, so a failure shows their states.
                assertTrue(new.toString(), new.all { it.state == state })
                return
            }
            Thread.sleep(25)
        }
        throw AssertionError("work did not finish")
    }

    override fun after() {
        // At most 40 tries, about 1 s; it stops waiting without failing, and uninstall waits
        // further on the processor.
        for (attempt in 1..40) {
            shadowOf(Looper.getMainLooper()).idle()
            if (WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfos(all).get()
                    .all { it.state.isFinished }) break
            Thread.sleep(25)
        }
        // A last idle delivers main-thread callbacks from the work that just ended before the
        // WorkManager is closed.
        shadowOf(Looper.getMainLooper()).idle()
        TestWorkManager.uninstall(workManager)
        server.stop()
    }
}
