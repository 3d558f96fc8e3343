package com.ixtatia.android.ui.dashboard.weight

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.ixtatia.android.R
import com.ixtatia.android.idleUntil
import com.ixtatia.android.daos.PregnancyDao
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.provider.CurrentGoalDao
import com.ixtatia.android.provider.ProfileProvider
import com.ixtatia.android.provider.WeightMeasurementsProvider
import com.ixtatia.android.ui.activity.MainActivity
import com.ixtatia.android.ui.dashboard.SetGoalActivity
import com.ixtatia.android.utils.ui.charts.mapper.WeightMetricsMapper
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.ChartOptions
import unnamed.CurrentGoal
import unnamed.BaseDashboardFragment
import unnamed.Measurement
import unnamed.PregnancyRecord
import unnamed.Profile
import unnamed.StorageUtils
import unnamed.MetricType
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit

/** The weight history (opened from the home dashboard's Base page) opens on its chart tab: the daily weights, the goal line and the metric tiles. */
@RunWith(RobolectricTestRunner::class)
class WeightHistoryChartTest {

    @get:Rule
    val sync = CloudSyncRule()

    private val app = RuntimeEnvironment.getApplication()

    /** The user's weight history, opened as the Base page opens it. */
    private fun openHistory() = Robolectric.buildActivity(
        WeightMeasurementsHistoryActivity::class.java,
        WeightMeasurementsHistoryActivity.createIntent(app, USER, false)
    ).setup()

    @Test
    fun theChartShowsTheWeightsAndTheGoalLine() {
        val now = System.currentTimeMillis()
        ProfileProvider.saveProfile(app, Profile().apply { userId = USER; weightUnit = 0; height = 180f; heightUnit = 0 }, false)
        listOf(60 to 76f, 20 to 74f, 10 to 73f, 1 to 72f).forEach { (daysAgo, kg) ->
            val date = Date(now - TimeUnit.DAYS.toMillis(daysAgo.toLong()))
            WeightMeasurementsProvider.saveMeasurement(app, USER, Measurement(weight = kg, measureDate = date, source = 4), false)
        }
        CurrentGoalDao.saveCurrentGoal(app, CurrentGoal().apply {
            userId = USER; startDate = now - TimeUnit.DAYS.toMillis(25); target = 70f; targetPerWeek = -0.5f
        }, false)

        // The home dashboard's Base page (as HomeFragment makes it) opens the history.
        val mainController = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = mainController.get()
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, BaseDashboardFragment.newInstance(USER, false)).commitNow()
        val button = main.findViewById<View>(R.id.weight_history_button)
        button!!.performClick()
        val activity = Robolectric.buildActivity(WeightMeasurementsHistoryActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        var chart: LineChart? = null
        var tiles: RecyclerView? = null
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            chart = activity.findViewById(R.id.chart)
            tiles = activity.findViewById(R.id.metrics_list)
            val ready = (chart?.data?.getDataSetByIndex(0)?.entryCount ?: 0) == 4 &&
                chart?.axisLeft?.limitLines?.isNotEmpty() == true && (tiles?.adapter?.itemCount ?: 0) == 3
            if (ready) return@repeat
            Thread.sleep(20)
        }

        val set = chart!!.data.getDataSetByIndex(0)
        val weights = (0 until set.entryCount).map { set.getEntryForIndex(it) }.sortedBy { it.x }.map { it.y }
        assertEquals(listOf(76f, 74f, 73f, 72f), weights)
        val goal = chart!!.axisLeft.limitLines.single()
        assertEquals(70f, goal.limit)
        assertEquals("Goal: 70 kg", goal.label)
        assertEquals(3, tiles!!.adapter!!.itemCount)
        // The screen and its fragments end before the next test.
        mainController.pause().stop().destroy()
    }

    @Test
    fun withoutAGoalTheJourneyOffersToSetOne() {
        ProfileProvider.saveProfile(app, Profile().apply { userId = USER; weightUnit = 0; height = 180f; heightUnit = 0 }, false)
        WeightMeasurementsProvider.saveMeasurement(app, USER, Measurement(weight = 72f, measureDate = Date(), source = 4), false)
        val activity = openHistory().get()
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); if (activity.findViewById<View>(R.id.period_journey) != null) return@repeat; Thread.sleep(20) }
        activity.requireViewById<RadioButton>(R.id.period_journey).isChecked = true
        val start = activity.requireViewById<View>(R.id.btn_start_journey)
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); if (start.visibility == View.VISIBLE) return@repeat; Thread.sleep(20) }

        start.performClick()
        assertEquals(SetGoalActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePregnancyJourneyShowsTheGainAndItsPhotoOpensTheGallery() {
        val day = TimeUnit.DAYS.toMillis(1)
        val now = System.currentTimeMillis()
        ProfileProvider.saveProfile(app, Profile().apply { userId = USER; weightUnit = 1; height = 170f; heightUnit = 0 }, false)
        PregnancyDao(app).savePregnancyData(USER, PregnancyRecord().apply {
            userId = USER; startDate = Date(now - 10 * day); active = true; startWeight = 60f
        }, true)
        listOf(6L to 62f, 1L to 63f).forEach { (daysAgo, kg) ->
            WeightMeasurementsProvider.saveMeasurement(app, USER, Measurement(weight = kg, measureDate = Date(now - daysAgo * day), source = 4), false)
        }
        val photo = File(StorageUtils.cacheDirectory().apply { mkdirs() }, "bump.png")
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        photo.setLastModified(now - 6 * day)

        val activity = openHistory().get()
        repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS); Thread.sleep(20) }
        val chart = activity.requireViewById<LineChart>(R.id.chart)
        chart.draw(Canvas(Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888)))

        // The gain since the pre-pregnancy weight, in pounds: 2 kg and 3 kg.
        val set = chart.data.getDataSetByIndex(0)
        val gains = (0 until set.entryCount).map { set.getEntryForIndex(it) }.sortedBy { it.x }.map { it.y }
        assertEquals(listOf(4.41f, 6.61f), gains.map { Math.round(it * 100) / 100f })
        // The photo's icon sits below the axis labels; a tap on it opens the journey gallery.
        var opened: String? = null
        for (y in chart.viewPortHandler.contentBottom().toInt() until chart.height step 4) for (x in 0 until chart.width step 4) {
            if (opened != null) break
            val time = SystemClock.uptimeMillis()
            chart.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x.toFloat(), y.toFloat(), 0))
            chart.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x.toFloat(), y.toFloat(), 0))
            opened = shadowOf(activity).nextStartedActivity?.component?.className
        }
        assertEquals(JourneyGalleryActivity::class.java.name, opened)
    }

    /** Turned (the history recreated, keeping its chart page and the page's view model), the chart still takes the next weight. */
    @Test
    fun aTurnedChartStillTakesTheNextWeight() {
        val now = System.currentTimeMillis()
        ProfileProvider.saveProfile(app, Profile().apply { userId = USER; weightUnit = 0; height = 180f; heightUnit = 0 }, false)
        fun save(daysAgo: Long, kg: Float) = WeightMeasurementsProvider.saveMeasurement(app, USER,
            Measurement(weight = kg, measureDate = Date(now - TimeUnit.DAYS.toMillis(daysAgo)), source = 4), false)
        save(3, 74f)
        save(2, 73f)
        val history = openHistory()
        fun weights() = history.get().findViewById<LineChart>(R.id.chart)?.data?.getDataSetByIndex(0)
            ?.let { set -> (0 until set.entryCount).map { set.getEntryForIndex(it) }.sortedBy { it.x }.map { it.y } }
        idleUntil { weights() == listOf(74f, 73f) }
        history.recreate()
        idleUntil { weights() == listOf(74f, 73f) }
        save(1, 72f)
        idleUntil { weights() == listOf(74f, 73f, 72f) }
        assertEquals(listOf(74f, 73f, 72f), weights())
        history.pause().stop().destroy()
    }

    @Test
    fun aWeightTileShowsTheChangeInTheUsersUnit() {
        val measurements = listOf(70f to 1L, 72f to 5L).map { (kg, day) -> Measurement(weight = kg, measureDate = Date(TimeUnit.DAYS.toMillis(day))) }
        val mapper = WeightMetricsMapper(app)
        // 2 kg is 4.4 lb; in stones only the pounds show.
        val stones = mapper.buildMetricTiles(measurements, ChartOptions.ThirtyDays, listOf(MetricType.Weight), 2).single()
        assertEquals("Last 30 days" to "+4.4lbs", stones.period to stones.change)
        assertEquals("+2kg", mapper.buildMetricTiles(measurements, ChartOptions.All, listOf(MetricType.Weight), 0).single().change)
    }

    private companion object {
        const val USER = 53L
    }
}
