/*
 * Checks the cuff-size rules for the arm measurement. One test goes through the activity's size
 * dialog and checks the stored choice. The other calls
 * DranevikArm2MeasurementViewModel.updateCuffSize directly and reads getCuffSize().value after
 * idling the main looper.
 */
package com.ixtatia.android.ui.qardioarm2

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ixtatia.android.R
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.ui.qardioarm2.DranevikArm2MeasurementViewModel.CuffSize
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import unnamed.DeviceMeasurementStore

/** The arm's size, read on the cuff, tells whether the chosen cuff fits; the bands it rests on. */
@RunWith(RobolectricTestRunner::class)
class DranevikArm2CuffMeasurementActivityTest {

    @Test
    fun anArmThatFitsTheStandardCuffIsAcceptedAndTheChoiceKept() {
        val app = RuntimeEnvironment.getApplication() as MvpApplication
        app.setCurrentUserId(USER)
        val activity = Robolectric.buildActivity(DranevikArm2CuffMeasurementActivity::class.java,
            DranevikArm2CuffMeasurementActivity.createIntent(app, false)).setup().get()
        activity.findViewById<Button>(R.id.btn_AddArmSize)!!.performClick()
        ShadowLooper.idleMainLooper()
        // The dialog may be hosted by a child fragment, so both levels are searched and exactly
        // one DialogFragment is expected.
        val dialog = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }
            .filterIsInstance<DialogFragment>().single().requireDialog()
        // An arm of 28 fits the standard cuff.
        dialog.findViewById<EditText>(R.id.total_size)!!.setText("28")
        dialog.findViewById<Button>(R.id.add_size)!!.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(activity.getString(R.string.suitable_cuffsize), activity.findViewById<TextView>(R.id.frg_cuffsizeMeasurement_message)!!.text.toString())
        // The choice is kept per user in DeviceMeasurementStore and reads back here as 1.
        assertEquals(1, DeviceMeasurementStore(app, USER).getCuffSize())
    }

    @Test
    fun theBandsOfBothCuffModels() {
        // Idling lets the posted value arrive before it is read.
        fun size(right: Float, total: Int, newModel: Boolean) = DranevikArm2MeasurementViewModel(null).run {
            updateCuffSize(right, total, newModel)
            ShadowLooper.idleMainLooper()
            getCuffSize().value
        }
        // The new model goes by the total: 32 gives STANDARD, 35 APPROPRIATE, 40 LARGE, and 50 no
        // size at all.
        assertEquals(listOf(CuffSize.STANDARD, CuffSize.APPROPRIATE, CuffSize.LARGE, null),
            listOf(size(0f, 32, true), size(0f, 35, true), size(0f, 40, true), size(0f, 50, true)))
        // The old model goes by the right value: 12.6 gives STANDARD, 13 APPROPRIATE, and 16
        // LARGE.
        assertEquals(listOf(CuffSize.STANDARD, CuffSize.APPROPRIATE, CuffSize.LARGE),
            listOf(size(12.6f, 0, false), size(13f, 0, false), size(16f, 0, false)))
    }

    private companion object {
        const val USER = 7L
    }
}
