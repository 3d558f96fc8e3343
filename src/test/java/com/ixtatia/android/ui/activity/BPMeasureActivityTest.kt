package com.ixtatia.android.ui.activity

import android.view.View
import android.widget.TextView
import com.ixtatia.android.R
import com.ixtatia.android.StartedServices
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.provider.ProfileProvider
import com.ixtatia.android.ui.fragment.BPMeasurementsResultFragment
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.devices.BleRadio
import stubs.devices.Devices
import unnamed.Profile

/** Job: the measuring screen connects the cuff, follows its inflation and opens the result of a valid reading. */
@RunWith(RobolectricTestRunner::class)
class BPMeasureActivityTest {

    @get:Rule
    val cloud = CloudSyncRule()

    @After
    fun tearDown() {
        StartedServices.stopAll()
        Devices.clear()
    }

    private fun measure(reading: String, done: (BPMeasureActivity) -> Boolean): BPMeasureActivity {
        val app = RuntimeEnvironment.getApplication() as MvpApplication
        app.setCurrentUserId(USER)
        ProfileProvider.saveProfile(app, Profile().apply { userId = USER; weightUnit = 0 }, false)
        Devices.set("cuff", reading)
        BleRadio.attach()
        val activity = Robolectric.buildActivity(BPMeasureActivity::class.java,
            BPMeasureActivity.createIntent(app, USER, false, true)).setup().get()
        for (step in 0 until 300) {
            StartedServices.run()
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (done(activity)) break
            Thread.sleep(5)
        }
        return activity
    }

    private fun result(activity: BPMeasureActivity) = activity.supportFragmentManager.fragments.firstOrNull()
        ?.childFragmentManager?.findFragmentById(R.id.bp_result_container) as? BPMeasurementsResultFragment

    @Test
    fun theCuffsReadingOpensItsResultAndIsStored() {
        val activity = measure("128/82/64") { result(it)?.view != null && MeasurementHelper.BloodPressure.getLastMeasurement(it, USER) != null }
        val shown = result(activity)!!.requireView()
        assertEquals("SYS 128", shown.findViewById<TextView>(R.id.result_sys)!!.text.toString())
        val stored = MeasurementHelper.BloodPressure.getLastMeasurement(activity, USER)!!
        assertEquals(listOf(128, 82, 64, "20240117"), listOf(stored.sys, stored.dia, stored.pulse, stored.deviceId))
    }

    @Test
    fun anImpossibleReadingIsRefusedAndNotStored() {
        val activity = measure("300/40/20") { it.findViewById<View>(R.id.bp_measurement_error)!!.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bp_measurement_error)!!.visibility)
        assertNull(result(activity))
        assertNull(MeasurementHelper.BloodPressure.getLastMeasurement(activity, USER))
    }

    private companion object {
        const val USER = 7L
    }
}
