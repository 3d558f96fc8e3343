package com.ixtatia.android.ui.dashboard.home.temperature

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.WorkInfo
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.android.material.tabs.TabLayout
import com.ixtatia.android.R
import com.ixtatia.android.daos.TemperatureDao
import com.ixtatia.android.idleUntil
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.io.network.TestWorkManager
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.ui.thermometer.Celsius
import com.ixtatia.android.ui.thermometer.Fahrenheit
import com.ixtatia.android.ui.thermometer.HtpSettingsStorage
import com.ixtatia.android.workers.TemperatureExportWorker
import com.ixtatia.android.workers.TemperatureImportWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.SessionHelper
import unnamed.TemperatureHistoryFragment
import unnamed.TemperatureMeasurement
import unnamed.UserEntity

/** The temperature history lists a user's readings in the chosen unit, and a reading can be deleted. */
@RunWith(RobolectricTestRunner::class)
class TemperatureHistoryTest {

    @get:Rule
    val cloud = CloudSyncRule()

    private fun values(list: RecyclerView) = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(R.id.value_text)!!.text.toString()
    }

    @Test
    fun theUsersReadingsAreListedNewestFirstInFahrenheitAndADeletedOneLeaves() {
        val app = RuntimeEnvironment.getApplication()
        val dao = TemperatureDao(app)
        val hour = 3_600_000L
        // Readings are kept in degrees Celsius, as the thermometer saves them.
        for ((time, celsius) in listOf(20 * hour to 37.0, 21 * hour to 38.5)) {
            val reading = TemperatureMeasurement(9L, 1_700_000_000_000L + time, "0", celsius, null, null, 6)
            reading._id = dao.insertTemperatureMeasurement(reading)
            dao.updateTemperatureSyncStatus(reading, 0, 1)
        }
        HtpSettingsStorage(app).setTemperatureUnit(Fahrenheit)

        val activity = Robolectric.buildActivity(TemperatureHistoryActivity::class.java,
            TemperatureHistoryActivity.createIntent(app, 9L, false)).setup().get()
        // The chart is the first tab, the list the second.
        activity.findViewById<TabLayout>(R.id.temperature_history_tabs)!!.getTabAt(1)!!.select()
        idleUntil { activity.findViewById<RecyclerView>(R.id.temperature_history_list) != null }
        val list = activity.findViewById<RecyclerView>(R.id.temperature_history_list)!!
        idleUntil { list.childCount == 2 }
        assertEquals(listOf("101.3", "98.6"), values(list))
        // Each row shows the time of day it was taken.
        assertTrue(list.getChildAt(0).findViewById<TextView>(R.id.time_text)!!.text.isNotEmpty())

        // The row's delete action hides the reading at once and marks it deleted, so it stays
        // out when the list loads again.
        list.getChildAt(0).findViewById<View>(R.id.history_delete)!!.performClick()
        idleUntil { list.childCount == 1 }
        assertEquals(listOf("98.6"), values(list))
        idleUntil { dao.getTemperatureMeasurementsPage(9L, 10, 0).size == 1 }
        assertEquals(listOf(37.0), dao.getTemperatureMeasurementsPage(9L, 10, 0).map { it.temperature })

        // The list's view is made anew while its fragment stays (detached and attached again).
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<TemperatureHistoryFragment>().single()
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        val again = fragment.requireView().findViewById<RecyclerView>(R.id.temperature_history_list)!!
        idleUntil { again.adapter?.itemCount == 1 }
        assertEquals(1, again.adapter?.itemCount)
    }

    /** Deleted readings are deleted in the cloud by the ids their uploads answered; one the cloud no longer holds (error 14) goes here too. */
    @Test
    fun deletedReadingsLeaveTheCloudAndOneItLacksLeavesHere() {
        val app = RuntimeEnvironment.getApplication() as MvpApplication
        app.setAccessToken("token-9")
        val user = UserEntity().apply { email = "t@example.com"; userId = "member-9" }.also { SessionHelper.addUser(app, it) }._id
        app.setCurrentUserId(user)
        // The export worker as the app makes it, with its data sources.
        val work = TestWorkManager.install(app, app.workManagerConfiguration.workerFactory)
        val dao = TemperatureDao(app)
        val times = listOf(1_700_072_000_000L, 1_700_075_600_000L)
        // The first is stored to upload, as the thermometer's reading is; the second has an id the cloud lacks.
        for ((time, remote) in times.zip(listOf(null, 100L))) {
            val reading = TemperatureMeasurement(user, time, "0", 37.0, null, null, 6).apply { remoteId = remote }
            reading._id = dao.insertTemperatureMeasurement(reading)
            dao.updateTemperatureSyncStatus(reading, 0, if (remote == null) 1 else 0)
        }
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(TemperatureExportWorker::class.java))
        idleUntil { dao.getTemperatureMeasurementByTimestamp(user, times[0])?.remoteId != null }
        assertEquals(1, cloud.server.records("token-9", "measurements/temperature").size)
        val activity = Robolectric.buildActivity(TemperatureHistoryActivity::class.java,
            TemperatureHistoryActivity.createIntent(app, user, false)).setup().get()
        activity.findViewById<TabLayout>(R.id.temperature_history_tabs)!!.getTabAt(1)!!.select()
        idleUntil { activity.findViewById<RecyclerView>(R.id.temperature_history_list)?.childCount == 2 }
        val list = activity.findViewById<RecyclerView>(R.id.temperature_history_list)!!
        list.getChildAt(0).findViewById<View>(R.id.history_delete)!!.performClick()
        idleUntil { list.childCount == 1 }
        list.getChildAt(0).findViewById<View>(R.id.history_delete)!!.performClick()
        idleUntil { list.childCount == 0 }

        idleUntil { times.all { dao.getTemperatureMeasurementByTimestamp(user, it) == null } }
        TestWorkManager.uninstall(work)
        assertEquals(emptyList<Any>(), cloud.server.records("token-9", "measurements/temperature"))
        assertEquals(listOf(null, null), times.map { dao.getTemperatureMeasurementByTimestamp(user, it) })
    }

    /** A pull on the list imports the cloud's changes: the phone's own uploaded readings stay one row each, and another phone's reading comes in. */
    @Test
    fun aPullListsThePhonesUploadedReadingsOnceAndAnotherPhonesReading() {
        val app = RuntimeEnvironment.getApplication() as MvpApplication
        app.setAccessToken("token-9")
        val user = UserEntity().apply { email = "t@example.com"; userId = "member-9" }.also { SessionHelper.addUser(app, it) }._id
        app.setCurrentUserId(user)
        val work = TestWorkManager.install(app, app.workManagerConfiguration.workerFactory)
        // The sign-in's import, while the cloud holds nothing; later imports ask for the changes since.
        assertEquals(WorkInfo.State.SUCCEEDED, TestWorkManager.runWorker(app, TemperatureImportWorker::class.java))
        val dao = TemperatureDao(app)
        // The thermometer's two readings, stored to upload, and uploaded.
        for ((time, celsius) in listOf(1_700_072_000_000L to 36.8, 1_700_075_600_000L to 38.2)) {
            val reading = TemperatureMeasurement(user, time, "0", celsius, null, null, 6)
            reading._id = dao.insertTemperatureMeasurement(reading)
            dao.updateTemperatureSyncStatus(reading, 0, 1)
        }
        TestWorkManager.runWorker(app, TemperatureExportWorker::class.java)
        assertEquals(2, cloud.server.records("token-9", "measurements/temperature").size)
        cloud.server.addRecord("token-9", "measurements/temperature",
            """{"date":"1700079200000","deviceId":"0","value1":"37.1","source":"6","createDate":${System.currentTimeMillis()}}""")
        HtpSettingsStorage(app).setTemperatureUnit(Celsius)

        val activity = Robolectric.buildActivity(TemperatureHistoryActivity::class.java,
            TemperatureHistoryActivity.createIntent(app, user, false)).setup().get()
        activity.findViewById<TabLayout>(R.id.temperature_history_tabs)!!.getTabAt(1)!!.select()
        idleUntil { activity.findViewById<RecyclerView>(R.id.temperature_history_list)?.childCount == 2 }
        val list = activity.findViewById<RecyclerView>(R.id.temperature_history_list)!!
        val refresh = list.parent.parent as SwipeRefreshLayout
        refresh.isRefreshing = true
        SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh).let { (it as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
        idleUntil { !refresh.isRefreshing && list.childCount >= 3 }
        assertEquals(listOf("37.1", "38.2", "36.8"), values(list))
        TestWorkManager.uninstall(work)
    }
}
