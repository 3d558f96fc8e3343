/*
 * Drives the reports screen from start to finish under Robolectric. A signed-in, subscribed user
 * has one finished report on the fake sync server, and the test opens the screen and shares that
 * report with itself through the recipients and send dialogs. It then checks the share the server
 * received. CloudSyncRule supplies the server, and its queued sync work runs only when the test
 * calls runEnqueuedWork, once after opening the screen and once after sending.
 */
package com.ixtatia.android.ui.reports

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.R
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.mvp.common.injection.SubscriptionManagerModule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ReportsSendDialog
import unnamed.SessionHelper
import unnamed.UserEntity

@RunWith(RobolectricTestRunner::class)
class ReportsScreenTest {

    @get:Rule
    val sync = CloudSyncRule()
    private val app get() = RuntimeEnvironment.getApplication() as MvpApplication

    /**
     * Each of up to 300 rounds drains the main looper, checks the condition and sleeps 20 ms so
     * background threads can progress, about six seconds of sleep in all; if the condition never
     * holds it fails with an AssertionError.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not reached")
    }

    @Test
    fun aReportIsSentToOneself() {
        SessionHelper.addUser(app, UserEntity().apply { email = "ann@example.com"; accessToken = TOKEN })
        app.setCurrentUserId(SessionHelper.getUserByEmail(app, "ann@example.com")._id)
        app.setAccessToken(TOKEN)
        sync.server.setSubscriptionActive(TOKEN, true)
        SubscriptionManagerModule().provideSubscriptionManager(app).setSubscribed(true)
        // The report starts with an empty shares array, so the single share read at the end can
        // only come from this test's send.
        sync.server.addRecord(TOKEN, "reports", """{"createDate":3,"startDate":1,"endDate":2,"reportName":"March",
            "url":"http://127.0.0.1/r.pdf","status":"DONE","manual":false,"timezoneOffset":0,"shares":[]}""")

        val activity = Robolectric.buildActivity(ReportsActivity::class.java, ReportsActivity.createIntent(app)).setup().get()
        // The queued work brings the report down; the list fills asynchronously, hence the wait
        // for exactly one child.
        sync.runEnqueuedWork()
        val list = activity.requireViewById<RecyclerView>(R.id.reports_list)
        idleUntil { list.childCount == 1 }
        list.getChildAt(0).requireViewById<Button>(R.id.share_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The recipients dialog is found as the only child fragment of any hosted fragment;
        // single() fails if none or several are open.
        val recipients = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.single() as DialogFragment
        recipients.requireView().requireViewById<Button>(R.id.second_option).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val send = activity.supportFragmentManager.fragments.single().childFragmentManager.fragments.filterIsInstance<ReportsSendDialog>().single()
        // After the second option is chosen, the send dialog must already hold the signed-in
        // user's email.
        assertEquals("ann@example.com", send.requireView().requireViewById<EditText>(R.id.email_input).text.toString())
        send.requireView().requireViewById<EditText>(R.id.name_input).setText("Ann")
        send.requireView().requireViewById<Button>(R.id.send_button).performClick()
        // Sending only queues the upload; running the work pushes it, so the server record carries
        // one share with the email, the typed name and doctor set to false.
        sync.runEnqueuedWork()
        val share = sync.server.records(TOKEN, "reports").single().getAsJsonArray("shares").single().asJsonObject
        assertEquals(listOf("ann@example.com", "Ann", false), listOf(share.get("email").asString, share.get("name").asString, share.get("doctor").asBoolean))
    }

    companion object {
        private const val TOKEN = "token-report-screen"
    }
}
