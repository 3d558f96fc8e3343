package com.ixtatia.android.ui.fragment

import android.content.Intent
import android.os.Looper
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ixtatia.android.provider.WeightMeasurementsProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.WorkerFactory
import androidx.work.impl.WorkManagerImpl
import com.ixtatia.android.io.network.TestWorkManager
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.provider.ProfileProvider
import com.ixtatia.android.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.BaseDashboardFragment
import unnamed.Measurement
import unnamed.Profile
import java.util.Date

/** Job: on the home dashboard's Base page, the base's reading for the user is stored and shown; a guest's is kept as a visitor's and shown in guest mode. */
@RunWith(RobolectricTestRunner::class)
class WeightLastMeasurementFragmentTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var workManager: WorkManagerImpl

    @Before
    fun setUp() {
        workManager = TestWorkManager.install(app, object : WorkerFactory() {
            override fun createWorker(c: android.content.Context, n: String, p: androidx.work.WorkerParameters) = null
        })
    }

    @After
    fun tearDown() = TestWorkManager.uninstall(workManager)

    @Test
    fun theUsersReadingIsStoredAndShownAndAGuestsIsKeptAsAVisitors() {
        ProfileProvider.saveProfile(app, Profile().apply { userId = USER; weightUnit = 0; height = 180f }, false)
        WeightMeasurementsProvider.saveMeasurement(app, USER, Measurement(weight = 80f, measureDate = Date(1600000000000), source = 4), false)
        // The home dashboard's Base page (as HomeFragment makes it) shows the last measurement.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = main.get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, BaseDashboardFragment.newInstance(USER, false)).commitNow()
        var found: WeightLastMeasurementFragment? = null
        waitFor { found = allFragments(activity.supportFragmentManager).filterIsInstance<WeightLastMeasurementFragment>().firstOrNull(); found?.view?.isShown == true }
        val fragment = found!!
        waitFor { fragment.binding.lastMeasurementWeight.text.isNotEmpty() }
        assertEquals("80 kg", fragment.binding.lastMeasurementWeight.text.toString())

        send("""{"weight": 72.4, "timestamp": 1700000000, "userId": $USER}""")
        waitFor { fragment.binding.lastMeasurementWeight.text.toString() == "72.4 kg" }
        val own = MeasurementHelper.Weight.getLastMeasurement(app, USER, null)!!
        assertEquals(listOf<Any?>(72.4f, false, "BLEBASE"), listOf(own.weight, own.visitor, own.source))
        assertEquals("72.4 kg", fragment.binding.lastMeasurementWeight.text.toString())
        assertTrue(!fragment.binding.weightGuestText.isVisible)

        send("""{"weight": 55.0, "timestamp": 1700000600}""")
        waitFor { fragment.isLastMeasurementFromGuest }
        val guest = MeasurementHelper.Weight.getLastMeasurement(app, USER, null)!!
        assertEquals(listOf<Any?>(55f, true), listOf(guest.weight, guest.visitor))
        assertTrue(fragment.binding.weightGuestText.isVisible)
        TestWorkManager.runEnqueuedWork(app)
        idle()
        // The screen and its fragments end before the next test.
        main.pause().stop().destroy()
    }

    private fun send(json: String) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(
            Intent("com.dranevik.base.QB_MEASUREMENT").putExtra("com.dranevik.base.DATA", json))
        idle()
    }

    private fun allFragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) {
        repeat(150) { if (condition()) return; Thread.sleep(20); idle() }
    }

    private companion object {
        const val USER = 21L
    }
}
