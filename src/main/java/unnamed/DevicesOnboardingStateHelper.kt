/*
 * Reports which measuring devices one user has set up. The oximeter and thermometer are checked
 * synchronously from stored addresses. The two Dranevik devices are checked in suspending calls
 * that run on the IO dispatcher.
 */
package unnamed

import android.app.Application
import com.ixtatia.android.provider.DeviceAssociationsTable
import com.ixtatia.android.ui.bp.BloodPressureSettingsStorage
import com.ixtatia.android.ui.glucometer.GlucometerSettingsStorage
import com.ixtatia.android.ui.oximeter.OximeterSettingsStorage
import com.ixtatia.android.ui.thermometer.HtpSettingsStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DevicesOnboardingStateHelper(private val application: Application, private val userId: Long) {

    private val oximeterSettingsStorage = OximeterSettingsStorage(application)
    private val htpSettingsStorage = HtpSettingsStorage(application)
    private val bloodPressureSettingsStorage = BloodPressureSettingsStorage.getInstance(application)
    private val glucometerSettingsStorage = GlucometerSettingsStorage.getInstance(application)

    fun isOximeterOnboarded(): Boolean = oximeterSettingsStorage.hasMacAddress

    /**
     * Counts as onboarded when stored device info exists. The read moves to Dispatchers.IO so the
     * caller's thread is not blocked.
     */
    suspend fun isDranevikArmOnboarded() = withContext(Dispatchers.IO) {
        DeviceInfoStore.get(application).deviceInfo != null
    }

    suspend fun isDranevikBaseOnboarded() = withContext(Dispatchers.IO) {
        // Any association row for userId in the device associations table counts as onboarded, and
        // a count of zero does not.
        DeviceAssociationsTable.countAssociations(application, userId) > 0
    }

    fun isThermometerOnboarded(): Boolean = htpSettingsStorage.hasAddress()
}
