/*
 * Feeds server change lists into TemperatureDao and checks the derived daily summary and the date
 * range statistics for key 8.
 */
package com.ixtatia.android.daos

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.TemperatureDescription
import unnamed.TemperatureMeasurement

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TemperatureDaoTest {

    private val context = RuntimeEnvironment.getApplication()
    private val dao = TemperatureDao(context)

    private fun change(action: String, date: Long, temperature: Double) = TemperatureDescription().apply {
        this.action = action
        measurement = TemperatureMeasurement(8, date, "dev", temperature, null, null, 6)
    }

    @Test
    fun serverChangesLandInTheDailySummaryAndRange() {
        // This is 20,000 whole days in milliseconds, so the readings at 1, 2 and 3 seconds past it
        // all fall on the same day.
        val day = 86_400_000L * 20_000
        dao.saveTemperatureDescriptors(8, listOf(change("added", day + 1000, 36.6), change("added", day + 2000, 37.4),
            change("added", day + 3000, 38.9)))
        // The deletion matches the third reading's date and temperature. With it gone, the count
        // is 2, the minimum 36.6 and the maximum 37.4.
        dao.saveTemperatureDescriptors(8, listOf(change("deleted", day + 3000, 38.9)))

        val summary = dao.getDailyTemperatureMeasurements(8).single()!!
        assertEquals(2, summary.count)
        assertEquals(36.6, summary.minTemperature, 0.0)
        assertEquals(37.4, summary.maxTemperature, 0.0)
        // The range from day to day + 5000 covers both remaining readings.
        val range = dao.getTemperatureStatistics(8, day, day + 5000)!!
        assertEquals(36.6, range.min!!, 0.0)
        assertEquals(37.4, range.max!!, 0.0)
    }
}
