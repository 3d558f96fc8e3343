/*
 * Runs the blood pressure measuring screen against a stubbed cuff and checks what it shows and
 * stores. The measure helper makes user 7 current, loads the cuff's readings and can put a home
 * page behind the screen. It then advances services and the main looper in 100 ms steps until the
 * test's condition holds, pressing Start once the button appears. Results are read from the
 * provider, the result fragment and the error view.
 */
package com.ixtatia.android.ui.activity

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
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
import unnamed.BpDashboardFragment
import unnamed.Profile

/** The measuring screen connects the cuff, asks it to measure, follows its inflation and opens the result of a valid reading. */
@RunWith(RobolectricTestRunner::class)
class BPMeasureActivityTest {

    @get:Rule
    val cloud = CloudSyncRule()

    @After
    fun tearDown() {
        StartedServices.stopAll()
        Devices.clear()
    }

    /**
     * Each reading is given as "sys/dia/pulse", and the cuff takes them in the order given.
     */
    private fun measure(vararg readings: String, homeBehind: Boolean = false, done: (BPMeasureActivity) -> Boolean): BPMeasureActivity {
        val app = RuntimeEnvironment.getApplication() as MvpApplication
        app.setCurrentUserId(USER)
        ProfileProvider.saveProfile(app, Profile().apply { userId = USER; weightUnit = 0 }, false)
        Devices.set("cuff", *readings)
        BleRadio.attach()
        if (homeBehind) {
            // The home page's blood pressure page, which the measuring screen then covers.
            val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
            home.get().supportFragmentManager.beginTransaction()
                .add(android.R.id.content, BpDashboardFragment.newInstance(USER, false)).commitNow()
            // Pausing and stopping leave the home page behind the measuring screen while its
            // fragment is still attached.
            home.pause().stop()
        }
        val activity = Robolectric.buildActivity(BPMeasureActivity::class.java,
            BPMeasureActivity.createIntent(app, USER, false, true)).setup().get()
        var asked = false
        // At most 300 steps of 100 ms, about thirty seconds of cuff time, and then the helper
        // returns whatever state was reached.
        for (step in 0 until 300) {
            StartedServices.run()
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (done(activity)) break
            // The user presses Start once the cuff is ready.
            val start = activity.findViewById<View>(R.id.bp_start_measurement)!!
            // The flag makes Start be pressed only once, so the cuff is asked to measure a single
            // time.
            if (!asked && start.visibility == View.VISIBLE) start.performClick().also { asked = true }
            Thread.sleep(5)
        }
        return activity
    }

    /**
     * Counts every stored row for the user, so a duplicate save shows up.
     */
    private fun rows(activity: BPMeasureActivity) = activity.contentResolver.query(
        MeasurementHelper.BloodPressure.buildMeasurementsUri(USER), null, null, null, null)!!.use { it.count }

    /** Lets ten seconds of the cuff's time pass. */
    private fun later() = repeat(100) {
        StartedServices.run()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }

    /**
     * The result fragment sits in the result container of the activity's first fragment.
     */
    private fun result(activity: BPMeasureActivity) = activity.supportFragmentManager.fragments.firstOrNull()
        ?.childFragmentManager?.findFragmentById(R.id.bp_result_container) as? BPMeasurementsResultFragment

    @Test
    fun theCuffsReadingOpensItsResultAndIsStored() {
        val activity = measure("128/82/64") { result(it)?.view != null && MeasurementHelper.BloodPressure.getLastMeasurement(it, USER) != null }
        val shown = result(activity)!!.requireView()
        assertEquals("SYS 128", shown.findViewById<TextView>(R.id.result_sys)!!.text.toString())
        val stored = MeasurementHelper.BloodPressure.getLastMeasurement(activity, USER)!!
        // The device id comes from the cuff stub and is stored with the reading.
        assertEquals(listOf(128, 82, 64, "20240117"), listOf(stored.sys, stored.dia, stored.pulse, stored.deviceId))
    }

    @Test
    fun aReadingWithTheHomePageBehindIsSavedOnce() {
        val activity = measure("128/82/64", homeBehind = true) { MeasurementHelper.BloodPressure.getLastMeasurement(it, USER) != null }
        later()
        // Ten more seconds pass and there is still one row, so the home page behind did not save
        // the reading again.
        assertEquals(1, rows(activity))
    }

    @Test
    fun theCuffMeasuresOncePerAsk() {
        val activity = measure("128/82/64", "118/76/60") { MeasurementHelper.BloodPressure.getLastMeasurement(it, USER) != null }
        later()
        // The second reading, 118, is never taken because Start was pressed once. There is one
        // row, with sys 128.
        assertEquals(listOf(1, 128), listOf(rows(activity), MeasurementHelper.BloodPressure.getLastMeasurement(activity, USER)!!.sys))
    }

    @Test
    fun anImpossibleReadingIsRefusedAndNotStored() {
        // 300/40/20 is refused, and the loop stops once the error view shows.
        val activity = measure("300/40/20") { it.findViewById<View>(R.id.bp_measurement_error)!!.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bp_measurement_error)!!.visibility)
        // A refused reading opens no result and stores no row.
        assertNull(result(activity))
        assertNull(MeasurementHelper.BloodPressure.getLastMeasurement(activity, USER))
    }

    private companion object {
        const val USER = 7L
    }
}
