/*
 * Starts a GlucoseMeasurementsLoader for user 8 on the main dispatcher and records every value it
 * emits, then saves a measurement through GlucoseDao and checks that the loader emits it without
 * being restarted.
 */
package unnamed

import android.app.Application
import android.os.Looper
import com.ixtatia.android.daos.GlucoseDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GlucoseMeasurementsLoaderTest {

    /**
     * Idles the main looper and polls read up to 200 times, 10 ms apart; if until never holds it
     * returns the last read anyway, so the following assertion reports the failure.
     */
    private fun <T> awaitValue(read: () -> T, until: (T) -> Boolean): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            val v = read()
            if (until(v)) return v
            Thread.sleep(10)
        }
        return read()
    }

    @Test
    fun loaderReloadsWhenTheUsersMeasurementsChange() {
        val context = RuntimeEnvironment.getApplication()
        val seen = mutableListOf<GlucoseMeasurement?>()
        // Dispatchers.Main runs on the Robolectric main looper, which is why every wait idles it;
        // SupervisorJob keeps one failed child from cancelling the scope.
        val loader = GlucoseMeasurementsLoader(CoroutineScope(SupervisorJob() + Dispatchers.Main), context, 8)
        loader.observeForever { seen.add(it) }
        awaitValue({ seen.size }) { it > 0 }
        // The first emission is null because user 8 has no measurements yet.
        assertNull(seen.last())

        val dao = GlucoseDao(context)
        val m = GlucoseMeasurement(8, 4000, null, 7.1, null, null, 0, null, null, null, null)
        // saveMeasurement's return value becomes the id so that updateSyncStatus targets the saved
        // row.
        m.id = dao.saveMeasurement(m)
        dao.updateSyncStatus(m, 0, 1)

        val latest = awaitValue({ seen.last() }) { it != null }
        assertEquals(7.1, latest!!.glucose, 0.0)
    }
}
