package com.ixtatia.android.ui.fragment

import android.content.Intent
import android.os.Looper
import androidx.core.view.isVisible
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
import unnamed.Profile

/** Job: the base's reading for the user is stored and shown; a guest's is kept as a visitor's and shown in guest mode. */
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
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = WeightLastMeasurementFragment.newInstance(USER)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()

        send("""{"weight": 72.4, "timestamp": 1700000000, "userId": $USER}""")
        waitFor { fragment.binding.lastMeasurementWeight.text.isNotEmpty() }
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
    }

    private fun send(json: String) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(
            Intent("com.dranevik.base.QB_MEASUREMENT").putExtra("com.dranevik.base.DATA", json))
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) {
        repeat(150) { if (condition()) return; Thread.sleep(20); idle() }
    }

    private companion object {
        const val USER = 21L
    }
}
