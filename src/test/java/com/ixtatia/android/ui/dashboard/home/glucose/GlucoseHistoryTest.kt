package com.ixtatia.android.ui.dashboard.home.glucose

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.R
import com.ixtatia.android.daos.GlucoseDao
import com.ixtatia.android.idleUntil
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.ui.glucometer.GlucometerSettingsStorage
import com.ixtatia.android.ui.glucometer.Milligram
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.GlucoseMeasurement

/** The glucose history lists a user's readings in the chosen unit, and a reading can be deleted. */
@RunWith(RobolectricTestRunner::class)
class GlucoseHistoryTest {

    @get:Rule
    val cloud = CloudSyncRule()

    private fun values(list: RecyclerView) = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(R.id.value_text)!!.text.toString()
    }

    @Test
    fun theUsersReadingsAreListedNewestFirstInMgPerDlAndADeletedOneLeaves() {
        val app = RuntimeEnvironment.getApplication()
        val dao = GlucoseDao(app)
        val hour = 3_600_000L
        // Readings are kept in mmol/L, as the glucometer and the manual entry save them.
        for ((time, mmol, meal) in listOf(Triple(20 * hour, 5.5, 1), Triple(21 * hour, 7.8, 2))) {
            val reading = GlucoseMeasurement(9L, 1_700_000_000_000L + time, "0", mmol, null, null, 6, null, null, null, meal)
            reading.id = dao.saveMeasurement(reading)
            dao.updateDestinations(reading, 1, 0, 3, 2)
        }
        GlucometerSettingsStorage(app).setGlucoseUnit(Milligram)

        val activity = Robolectric.buildActivity(GlucoseHistoryActivity::class.java,
            GlucoseHistoryActivity.createIntent(app, 9L)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.glucose_history_list)!!
        idleUntil { list.childCount == 2 }
        assertEquals(listOf("140", "99"), values(list))
        // The newer reading was taken after a meal, the older before one.
        assertEquals(listOf(R.drawable.ic_postprandial, R.drawable.ic_preprandial), (0..1).map {
            shadowOf(list.getChildAt(it).findViewById<ImageView>(R.id.meal_icon)!!.drawable).createdFromResId
        })

        list.getChildAt(0).findViewById<View>(R.id.history_delete)!!.performClick()
        idleUntil { list.childCount == 1 }
        assertEquals(listOf("99"), values(list))
        // Marked deleted (for every destination), so the list leaves it out when it loads again.
        idleUntil { dao.getMeasurementsPage(9L, 10, 0).size == 1 }
        assertEquals(listOf(5.5), dao.getMeasurementsPage(9L, 10, 0).map { it.glucose })

        // The list comes back when the screen returns from the back stack, its fragment kept meanwhile.
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.fragments_container, Fragment()).addToBackStack(null).commit()
        idleUntil { activity.findViewById<RecyclerView>(R.id.glucose_history_list) == null }
        activity.supportFragmentManager.popBackStack()
        idleUntil { activity.findViewById<RecyclerView>(R.id.glucose_history_list)?.childCount == 1 }
        assertEquals(listOf("99"), values(activity.findViewById(R.id.glucose_history_list)!!))
    }
}
