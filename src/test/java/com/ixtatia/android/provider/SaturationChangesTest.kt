/*
 * Checks how SaturationContentHelper applies server changes to the stored saturation measurements
 * of user 4, read back through SaturationDao. A change with action "added" inserts a row,
 * "deleted" removes the row with the same date, and any other action leaves no row. Each step
 * relies on the rows left by the one before.
 */
package com.ixtatia.android.provider

import android.app.Application
import com.ixtatia.android.daos.SaturationDao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.SaturationMeasurementChangeDescriptor
import unnamed.SaturationMeasurement

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SaturationChangesTest {

    private val context = RuntimeEnvironment.getApplication()
    private val dao = SaturationDao(context)

    /**
     * Builds a change for user 4 in which only the action, date and saturation vary; the other
     * measurement fields stay fixed.
     */
    private fun change(action: String, date: Long, saturation: Double) = SaturationMeasurementChangeDescriptor().apply {
        this.action = action
        measurement = SaturationMeasurement(4, date, "dev", saturation, 70, null, null, 1)
    }

    @Test
    fun serverChangesAreAddedAndDeletedByDate() {
        assertNull(dao.getLastMeasurement(4))
        SaturationContentHelper.applyMeasurementChanges(context, 4,
            listOf(change("added", 1000, 97.0), change("added", 2000, 95.0), change("unknown", 3000, 90.0)))
        // The "unknown" change at 3000 adds no row, and the order clause lists the history newest
        // first.
        assertEquals(listOf(2000L, 1000L), dao.getMeasurementsHistory(4, "measure_date DESC").map { it.date })

        // The deletion is matched to the row dated 1000.
        SaturationContentHelper.applyMeasurementChanges(context, 4, listOf(change("deleted", 1000, 97.0)))
        assertEquals(listOf(2000L), dao.getMeasurementsHistory(4, "measure_date DESC").map { it.date })
        // After the deletion, the row at 2000 is also the last measurement, with its saturation of
        // 95.
        assertEquals(95.0, dao.getLastMeasurement(4)!!.saturation, 0.0)
        context.contentResolver.query(SaturationContentHelper.syncStatusUri(4), arrayOf("measure_date"), null, null, null)!!.use {
            // The deleted measurement's status row goes with it; the kept one keeps its own.
            assertEquals(1, it.count)
        }

        SaturationContentHelper.applyMeasurementChanges(context, 4, listOf(change("added", 4000, 96.0)))
        // A local removal through the DAO works on rows the helper added. single() throws unless
        // exactly one row has date 2000.
        dao.removeMeasurement(dao.getMeasurementsByTimestamp(4, 2000).single())
        assertEquals(listOf(4000L), dao.getMeasurementsHistory(4, "measure_date DESC").map { it.date })
    }
}
