package com.ixtatia.android.io.network

import androidx.work.ListenableWorker
import androidx.work.impl.WorkManagerImpl
import com.ixtatia.android.workers.ChildWorkerFactory
import com.ixtatia.android.workers.DranevikWorkerFactory
import javax.inject.Provider
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import stubs.server.CloudApiServer

/**
 * For one sync test: the local cloud API server, and a test WorkManager whose worker factory makes
 * the AsyncReceiverWorker; both are closed after the test (and after its own @After).
 */
class CloudSyncRule : ExternalResource() {
    lateinit var server: CloudApiServer
    private lateinit var workManager: WorkManagerImpl

    override fun before() {
        server = CloudApiServer().start()
        val factories = mapOf<Class<out ListenableWorker>, Provider<ChildWorkerFactory>>(
            AsyncReceiverWorker::class.java to Provider { AsyncReceiverWorker.Factory() })
        workManager = TestWorkManager.install(RuntimeEnvironment.getApplication(), DranevikWorkerFactory(factories))
    }

    override fun after() {
        TestWorkManager.uninstall(workManager)
        server.stop()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
    }
}
