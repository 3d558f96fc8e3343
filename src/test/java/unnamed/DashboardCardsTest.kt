/*
 * Renders the glucose and SpO2 dashboard fragments in a bare FragmentActivity and reads their
 * min/max rows as text. The readings are stored directly through the DAOs, minutes apart, so each
 * card's day summary covers exactly these three values. rows waits until at least two rows are
 * laid out, then joins the chosen TextViews of each row with spaces.
 */
package unnamed

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.R
import com.ixtatia.android.daos.GlucoseDao
import com.ixtatia.android.daos.SaturationDao
import com.ixtatia.android.idleUntil
import com.ixtatia.android.ui.glucometer.GlucometerSettingsStorage
import com.ixtatia.android.ui.glucometer.Milligram
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.Triple

/** The dashboard's glucose and SpO2 cards: the last reading, and the lowest and highest of its day. */
@RunWith(RobolectricTestRunner::class)
class DashboardCardsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Whole day 20,000 after the epoch plus 12 hours. The readings are placed one and two minutes
     * after it.
     */
    private val noon = 86_400_000L * 20_000 + 43_200_000L

    private fun show(fragment: Fragment): RecyclerView {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // GlucometerFragment keeps its rows in min_max_list, and the SpO2 card uses recycler_view.
        return fragment.requireView().findViewById<RecyclerView>(
            if (fragment is GlucometerFragment) R.id.min_max_list else R.id.recycler_view)!!
    }

    private fun rows(list: RecyclerView, vararg ids: Int): List<String> {
        idleUntil { list.childCount >= 2 }
        return (0 until list.childCount).map { row ->
            ids.joinToString(" ") { list.getChildAt(row).findViewById<TextView>(it)!!.text.toString() }
        }
    }

    @Test
    fun theGlucoseCardShowsTheLastReadingAndItsDaysMinAndMaxInTheChosenUnit() {
        val dao = GlucoseDao(app)
        for ((time, mmol) in listOf(noon to 5.0, noon + 60_000 to 8.0, noon + 120_000 to 6.0)) {
            val reading = GlucoseMeasurement(4L, time, "0", mmol, null, null, 6, null, null, null, null)
            // The stored id is written back before updateDestinations, which is given the reading
            // itself.
            reading.id = dao.saveMeasurement(reading)
            dao.updateDestinations(reading, 1, 0, 3, 2)
        }
        // mg/dL is chosen before the fragment is created. The expected figures are the mmol values
        // times 18: 5.0 → 90, 8.0 → 144 and 6.0 → 108.
        GlucometerSettingsStorage(app).setGlucoseUnit(Milligram)
        val fragment = GlucometerFragment.newInstance(4L)
        val list = show(fragment)

        assertEquals(listOf("Min 90 mg/dL", "Max 144 mg/dL"), rows(list, R.id.min_max_label, R.id.min_max_value))
        // The last reading by time is 6.0 mmol, so the value is 108 although the day's maximum is
        // 144. Splitting on whitespace accepts any spacing between the number and the unit.
        assertEquals(listOf("108", "mg/dL"), fragment.requireView().findViewById<TextView>(R.id.measurement_value)!!.text.split(Regex("\\s+")))
    }

    @Test
    fun theSpo2CardListsItsDaysHighestThenLowestWithTheirPulse() {
        val dao = SaturationDao(app)
        for ((time, spo2, pulse) in listOf(Triple(noon, 95.0, 70), Triple(noon + 60_000, 99.0, 62), Triple(noon + 120_000, 97.0, 66))) {
            val reading = SaturationMeasurement(4L, time, "0", spo2, pulse, null, null, 6, null, null, null)
            reading._id = dao.insertMeasurement(reading)
            dao.updateSyncStatus(reading, 0, 1)
        }
        val list = show(SpO2DashboardFragment.newInstance(4L))

        // Highest comes first: 99 % with its own pulse of 62, then 95 % with 70. Each pulse comes
        // from the same reading, not from the day's pulse extremes.
        assertEquals(listOf("Max 99 % 62 bpm", "Min 95 % 70 bpm"), rows(list, R.id.high_low_label, R.id.spo02_label, R.id.hr_label))
    }
}
