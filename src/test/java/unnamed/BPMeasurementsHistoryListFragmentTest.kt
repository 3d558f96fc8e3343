/*
 * Drives the blood-pressure history list end to end under Robolectric. Readings are written
 * through MeasurementHelper, and the list fragment is attached to a running MainActivity. The
 * rendered rows are then read back as "sys/dia" strings. setUp installs a test WorkManager before
 * each test and tearDown removes it, so tests never share one. The list fills after the fragment
 * attaches, so rows pumps the looper and forces layout before reading.
 */
package unnamed

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.R
import com.ixtatia.android.datamodel.BPMeasurement
import com.ixtatia.android.io.network.TestWorkManager
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.ui.activity.MainActivity
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The history lists the user's readings, newest first, and a row's delete removes its reading. */
@RunWith(RobolectricTestRunner::class)
class BPMeasurementsHistoryListFragmentTest {

    private lateinit var workManager: androidx.work.impl.WorkManagerImpl

    @Before
    fun setUp() {
        workManager = TestWorkManager.install(RuntimeEnvironment.getApplication(), object : androidx.work.WorkerFactory() {
            override fun createWorker(c: android.content.Context, n: String, p: androidx.work.WorkerParameters) = null
        })
    }

    @After
    fun tearDown() = TestWorkManager.uninstall(workManager)

    /**
     * Back-dates each reading by whole minutes, so the insertion order and the date order can
     * differ. For example, minutesAgo = 90 puts the reading 5,400,000 ms before now.
     */
    private fun store(sys: Int, dia: Int, pulse: Int, minutesAgo: Long) = MeasurementHelper.BloodPressure.addMeasurement(
        RuntimeEnvironment.getApplication(), USER, BPMeasurement().apply {
            this.sys = sys; this.dia = dia; this.pulse = pulse
            measureDate = Date(System.currentTimeMillis() - minutesAgo * 60_000)
        }, false)

    private fun rows(list: RecyclerView): List<String> {
        // The loop runs 30 rounds, each idling, measuring, laying out at 1080 by 4000 and sleeping
        // 10 ms. That gives loading work about 300 ms to post its rows and lets the RecyclerView
        // attach one child per row.
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(0, 0); list.layout(0, 0, 1080, 4000)
            Thread.sleep(10)
        }
        // Only attached children are read, so the result is what is on screen, in display order.
        return (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.sys_text)!!.text.toString() + "/" +
                list.getChildAt(it).findViewById<TextView>(R.id.dia_text)!!.text
        }
    }

    @Test
    fun theReadingsAreListedNewestFirstAndARowsDeleteRemovesIt() {
        // The older reading is stored first, so newest-first can only come from sorting by date.
        store(118, 76, 60, minutesAgo = 90)
        store(142, 91, 70, minutesAgo = 10)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = BPMeasurementsHistoryListFragment.newInstance(USER, false, false)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!

        assertEquals(listOf("142/91", "118/76"), rows(list))

        // The first row is 142/91. Clicking its button must drop it from the list and from
        // storage, which leaves 118/76 as the latest reading.
        list.getChildAt(0).findViewById<android.view.View>(R.id.bp_result_button)!!.performClick()
        assertEquals(listOf("118/76"), rows(list))
        assertEquals(118, MeasurementHelper.BloodPressure.getLastMeasurement(activity, USER)!!.sys)
    }

    private companion object {
        const val USER = 7L
    }
}
