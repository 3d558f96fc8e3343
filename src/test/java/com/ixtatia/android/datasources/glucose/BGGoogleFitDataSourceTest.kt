/*
 * Saves, reads and deletes a glucose reading through BGGoogleFitDataSource, with Play Services
 * shadowed as available and the Fit permissions granted. Each suspend call goes through call,
 * which waits on a background coroutine while pumping the main looper.
 */
package com.ixtatia.android.datasources.glucose

import android.app.Application
import android.os.Looper
import com.ixtatia.android.io.network.response.ResponseWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.GlucoseMeasurement

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [PlayServicesShadows.Available::class, PlayServicesShadows.Granted::class])
class BGGoogleFitDataSourceTest {

    private val source = BGGoogleFitDataSource(RuntimeEnvironment.getApplication())

    /** Fit answers through main-thread listeners, so the call runs elsewhere while the main looper idles. */
    @Suppress("OPT_IN_USAGE")
    private fun <T> call(block: suspend () -> T): T {
        val result = GlobalScope.async(Dispatchers.Default) { block() }
        // Without this loop the block could not finish, since Fit answers on the main looper. The
        // 5 ms sleep gives the background work time between idles.
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // await returns the block's value, or rethrows its exception, on the test thread.
        return runBlocking { result.await() }
    }

    @Test
    fun savedReadingIsReadBackFromFitWithItsMealAndIsDeleted() {
        val date = System.currentTimeMillis() - 3_600_000
        val saved = GlucoseMeasurement(1, date, "dev", 6.5, null, null, 0, null, null, null, 2)

        assertEquals(ResponseWrapper.Success(true), call { source.save(saved) })
        val read = (call { source.fetchList(7) } as ResponseWrapper.Success).data.single()
        // The reading comes back with key 7, "0" in place of "dev", and 3 in place of 0, while the
        // date, glucose and last field match.
        assertEquals(GlucoseMeasurement(7, date, "0", 6.5, null, null, 3, null, null, null, 2), read)

        assertEquals(ResponseWrapper.Success(true), call { source.delete(saved) })
        assertEquals(emptyList<GlucoseMeasurement>(), (call { source.fetchList(7) } as ResponseWrapper.Success).data)
    }
}
