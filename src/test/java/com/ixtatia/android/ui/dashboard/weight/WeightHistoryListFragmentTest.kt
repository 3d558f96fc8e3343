package com.ixtatia.android.ui.dashboard.weight

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.R
import com.ixtatia.android.daos.UserAnnotationsDao
import com.ixtatia.android.idleUntil
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.provider.ProfileProvider
import com.ixtatia.android.provider.WeightMeasurementsProvider
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.Measurement
import unnamed.Profile
import unnamed.UserAnnotation
import unnamed.WeightHistoryAdapter
import java.util.Date

/** The weight history lists the measurements newest first in the profile's unit, with their body fat. */
@RunWith(RobolectricTestRunner::class)
class WeightHistoryListFragmentTest {

    @get:Rule
    val sync = CloudSyncRule()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theMeasurementsAreListedNewestFirstInPounds() {
        ProfileProvider.saveProfile(app, Profile().apply { userId = USER; weightUnit = 1; height = 180f; heightUnit = 0 }, false)
        WeightMeasurementsProvider.saveMeasurement(app, USER, Measurement(weight = 70f, measureDate = Date(1_700_000_000_000L), source = 4), false)
        WeightMeasurementsProvider.saveMeasurement(app, USER,
            Measurement(weight = 80f, bodyFat = 21.0, measureDate = Date(1_700_086_400_000L), source = 4), false)

        // The history's list tab, as the weight page's history button opens it.
        val activity = Robolectric.buildActivity(WeightMeasurementsHistoryActivity::class.java,
            WeightMeasurementsHistoryActivity.createIntent(app, USER, false)).setup().get()
        var list: RecyclerView? = null
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idle()
            activity.findViewById<TabLayout>(R.id.tab_layout)?.getTabAt(1)?.select()
            list = activity.findViewById(R.id.weight_measurements_list)
            if ((list?.adapter?.itemCount ?: 0) == 2 && list!!.isShown) return@repeat
            Thread.sleep(20)
        }
        val shown = list!!
        assertEquals(2, shown.adapter?.itemCount)
        assertTrue(shown.isShown && shown.height > 0)
        @Suppress("UNCHECKED_CAST")
        val adapter = shown.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val rows = (0..1).map { position ->
            adapter.createViewHolder(shown, 0).also { adapter.bindViewHolder(it, position) }.itemView
        }
        assertEquals(listOf("176.4 lbs", "154.3 lbs"), rows.map { it.requireViewById<TextView>(R.id.weight_value).text.toString() })
        assertEquals("Fat 21%", rows[0].requireViewById<TextView>(R.id.fat_value).text.toString())
    }

    /** Deleting a measurement takes its note with it; the note of the one below stays shown. */
    @Test
    fun deletingAMeasurementKeepsTheNoteOfTheOneBelow() {
        ProfileProvider.saveProfile(app, Profile().apply { userId = USER; weightUnit = 0; height = 180f; heightUnit = 0 }, false)
        for ((time, note) in listOf(1_700_000_000_000L to "Rested", 1_700_086_400_000L to "Tired")) {
            WeightMeasurementsProvider.saveMeasurement(app, USER, Measurement(weight = 70f, measureDate = Date(time), source = 4), false)
            runBlocking { UserAnnotationsDao(app).addUserAnnotation(UserAnnotation(USER, note, time, "+01:00", "Custom", 1)) }
        }
        val activity = Robolectric.buildActivity(WeightMeasurementsHistoryActivity::class.java,
            WeightMeasurementsHistoryActivity.createIntent(app, USER, false)).setup().get()
        idleUntil({ activity.findViewById<TabLayout>(R.id.tab_layout)?.getTabAt(1)?.select() }) {
            activity.findViewById<RecyclerView>(R.id.weight_measurements_list)?.adapter?.itemCount == 2
        }
        val list = activity.findViewById<RecyclerView>(R.id.weight_measurements_list)!!
        val adapter = list.adapter as WeightHistoryAdapter

        // The newer measurement's row, its delete action pressed.
        idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<android.view.View>(R.id.action_delete).performClick()
        idleUntil { runBlocking { UserAnnotationsDao(app).getUserAnnotationsByTimestamp(USER, 1_700_086_400_000L) } == null }
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(listOf("Rested"), adapter.currentList.map { it.userAnnotationItem.text })
    }

    private companion object {
        const val USER = 51L
    }
}
