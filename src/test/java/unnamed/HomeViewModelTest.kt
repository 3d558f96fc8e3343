/*
 * Builds HomeViewModel for user 6 after seeding blood pressure readings or guest measurements,
 * then follows its LiveData. It checks the last reading, and the home card list as Bluetooth turns
 * off and on. It also checks which guest measurements are offered to claim and how dismissing one
 * shrinks that list.
 */
package unnamed

import android.os.Looper
import androidx.lifecycle.LiveData
import com.ixtatia.android.datamodel.BPMeasurement
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.ClaimMeasurementDao
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.ui.glucometer.GlucometerSettingsStorage
import kotlinx.coroutines.GlobalScope
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {

    private val app get() = RuntimeEnvironment.getApplication() as MvpApplication

    /**
     * Observes forever and idles the main looper while no value has arrived, up to 200 rounds of
     * 10 ms; later emissions keep overwriting value, and value!! fails the test if none came.
     */
    private fun <T> LiveData<T>.await(): T {
        var value: T? = null
        observeForever { value = it }
        repeat(200) { if (value == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        return value!!
    }

    /**
     * GlobalScope leaves the model's coroutines unbound to any test scope.
     */
    private fun viewModel() = HomeViewModel.Factory(app, com.ixtatia.android.ble.DisconnectionReceiver(app),
        GlucometerSettingsStorage(app), GlobalScope, USER, false).create(HomeViewModel::class.java)

    @Test
    fun theLastReadingFillsItsCardAndBluetoothOffShowsTheSwitchCard() {
        // Two readings, 1 s apart by measureDate; the one at 2,000 ms is the latest and must be
        // the one shown.
        MeasurementHelper.BloodPressure.addMeasurement(app, USER, BPMeasurement().apply {
            sys = 118; dia = 76; pulse = 64; measureDate = Date(1_000)
        }, false)
        MeasurementHelper.BloodPressure.addMeasurement(app, USER, BPMeasurement().apply {
            sys = 131; dia = 84; pulse = 70; measureDate = Date(2_000)
        }, false)
        val model = viewModel()

        val last = model.bpMeasurement.await()
        model.onBpMeasurement(last)
        model.setBluetoothEnabled(false)

        assertEquals(listOf(131, 84, 70), last.lastMeasurementValue!!.run { listOf(systolic, diastolic, pulse) })
        assertEquals(2_000L, last.measurementTime)
        // With Bluetooth off, the list holds types 1 and 2; turning it on leaves only 2, and value
        // is read directly because the list has changed by the time setBluetoothEnabled returns.
        assertEquals(listOf(1, 2), model.homeItems.await().map { it.type })
        model.setBluetoothEnabled(true)
        assertEquals(listOf(2), model.homeItems.value!!.map { it.type })
    }

    @Test
    fun onlyRecentUndismissedGuestMeasurementsAreOfferedToClaim() {
        val now = System.currentTimeMillis()
        // Guests 1 and 3 are minutes old and guest 2 is two days old, so only 1 and 3 may be
        // offered.
        ClaimMeasurementDao.saveMeasurements(app, USER, listOf(
            guest(1, "Guest 1", now - 60_000), guest(2, "Guest 2", now - 2 * 86_400_000L), guest(3, "Guest 3", now - 120_000)))
        val model = viewModel()
        // Sorted because the order of the offered list is not part of the rule.
        assertEquals(listOf(1, 3), model.claimMeasurements.await().map { it.id }.sorted())

        model.dismissClaimMeasurements(model.claimMeasurements.value!!.filter { it.id == 3 })
        // The dismissal lands later, so this polls up to 100 rounds until one guest remains.
        repeat(100) { if (model.claimMeasurements.value!!.size != 1) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }

        assertEquals(listOf(1), model.claimMeasurements.value!!.map { it.id })
    }

    /**
     * Every guest has syncStatus 0, is undismissed and belongs to USER, so age and dismissal are
     * the only differences.
     */
    private fun guest(id: Int, name: String, time: Long) = ClaimMeasurement().apply {
        this.id = id; fullName = name; data1 = "70.5"; this.time = Date(time); syncStatus = 0; dismissed = false
        userId = USER; source = 0
    }

    companion object {
        private const val USER = 6L
    }
}
