/*
 * Drives ReportsViewModel against the in-process sync server of CloudSyncRule. A report record
 * placed on the server is pulled down by refreshReportsAndShares and shown through the reports
 * LiveData. Sharing that report with a care provider is pushed back, so the server's record gains
 * a share entry. setUp fixes the user, the token and an active subscription on both the server and
 * the app before the view model exists. Enqueued sync work runs only when runEnqueuedWork is
 * called, so each test calls it after every action that syncs.
 */
package unnamed

import com.ixtatia.android.daos.ShareDetailsDao
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.mvp.common.injection.SubscriptionManagerModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.util.concurrent.atomic.AtomicLong

@RunWith(RobolectricTestRunner::class)
class ReportsViewModelTest {

    @get:Rule
    val sync = CloudSyncRule()
    private val app get() = RuntimeEnvironment.getApplication() as MvpApplication
    private lateinit var viewModel: ReportsViewModel

    @Before
    fun setUp() {
        app.setCurrentUserId(USER)
        app.setAccessToken(TOKEN)
        // Reports are a subscriber's: this test's own subscription.
        sync.server.setSubscriptionActive(TOKEN, true)
        SubscriptionManagerModule().provideSubscriptionManager(app).setSubscribed(true)
        viewModel = ReportsViewModel(app, AtomicLong(USER), ShareDetailsDao(app))
        // Gives reports an active observer, since no lifecycle owner exists in this test to
        // observe it.
        viewModel.reports.observeForever { }
    }

    /**
     * Polls up to 100 times, draining the main looper and sleeping 20 ms between tries, so it
     * waits about two seconds for a non-empty list. On timeout it returns whatever value is there,
     * possibly empty, and the caller's single() then fails the test.
     */
    private fun reports(): List<Report> {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            viewModel.reports.value?.takeIf { it.isNotEmpty() }?.let { return it }
            Thread.sleep(20)
        }
        return viewModel.reports.value.orEmpty()
    }

    @Test
    fun aReportIsFetchedAndSentToACareProvider() {
        sync.server.addRecord(TOKEN, "reports", """{"createDate":3,"startDate":1,"endDate":2,"reportName":"March",
            "url":"http://127.0.0.1/r.pdf","status":"DONE","manual":false,"timezoneOffset":0,"shares":[]}""")
        viewModel.refreshReportsAndShares()
        sync.runEnqueuedWork()
        val report = reports().single()
        assertEquals("March", report.name)

        viewModel.selectedReport = report
        viewModel.shareReportWithCareProvider("dr@example.com", "Dr Who", "see you", "Clinic", "555-1234")
        sync.runEnqueuedWork()
        val share = sync.server.records(TOKEN, "reports").single().getAsJsonArray("shares").single().asJsonObject
        assertEquals("dr@example.com", share.get("email").asString)
        assertEquals(true, share.get("doctor").asBoolean)
        assertEquals("555-1234", share.get("doctorPhoneNumber").asString)
        assertEquals("Clinic", share.get("clinicName").asString)
    }

    @Test
    fun aCareProviderShareNeedsASelectedReport() {
        viewModel.shareReportWithCareProvider("dr@example.com", "Dr Who", null, null, null)
        shadowOf(Looper.getMainLooper()).idle()
        // With no selectedReport set, the share must leave no unsynchronized share row for the
        // user.
        assertTrue(ShareDetailsDao(app).getNotSynchronizedShares(USER).isEmpty())
    }

    companion object {
        private const val USER = 5L
        private const val TOKEN = "token-reports"
    }
}
