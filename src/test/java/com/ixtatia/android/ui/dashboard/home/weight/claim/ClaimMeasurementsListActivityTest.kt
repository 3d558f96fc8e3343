/*
 * Stores a guest's weight measurement for the signed-in user, opens the claim list, checks the
 * row's weight and name, and presses claim. It then reads the user's pending measurements until
 * one carries the user's email as its name. A TestWorkManager is installed before each test and
 * uninstalled after it, and any enqueued work is run before teardown. The list and the claim both
 * finish asynchronously, so each step idles the main looper and sleeps briefly between tries.
 */
package com.ixtatia.android.ui.dashboard.home.weight.claim

import android.database.Cursor
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkerFactory
import androidx.work.impl.WorkManagerImpl
import com.ixtatia.android.R
import com.ixtatia.android.io.network.TestWorkManager
import com.ixtatia.android.provider.ClaimMeasurementDao
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ClaimMeasurement
import unnamed.SessionHelper
import unnamed.UserEntity
import java.util.Date

/** A guest's weight from a shared scale is listed and claimed for the signed-in user. */
@RunWith(RobolectricTestRunner::class)
class ClaimMeasurementsListActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set in setUp and released in tearDown, so every test gets its own manager.
     */
    private lateinit var workManager: WorkManagerImpl

    @Before
    fun setUp() {
        workManager = TestWorkManager.install(app, object : WorkerFactory() {
            // The factory returns null for every worker name, which leaves worker creation to
            // WorkManager's default.
            override fun createWorker(c: android.content.Context, n: String, p: androidx.work.WorkerParameters) = null
        })
    }

    @After
    fun tearDown() = TestWorkManager.uninstall(workManager)

    @Test
    fun aGuestsWeightIsListedInTheUsersUnitAndClaimedForTheUsersEmail() {
        val user = UserEntity().apply { email = "me@example.com"; userId = "member-9" }.also { SessionHelper.addUser(app, it) }._id
        // A single pending guest measurement of 70 with source 1, owned by the signed-in user.
        ClaimMeasurementDao.saveMeasurements(app, user, listOf(ClaimMeasurement().apply {
            id = 5; fullName = "Guest 1"; data1 = "70"; time = Date(1_700_000_000_000L); syncStatus = 0; source = 1
        }))

        val activity = Robolectric.buildActivity(ClaimMeasurementsListActivity::class.java,
            ClaimMeasurementsListActivity.createIntent(app, user, false)).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.measurements_list)
        var row: View? = null
        // Idles the main looper and sleeps 20 ms while the first row is still missing, so the
        // background load can post its result.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            row = list.findViewHolderForAdapterPosition(0)?.itemView
            if (row != null) return@repeat
            Thread.sleep(20)
        }
        // No profile unit yet: kilograms.
        assertEquals("70 kg", row!!.requireViewById<TextView>(R.id.friend_weight_view).text.toString())
        assertEquals("Guest 1", row!!.requireViewById<TextView>(R.id.friend_name_view).text.toString())

        // Claiming works on row 0, the only measurement stored.
        row!!.requireViewById<View>(R.id.button_claim).performClick()
        var claimed: List<String> = emptyList()
        // The claim is written in the background, so the test idles and retries the
        // pending-measurement query until it returns names.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            claimed = ClaimMeasurementDao.getPendingMeasurements(app, user, null).use { c -> names(c) }
            if (claimed.isNotEmpty()) return@repeat
            Thread.sleep(20)
        }
        // After the claim, the pending measurement's name is the user's email rather than "Guest
        // 1".
        assertEquals(listOf("me@example.com"), claimed)
        // Runs whatever the claim enqueued, so no work is left when tearDown uninstalls the
        // manager.
        TestWorkManager.runEnqueuedWork(app)
    }

    /**
     * Reads the name of each remaining cursor row until moveToNext returns false. On an empty
     * cursor this gives an empty list.
     */
    private fun names(cursor: Cursor): List<String> =
        generateSequence { if (cursor.moveToNext()) ClaimMeasurementDao.readMeasurement(cursor).fullName else null }.toList()
}
