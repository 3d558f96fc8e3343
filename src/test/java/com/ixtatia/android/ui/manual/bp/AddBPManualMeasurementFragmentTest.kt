/*
 * Checks that the hand-entry blood pressure fragment validates its fields before storing a
 * reading. The test hosts the fragment inside MainActivity, fills its fields, presses save by
 * passing a RoboMenuItem to onOptionsItemSelected, and then reads MeasurementHelper for user 7. A
 * TestWorkManager is installed before each test and removed after it, because a valid save
 * enqueues sync work.
 */
package com.ixtatia.android.ui.manual.bp

import android.os.Looper
import android.widget.EditText
import androidx.work.WorkerFactory
import androidx.work.impl.WorkManagerImpl
import com.ixtatia.android.R
import com.ixtatia.android.io.network.TestWorkManager
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import unnamed.InputLayoutUtils

/** A blood pressure reading entered by hand is checked and stored under the user. */
@RunWith(RobolectricTestRunner::class)
class AddBPManualMeasurementFragmentTest {

    /**
     * Assigned in setUp and handed back in tearDown.
     */
    private lateinit var workManager: WorkManagerImpl

    @Before
    fun setUp() {
        workManager = TestWorkManager.install(RuntimeEnvironment.getApplication(), object : WorkerFactory() {
            // Returns null for every worker type.
            override fun createWorker(c: android.content.Context, n: String, p: androidx.work.WorkerParameters) = null
        })
    }

    @After
    fun tearDown() = TestWorkManager.uninstall(workManager)

    @Test
    fun anInvalidPairShowsItsErrorAndStoresNothingAndAValidOneIsStoredWithTheEnteredValues() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = AddBPManualMeasurementFragment.newInstance(USER, false)
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()
        val systolic = root.requireViewById<EditText>(R.id.systolic)
        val diastolic = root.requireViewById<EditText>(R.id.diastolic)
        // A fake menu item carrying the save id, so a save is triggered without a toolbar.
        val save = RoboMenuItem(R.id.action_save)

        // A diastolic value above the systolic one is refused with the systolic value as the bound.
        systolic.setText("120")
        diastolic.setText("130")
        fragment.onOptionsItemSelected(save)
        // Lets the validation's posted work run before the error is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.more_incorrect_value, "120"),
            InputLayoutUtils.findTopTextInputLayout(diastolic).error.toString())
        // The refused pair stored nothing under user 7.
        assertNull(MeasurementHelper.BloodPressure.getLastMeasurement(activity, USER))

        diastolic.setText("80")
        root.requireViewById<EditText>(R.id.heart_rate).setText("70")
        fragment.onOptionsItemSelected(save)
        // Polls up to 200 times; once the activity is finishing, the remaining passes only idle
        // and skip the sleep.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.isFinishing) return@repeat
            Thread.sleep(20)
        }
        assertTrue(activity.isFinishing)
        val stored = MeasurementHelper.BloodPressure.getLastMeasurement(activity, USER)!!
        // The reading 120/80 and pulse 70 come back as entered, with source 4 and syncStatus 1 on
        // the row.
        assertEquals(listOf(120, 80, 70, 4, 1), listOf(stored.sys, stored.dia, stored.pulse, stored.source, stored.syncStatus))
        // The sync that the save enqueued ends here, not in a later test.
        TestWorkManager.runEnqueuedWork(activity)
    }

    private companion object {
        const val USER = 7L
    }
}
