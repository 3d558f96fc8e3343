/*
 * Robolectric tests of pregnancy mode, of the scale's athlete and pregnancy modes, and of the
 * Bluetooth base's set-up wizard. Local rows are kept per user, then uploaded, fetched and removed
 * through CloudSyncRule's server. setUp signs in two users, each with its own token. Several saves
 * here queue their sync on their own, so the local runEnqueuedWork waits for newly queued
 * WorkManager jobs instead of being handed a request. doneWork remembers the jobs already checked,
 * so each call waits only for work started since the previous call.
 */
package com.ixtatia.android.provider

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import com.ixtatia.android.R
import com.ixtatia.android.baseble.DranevikBaseDevice
import com.ixtatia.android.daos.PregnancyDao
import com.ixtatia.android.idleUntil
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.qbx.QBXManager
import com.ixtatia.android.ui.activity.QBOnboardingActivity
import com.ixtatia.android.ui.dashboard.devices.DevicesOnboardingActivity
import java.util.Calendar
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.devices.BleRadio
import stubs.devices.Devices
import unnamed.ConfirmProfileFragment
import unnamed.DranevikBaseOnboardingFragment
import unnamed.PregnancyRecord
import unnamed.Profile
import unnamed.ScaleModeFragment
import unnamed.ScaleModeType
import unnamed.ScaleSelectionFragment
import unnamed.SessionHelper
import unnamed.UserEntity
import unnamed.WifiPasswordReadyFragment
import unnamed.PregnancyModeFragment
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PregnancyAndAthleteModeTest {

    private val app: MvpApplication get() = RuntimeEnvironment.getApplication() as MvpApplication
    @get:Rule
    val sync = CloudSyncRule()
    private val server get() = sync.server

    @Before
    fun setUp() {
        // The app-wide token is USER's, so the server records checked below are the ones USER
        // uploads.
        app.setAccessToken(TOKEN)
        // Both users are signed in on this phone, each with its own token (SessionHelper gives ids 1 and 2).
        SessionHelper.addUser(app, UserEntity().apply { accessToken = TOKEN })
        SessionHelper.addUser(app, UserEntity().apply { accessToken = OTHER_TOKEN })
    }

    /**
     * Ids of jobs already seen finished; each test runs on a new instance, so the set starts
     * empty.
     */
    private val doneWork = mutableSetOf<java.util.UUID>()

    /** Waits until the sync request just made has been enqueued and run, and checks that it succeeded. */
    private fun runEnqueuedWork() {
        // A query over every state, so finished jobs are listed too.
        val all = WorkQuery.fromStates(*WorkInfo.State.values())
        // Up to 200 rounds with a 25 ms sleep each, about 5 seconds, before it gives up.
        repeat(200) {
            // Idles the main looper each round so that work queued from it gets scheduled.
            shadowOf(Looper.getMainLooper()).idle()
            val infos = WorkManager.getInstance(app).getWorkInfos(all).get()
            // Returns only once some job is new and every job is finished; without the first
            // check, the jobs of an earlier call would at once satisfy the second.
            if (infos.any { it.id !in doneWork } && infos.all { it.state.isFinished }) {
                // Marks every current job as seen, so the next call waits for later work.
                doneWork += infos.map { it.id }
                assertTrue(infos.toString(), infos.all { it.state == WorkInfo.State.SUCCEEDED })
                return
            }
            Thread.sleep(25)
        }
        throw AssertionError("work did not finish")
    }

    private fun pregnancy(start: Date, weight: Float) = PregnancyRecord().apply {
        startDate = start
        // 280 days later; 280L keeps the product a Long: 280 × 86,400,000 = 24,192,000,000 ms,
        // which would overflow an Int.
        dueDate = Date(start.time + 280L * 24 * 60 * 60 * 1000)
        startWeight = weight
    }

    @Test
    fun pregnancyModeIsStoredReadBackAndSynced() {
        val dao = PregnancyDao(app)
        val start = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 2, 15, 30) }.time
        // true queues the upload; OTHER_USER's record is saved with syncStatus 0 and false, so the
        // upload skips it.
        dao.savePregnancyData(USER, pregnancy(start, 62f), true)
        dao.savePregnancyData(OTHER_USER, pregnancy(start, 70f).apply { syncStatus = 0 }, false)
        // Only USER's pregnancy is switched on, so hasPregnancy below is true only for USER.
        dao.setPregnancyActive(USER, true)

        val stored = dao.getPregnancyData(USER)!!
        assertEquals(62f, stored.startWeight)
        // The start is stored as the day at midnight: the 15:30 set above is dropped.
        assertEquals(Calendar.getInstance().apply { set(2026, Calendar.MARCH, 2, 0, 0, 0); set(Calendar.MILLISECOND, 0) }.time,
            stored.startDate)
        assertTrue(dao.hasPregnancy(USER))
        assertFalse(dao.hasPregnancy(OTHER_USER))

        // The sync request uploads it; the row keeps the cloud id and waits for no more sync.
        runEnqueuedWork()
        // The record sits under USER's token, and single() shows that OTHER_USER's row was not
        // uploaded.
        assertEquals(62.0, server.records(TOKEN, "pregnancy_mode").single()["startWeight"].asDouble, 0.0)
        dao.getPregnancyCursor(USER)!!.use { assertEquals(0, it.count) }

        // Ending it closes only this user's pregnancy and updates the same record on the server.
        dao.deletePregnancy(USER)
        assertNull(dao.getPregnancyData(USER))
        assertEquals(70f, dao.getPregnancyData(OTHER_USER)!!.startWeight)
        // The end is uploaded by waiting for work alone; no sync request is made for it.
        runEnqueuedWork()
        assertTrue(server.records(TOKEN, "pregnancy_mode").single().has("endDate"))

        // A pregnancy started on another client comes in with the update request.
        server.addRecord(TOKEN, "pregnancy_mode", "{\"startDate\": ${start.time}, \"startWeight\": 55.5}")
        PregnancyModeProvider.requestPregnancyUpdate(app, USER)
        runEnqueuedWork()
        // getPregnancyData returned null after the end, and now gives the fetched 55.5.
        assertEquals(55.5f, dao.getPregnancyData(USER)!!.startWeight)
    }

    @Test
    fun athleteModeIsStoredReadBackAndSynced() {
        DeviceAssociationsTable.insertDeviceAssociation(app, USER, "qbx", "1048577", null, "u-1", 2, 1234,
            true, false, ScaleModeType.Athlete)
        // A second user's association; the comment below says its sync is dropped.
        DeviceAssociationsTable.addDeviceAssociation(app, OTHER_USER, "bp", "55", null)

        val stored = DeviceAssociationsTable.getAssociations(app, USER).single()
        assertEquals(ScaleModeType.Athlete, stored.qbxMode)
        assertEquals(2, stored.qbxUserIndex)

        // The sync request (one at a time, whoever's) uploads it and clears the pending insert; the other
        // user's sync, asked for while this one is pending or running, is dropped: only this one runs, this
        // account holds only this scale, and that user's monitor stays pending on the phone.
        runEnqueuedWork()
        assertEquals("Athlete", server.records(TOKEN, "device_associations").single()["qbxMode"].asString)
        assertEquals(0, DeviceAssociationsTable.countPendingSync(app, USER))

        // One set in pregnancy mode on another client comes in with the update request.
        server.addRecord(TOKEN, "device_associations", "{\"deviceId\": \"qbx\", \"serialNumber\": \"77\", \"qbxMode\": \"Pregnancy\"}")
        DeviceAssociationsTable.startUpdateSync(app, USER)
        runEnqueuedWork()
        // The fetched record is added beside the local one, and its "Pregnancy" string reads back
        // as ScaleModeType.Pregnancy.
        assertEquals(mapOf("1048577" to ScaleModeType.Athlete, "77" to ScaleModeType.Pregnancy),
            DeviceAssociationsTable.getAssociations(app, USER).associate { it.serialNumber to it.qbxMode })

        // Removing the scale hides it at once and deletes it on the server with the next sync.
        DeviceAssociationsTable.updateSyncStatusBySerial(app, USER, "1048577")
        assertEquals(listOf("77"), DeviceAssociationsTable.getAssociations(app, USER).map { it.serialNumber })
        runEnqueuedWork()
        // toString of a JSON string value keeps its quotes, hence "\"77\"".
        assertEquals(listOf("\"77\""), server.records(TOKEN, "device_associations").map { it["serialNumber"].toString() })
        assertEquals(1, DeviceAssociationsTable.countByDeviceAndSerial(app, USER, "qbx", "77"))
        // Once the delete has synced, the removed scale's row is gone locally while the fetched
        // one stays.
        assertEquals(0, DeviceAssociationsTable.countByDeviceAndSerial(app, USER, "qbx", "1048577"))
    }

    /** The Bluetooth base's set-up wizard: pregnancy mode, chosen at its mode step, is kept as the base X's is (no record made). */
    @Test
    fun pregnancyModeChosenInTheBaseSetUpIsKept() {
        // The wizard runs for the current user, set here to USER, whose profile follows.
        app.setCurrentUserId(USER)
        ProfileProvider.saveProfile(app, Profile().apply { userId = USER; firstName = "Ann"; height = 170f; gender = 1; weight = 61f }, false)
        // Stub device state, a scale reading and an attached radio, lets the set-up flow find a
        // device without real Bluetooth.
        Devices.set("scale", "72.4")
        BleRadio.attach()
        val list = Robolectric.buildActivity(DevicesOnboardingActivity::class.java, DevicesOnboardingActivity.createIntent(app, USER)).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.device_onboarding_items)!!
        // findViewHolderForAdapterPosition returns null for rows not yet laid out, so the click
        // waits for at least four rows.
        idleUntil { rows.childCount >= 4 }
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Under Robolectric the click only records the next activity's intent in the shadow, so
        // the wizard is built from that intent by hand.
        val wizard = Robolectric.buildActivity(QBOnboardingActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // Each step is a child fragment in the host fragment's container; step waits until that
        // child has the wanted type and then returns it.
        fun <T : Fragment> step(type: Class<T>): T {
            val host = wizard.supportFragmentManager.findFragmentById(R.id.fragment_container) as DranevikBaseOnboardingFragment
            idleUntil { type.isInstance(host.childFragmentManager.findFragmentById(R.id.fragment_container)) }
            return type.cast(host.childFragmentManager.findFragmentById(R.id.fragment_container))!!
        }
        // After each click the main looper is idled for 100 ms, so the next step's fragment change
        // and any delayed posts run.
        fun click(fragment: Fragment, id: Int) = fragment.requireView().requireViewById<View>(id).performClick().also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        step(ScaleSelectionFragment::class.java).let { click(it, R.id.dranevikBaseTwo); click(it, R.id.btn_start) }
        click(step(WifiPasswordReadyFragment::class.java), R.id.btn_next)
        click(step(ConfirmProfileFragment::class.java), R.id.btn_next)
        val modes = step(ScaleModeFragment::class.java).requireView().requireViewById<RecyclerView>(R.id.selectModeRecyclerView)
        idleUntil { modes.findViewHolderForAdapterPosition(3) != null }
        // Position 3 of the mode list leads to the pregnancy step below.
        modes.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        click(step(PregnancyModeFragment::class.java), R.id.btn_next)

        assertTrue(PregnancyDao(app).hasPregnancy(USER))
        // hasPregnancy is true, yet no record with dates and weight exists.
        assertNull(PregnancyDao(app).getPregnancyData(USER))
        assertEquals(DranevikBaseDevice.BaseMode.MODE_PREGNANCY.value, QBXManager(app).getSavedBaseMode())
        // Resets the stub device so that later tests start without the scale reading.
        Devices.clear()
    }

    companion object {
        private const val USER = 1L
        private const val OTHER_USER = 2L
        private const val TOKEN = "token-3"
        private const val OTHER_TOKEN = "token-5"
    }
}
