/*
 * Stores three Celsius readings for user 8 on one day, builds the dashboard temperature view model
 * for the same user, and waits on its min/max LiveData. The day's lowest and highest readings must
 * come out as the Min and Max statistics in the default unit.
 */
package unnamed

import android.app.Application
import android.os.Looper
import com.ixtatia.android.ble.DisconnectionReceiver
import com.ixtatia.android.daos.TemperatureDao
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DashboardTemperatureViewModelTest {

    /**
     * Wraps one reading as an "added" change for saveTemperatureDescriptors; the first argument 8
     * is the same user id that the DAO and the factory get.
     */
    private fun change(date: Long, temperature: Double) = TemperatureDescription().apply {
        action = "added"
        measurement = TemperatureMeasurement(8, date, "dev", temperature, null, null, 6)
    }

    @Test
    fun theDayOfTheLastReadingListsItsLowestAsMinAndItsHighestAsMax() {
        val app = RuntimeEnvironment.getApplication()
        // 20,000 whole days after the epoch plus 12 hours, so three readings two minutes apart all
        // fall inside one day.
        val noon = 86_400_000L * 20_000 + 43_200_000L
        TemperatureDao(app).saveTemperatureDescriptors(8, listOf(change(noon, 36.6), change(noon + 60_000, 38.2),
            change(noon + 120_000, 37.4)))
        val viewModel = DashboardTemperatureViewModel.Factory(app, DisconnectionReceiver(app), false, MainScope(), 8)
            .create(DashboardTemperatureViewModel::class.java)

        var items: List<GlucoseStatisticItem>? = null
        viewModel.minMaxTemperatureLiveData.observeForever { items = it }
        val deadline = System.currentTimeMillis() + 60_000
        // Polls for up to 60 s: idling the main looper delivers posted LiveData values, and the
        // sleep gives background loading time; on timeout items stays null and items!! fails the
        // test.
        while (items == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val min = items!!.filterIsInstance<GlucoseStatisticItem.MinStatistic>().single().value
        val max = items!!.filterIsInstance<GlucoseStatisticItem.MaxStatistic>().single().value
        // In degrees Fahrenheit, the unit the settings give by default.
        assertEquals(97.9, min!!, 0.05)
        // 36.6 °C is 36.6 × 1.8 + 32 = 97.88 °F and 38.2 °C is 100.76 °F, both within 0.05; 37.4
        // is neither extreme.
        assertEquals(100.8, max!!, 0.05)
    }
}
