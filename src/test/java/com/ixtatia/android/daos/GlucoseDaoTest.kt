/*
 * Exercises GlucoseDao through the content provider: readings are saved, given sync status rows,
 * and read back by key, date or destination. The first constructor argument, 6, is the same key
 * that getMeasurement, getMeasurementsByTimestamp and syncStatusUri take. The id returned by
 * saveMeasurement is stored on the reading, so later updates refer to the saved row.
 */
package com.ixtatia.android.daos

import android.app.Application
import com.ixtatia.android.provider.BloodGlucoseCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.GlucoseMeasurement

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GlucoseDaoTest {

    private val context = RuntimeEnvironment.getApplication()
    private val dao = GlucoseDao(context)

    private fun reading(glucose: Double, date: Long) =
        GlucoseMeasurement(6, date, "dev", glucose, null, null, 0, null, null, null, 1)

    @Test
    fun latestReadingComesBackThroughItsSyncStatus() {
        assertNull(dao.getMeasurement(6))
        val first = reading(5.2, 1000).apply { id = dao.saveMeasurement(this) }
        val second = reading(6.8, 2000).apply { id = dao.saveMeasurement(this) }
        dao.updateSyncStatus(first, 0, 1)
        dao.updateSyncStatus(second, 0, 1)

        // Of the two readings, the later one, dated 2000, is returned, while the timestamp query
        // for 1000 returns only the first.
        val latest = dao.getMeasurement(6)!!
        assertEquals(6.8, latest.glucose, 0.0)
        assertEquals(2000L, latest.measureDate)
        assertEquals(listOf(1000L), dao.getMeasurementsByTimestamp(6, 1000).map { it.measureDate })
    }

    @Test
    fun syncAttemptsCountUpPerDestinationAndResetAfterFive() {
        val m = reading(5.0, 3000).apply { id = dao.saveMeasurement(this) }
        dao.updateSyncStatus(m, 1, 1)
        repeat(4) { dao.updateDestinationsAll(m, 1) }
        // After one updateSyncStatus and four updateDestinationsAll calls, the single row for
        // destination 1 has status 1 and 4 attempts.
        context.contentResolver.query(BloodGlucoseCache.syncStatusUri(6), arrayOf("blood_glucose_sync_status.sync_status", "sync_attempts"),
            "destination = 1", null, null)!!.use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals(1, it.getInt(0))
            assertEquals(4, it.getInt(1))
        }
        dao.updateDestinationsAll(m, 1)
        dao.updateDestinationsAll(m, 1)
        context.contentResolver.query(BloodGlucoseCache.syncStatusUri(6), arrayOf("blood_glucose_sync_status.sync_status", "sync_attempts"),
            "destination = 1", null, null)!!.use {
            assertEquals(1, it.count)
            it.moveToFirst()
            // Two more calls, six in all, leave that row with status 0.
            assertEquals(0, it.getInt(0))
        }
    }
}
